/*
 * Holds one proposal row as five strings: code, customer, status name, creator and branch. The
 * values are stored and returned as given; anything not set stays null.
 */
package pojo;

public class Eproposal_pojo {
    /**
     * The only identifier in the row; the other fields are display text.
     */
    private String ProposalCode;
    private String CustomerName;
    private String StatusName;
    private String CreatedBy;
    /**
     * Branch name text only; no branch code is kept.
     */
    private String BranchName;

    public String getProposalCode() {
        return ProposalCode;
    }

    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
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

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }
}
