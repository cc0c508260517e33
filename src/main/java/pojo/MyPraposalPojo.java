/*
 * Holds a proposal row with both a proposal code and a prospect code, the customer name and the
 * status as both name and id. Every field starts null and is only changed through its setter.
 */
package pojo;

/**
 * One proposal row of the proposal lists; StatusID is only filled by EvsaTix/FragmentBatnaDemo.
 */
public class MyPraposalPojo {
    private String ProposalCode;
    /**
     * Separate from ProposalCode, so a row can point at both the proposal and its prospect.
     */
    private String ProspectCode;
    private String CustomerName;
    private String StatusName;
    private String StatusID;

    public String getProposalCode() {
        return ProposalCode;
    }

    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
    }

    public String getProspectCode() {
        return ProspectCode;
    }

    public void setProspectCode(String prospectCode) {
        ProspectCode = prospectCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    /**
     * Null for rows built by any code that never calls setStatusID.
     */
    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String statusID) {
        StatusID = statusID;
    }
}
