/*
 * Holds one line of a proposal as a plain mutable record: a product identified by code, name and
 * type, with its quantity, price, discount, charge, buy-back, tax and total values, and the
 * proposal code that ties the line to its proposal. Every value is kept as a String, including the
 * numeric-looking ones, so any arithmetic needs parsing first. Nothing here checks format, range
 * or null. Each field is read and written only through its paired getter and setter.
 */
package pojo;

public class ProposolResInnerPojo {
    /**
     * Field names start with a capital letter, and each setter takes a lower-case parameter. That
     * is why plain assignments such as AdvPer = advPer reach the field without this.
     */
    private String AdvPer;
    private String BuyBackPer;
    private String BuyBackValue;
    private String CreditDays;
    private String DeliveryCharge;
    private String DesignCharge;
    private String DisOnDelivery;
    private String DisOnInstalation;
    private String DiscountAmount;
    private String DiscountPer;
    /**
     * GrandTotal is stored as given and never recomputed from Price, Quantity, the discounts, the
     * charges or VatAmount. Setting any of those leaves it unchanged.
     */
    private String GrandTotal;
    private String InstalationCharge;
    /**
     * No is a String like every other field, so if lines are ordered by it as text, "10" sorts
     * before "9".
     */
    private String No;
    private String Price;
    private String ProductCode;
    private String ProductName;
    private String ProductType;
    /**
     * ProposalCode is the field this line shares by name with ProposolResPojo, and nothing here
     * enforces that the two values agree.
     */
    private String ProposalCode;
    private String Quantity;
    private String VatAmount;
    private String VatPer;

    /**
     * Getters return the stored reference as is, and setters accept null, so a field that was
     * never set reads back as null.
     */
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
