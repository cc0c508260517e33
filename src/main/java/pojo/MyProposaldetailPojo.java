/*
 * Holds one proposal's details as a mutable bean of text fields, filled through setters and read
 * back through getters with no logic in between. Every value is a String, including the money
 * amounts, discounts, payments and credit days, so any arithmetic or number formatting happens in
 * the code that fills or reads the object. The fields have package-private access, so other
 * classes in package pojo can read and write them directly without going through the accessors.
 */
package pojo;

public class MyProposaldetailPojo {
    /**
     * Every field starts as null until its setter runs, and a getter on a field that was never set
     * returns null, so callers that print or parse these values must handle that case.
     */
    String ProposalCode;
    String Client;
    String TotalPrice;
    /**
     * ProductAvgDiscount, ProductDiscountPercentage and ProductDiscountValue are stored
     * independently, and nothing here keeps them consistent with each other or with TotalPrice.
     */
    String ProductAvgDiscount;
    String ProductDiscountPercentage;
    String ProductDiscountValue;
    String DeliveryCharge;
    String DiscDeliveryCharge;
    String InstallationCharge;
    String DiscInstallationCharge;
    /**
     * NetValue, Tax and TotalValue are not computed from the price and charge fields. Setting
     * NetValue to "100" and Tax to "18" leaves TotalValue at whatever text it last held, not
     * "118".
     */
    String NetValue;
    String Tax;
    String TotalValue;
    /**
     * The three PMT fields are separate strings, and nothing checks that they add up to any total.
     */
    String AdvancePMT;
    String OnDeliveryPMT;
    String OnInstallationPMT;
    String CreditDays;
    String ApprovalStatus;
    String SalesPersonRemarks;
    /**
     * The remark, status and approver fields are plain text slots with no ordering enforced
     * between them, so any of them may be set in any order or left null.
     */
    String Level1Remarks;
    String Level2ApprovedBy;
    String Level2Status;
    String Level2Remarks;
    String FinalStatus;
    String InitialApprovalName;
    /**
     * IDs here are text, so comparing two of them as Strings is lexicographic: "10" orders before
     * "9".
     */
    String FASSOptionsTypeID;
    String FinalApprovalName;
    String FinalApproverEmpId;

    public String getProposalCode() {
        return ProposalCode;
    }

    /**
     * The parameter differs from the field only in the case of its first letter. Java names are
     * case-sensitive, so the bare ProposalCode on the left refers to the field; the other setters
     * in this class rely on the same pattern.
     */
    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
    }

    public String getFASSOptionsTypeID() {
        return FASSOptionsTypeID;
    }

    /**
     * The parameter has exactly the field's name, so the this. qualifier is required. Without it
     * the assignment would write the parameter to itself and leave the field null.
     */
    public void setFASSOptionsTypeID(String FASSOptionsTypeID) {
        this.FASSOptionsTypeID = FASSOptionsTypeID;
    }

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getProductAvgDiscount() {
        return ProductAvgDiscount;
    }

    public void setProductAvgDiscount(String productAvgDiscount) {
        ProductAvgDiscount = productAvgDiscount;
    }

    public String getProductDiscountPercentage() {
        return ProductDiscountPercentage;
    }

    public void setProductDiscountPercentage(String productDiscountPercentage) {
        ProductDiscountPercentage = productDiscountPercentage;
    }

    public String getProductDiscountValue() {
        return ProductDiscountValue;
    }

    public void setProductDiscountValue(String productDiscountValue) {
        ProductDiscountValue = productDiscountValue;
    }

    public String getDeliveryCharge() {
        return DeliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        DeliveryCharge = deliveryCharge;
    }

    public String getDiscDeliveryCharge() {
        return DiscDeliveryCharge;
    }

    public void setDiscDeliveryCharge(String discDeliveryCharge) {
        DiscDeliveryCharge = discDeliveryCharge;
    }

    public String getInstallationCharge() {
        return InstallationCharge;
    }

    public void setInstallationCharge(String installationCharge) {
        InstallationCharge = installationCharge;
    }

    public String getDiscInstallationCharge() {
        return DiscInstallationCharge;
    }

    public void setDiscInstallationCharge(String discInstallationCharge) {
        DiscInstallationCharge = discInstallationCharge;
    }

    public String getNetValue() {
        return NetValue;
    }

    public void setNetValue(String netValue) {
        NetValue = netValue;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

    public String getAdvancePMT() {
        return AdvancePMT;
    }

    public void setAdvancePMT(String advancePMT) {
        AdvancePMT = advancePMT;
    }

    public String getOnDeliveryPMT() {
        return OnDeliveryPMT;
    }

    public void setOnDeliveryPMT(String onDeliveryPMT) {
        OnDeliveryPMT = onDeliveryPMT;
    }

    public String getOnInstallationPMT() {
        return OnInstallationPMT;
    }

    public void setOnInstallationPMT(String onInstallationPMT) {
        OnInstallationPMT = onInstallationPMT;
    }

    public String getCreditDays() {
        return CreditDays;
    }

    public void setCreditDays(String creditDays) {
        CreditDays = creditDays;
    }

    public String getApprovalStatus() {
        return ApprovalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public String getSalesPersonRemarks() {
        return SalesPersonRemarks;
    }

    public void setSalesPersonRemarks(String salesPersonRemarks) {
        SalesPersonRemarks = salesPersonRemarks;
    }

    public String getLevel1Remarks() {
        return Level1Remarks;
    }

    public void setLevel1Remarks(String level1Remarks) {
        Level1Remarks = level1Remarks;
    }

    public String getLevel2ApprovedBy() {
        return Level2ApprovedBy;
    }

    public void setLevel2ApprovedBy(String level2ApprovedBy) {
        Level2ApprovedBy = level2ApprovedBy;
    }

    public String getLevel2Status() {
        return Level2Status;
    }

    public void setLevel2Status(String level2Status) {
        Level2Status = level2Status;
    }

    public String getLevel2Remarks() {
        return Level2Remarks;
    }

    public void setLevel2Remarks(String level2Remarks) {
        Level2Remarks = level2Remarks;
    }

    public String getFinalStatus() {
        return FinalStatus;
    }

    public void setFinalStatus(String finalStatus) {
        FinalStatus = finalStatus;
    }

    public String getInitialApprovalName() {
        return InitialApprovalName;
    }

    public void setInitialApprovalName(String initialApprovalName) {
        InitialApprovalName = initialApprovalName;
    }

    public String getFinalApprovalName() {
        return FinalApprovalName;
    }

    public void setFinalApprovalName(String finalApprovalName) {
        FinalApprovalName = finalApprovalName;
    }

    public String getFinalApproverEmpId() {
        return FinalApproverEmpId;
    }

    public void setFinalApproverEmpId(String finalApproverEmpId) {
        FinalApproverEmpId = finalApproverEmpId;
    }
}
