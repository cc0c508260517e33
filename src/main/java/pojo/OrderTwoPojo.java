/*
 * Holds one record tying a ProposalCode to a product as twenty-one public text fields, running
 * from No and Quantity through the discounts, charges, buy-back, VAT and GrandTotal. The fields
 * are public and also reachable through getters and setters, which add no checks. None of the
 * amounts is derived from the others: DiscountAmount, VatAmount and GrandTotal keep whatever text
 * was set, so a caller that changes Quantity or Price must recompute and set them itself.
 */
package pojo;

public class OrderTwoPojo {
    /**
     * No is a String, so ordering by it compares text: "10" sorts before "2".
     */
    public String No;
    public String ProposalCode;
    public String ProductCode;
    public String ProductName;
    public String ProductType;
    /**
     * Quantity and Price are text, so multiplying them requires the caller to parse them first. A
     * blank or non-numeric value fails at that parse, not here.
     */
    public String Quantity;
    public String Price;
    /**
     * Each Per field is held apart from its amount field (DiscountPer and DiscountAmount,
     * BuyBackPer and BuyBackValue, VatPer and VatAmount), and setting one never updates the other.
     */
    public String DiscountPer;
    public String DiscountAmount;
    /**
     * DeliveryCharge and InstalationCharge are stored separately from DisOnDelivery and
     * DisOnInstalation, with nothing linking a charge to its discount.
     */
    public String DeliveryCharge;
    public String InstalationCharge;
    public String DisOnDelivery;
    public String DisOnInstalation;
    public String BuyBackPer;
    public String BuyBackValue;
    public String DesignCharge;
    public String AdvPer;
    public String VatPer;
    public String VatAmount;
    public String GrandTotal;
    /**
     * CreditDays is also text, so any day arithmetic needs a parse first.
     */
    public String CreditDays;

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    public String getProposalCode() {
        return ProposalCode;
    }

    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getDiscountPer() {
        return DiscountPer;
    }

    public void setDiscountPer(String discountPer) {
        DiscountPer = discountPer;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getDeliveryCharge() {
        return DeliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        DeliveryCharge = deliveryCharge;
    }

    public String getInstalationCharge() {
        return InstalationCharge;
    }

    public void setInstalationCharge(String instalationCharge) {
        InstalationCharge = instalationCharge;
    }

    public String getDisOnDelivery() {
        return DisOnDelivery;
    }

    public void setDisOnDelivery(String disOnDelivery) {
        DisOnDelivery = disOnDelivery;
    }

    public String getDisOnInstalation() {
        return DisOnInstalation;
    }

    public void setDisOnInstalation(String disOnInstalation) {
        DisOnInstalation = disOnInstalation;
    }

    public String getBuyBackPer() {
        return BuyBackPer;
    }

    public void setBuyBackPer(String buyBackPer) {
        BuyBackPer = buyBackPer;
    }

    public String getBuyBackValue() {
        return BuyBackValue;
    }

    public void setBuyBackValue(String buyBackValue) {
        BuyBackValue = buyBackValue;
    }

    public String getDesignCharge() {
        return DesignCharge;
    }

    public void setDesignCharge(String designCharge) {
        DesignCharge = designCharge;
    }

    public String getAdvPer() {
        return AdvPer;
    }

    public void setAdvPer(String advPer) {
        AdvPer = advPer;
    }

    public String getVatPer() {
        return VatPer;
    }

    public void setVatPer(String vatPer) {
        VatPer = vatPer;
    }

    public String getVatAmount() {
        return VatAmount;
    }

    public void setVatAmount(String vatAmount) {
        VatAmount = vatAmount;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        GrandTotal = grandTotal;
    }

    public String getCreditDays() {
        return CreditDays;
    }

    public void setCreditDays(String creditDays) {
        CreditDays = creditDays;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }
}
