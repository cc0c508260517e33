/*
 * Holds an order summary as seven public text fields with getters and setters. BaseValue,
 * TotalDiscount, TotalCharges, NetValue and GrandTotal are each stored as given, and nothing here
 * recomputes GrandTotal when a component changes, so a caller that wants consistent totals must
 * set them together.
 */
package pojo;

public class OrderPojo {
    public String ProposalCode;
    public String BaseValue;
    public String TotalDiscount;
    public String TotalCharges;
    public String NetValue;
    public String GrandTotal;
    /**
     * The lower-case id has the same name as setId's parameter, which is why that setter needs
     * this.id.
     */
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProposalCode() {
        return ProposalCode;
    }

    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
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
}
