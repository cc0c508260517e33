/*
 * Holds a proposal summary as ten private text fields behind plain getters and setters.
 * ProspectCode and ProposalCode are separate values, and the money fields BaseValue,
 * TotalDiscount, TotalCharges, NetValue and GrandTotal are each stored as set, so no total is
 * recomputed here when one of its parts changes.
 */
package pojo;

public class ProposalSubmissionPojo {
    private String ProspectCode;
    private String ProposalCode;
    private String Customer;
    /**
     * Amounts are Strings. Setting BaseValue to "1000" and TotalDiscount to "100" leaves NetValue
     * unchanged until the caller sets it.
     */
    private String BaseValue;
    private String TotalDiscount;
    private String TotalCharges;
    private String NetValue;
    private String GrandTotal;
    /**
     * Type is free text with no fixed set of values.
     */
    private String Type;
    /**
     * The lower-case id matches setId's parameter name exactly, so that setter must write this.id.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProspectCode() {
        return ProspectCode;
    }

    public void setProspectCode(String prospectCode) {
        ProspectCode = prospectCode;
    }

    public String getProposalCode() {
        return ProposalCode;
    }

    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getBaseValue() {
        return BaseValue;
    }

    public void setBaseValue(String baseValue) {
        BaseValue = baseValue;
    }

    public String getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public String getNetValue() {
        return NetValue;
    }

    public void setNetValue(String netValue) {
        NetValue = netValue;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        GrandTotal = grandTotal;
    }

    public String getTotalCharges() {
        return TotalCharges;
    }

    public void setTotalCharges(String totalCharges) {
        TotalCharges = totalCharges;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
