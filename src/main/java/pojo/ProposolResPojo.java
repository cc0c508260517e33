/*
 * Carries summary values for a single proposal: its ID, its proposal and prospect codes, the
 * customer, the base, discount, net, charges and grand total amounts, and a type. Each value is a
 * String, set and returned unchanged. No total is derived from the others, so whoever fills the
 * object must keep them consistent.
 */
package pojo;

public class ProposolResPojo {
    private String BaseValue;
    private String Customer;
    private String GrandTotal;
    private String ID;
    private String NetValue;
    private String ProposalCode;
    private String ProspectCode;
    private String TotalCharges;
    private String TotalDiscount;
    private String Type;

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so this.ID is required. A bare ID = ID would
     * assign the parameter to itself.
     */
    public void setID(String ID) {
        this.ID = ID;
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

    /**
     * This GrandTotal is independent of the GrandTotal in ProposolResInnerPojo, and nothing sums
     * line totals into it.
     */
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
