/*
 * Keeps five strings for a proposal list entry: prospect and proposal codes, customer name, and a
 * status id with its name, each behind a plain getter and setter.
 */
package pojo;

public class MiniProListPojo {
    /**
     * ProspectCode and ProposalCode are separate values with separate accessors.
     */
    private String ProspectCode;
    private String ProposalCode;
    private String CustomerName;
    /**
     * StatusId and StatusName are stored independently, and nothing keeps them matched, so
     * updating the id alone leaves the old name in place.
     */
    private String StatusId;
    private String StatusName;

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

    public String getProspectCode() {
        return ProspectCode;
    }

    public void setProspectCode(String prospectCode) {
        ProspectCode = prospectCode;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getStatusId() {
        return StatusId;
    }

    public void setStatusId(String statusId) {
        StatusId = statusId;
    }
}
