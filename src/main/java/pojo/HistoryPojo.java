/*
 * Collects thirteen string fields of an employee history record, covering names, branch,
 * department, dates, status and remarks. Each getter and setter passes the value straight through
 * with no checks.
 */
package pojo;

public class HistoryPojo {
    private String EmpName;
    private String BranchName;
    /**
     * The four dates (FromDate, ToDate, AppliedDate, ApprovedDate) are plain strings, so no format
     * is checked here and any ordering or date arithmetic needs parsing by the caller.
     */
    private String FromDate;
    private String ToDate;
    private String RepToName;
    /**
     * Status is a free string; no fixed set of values is enforced here.
     */
    private String Status;
    private String Deptt;
    /**
     * AprvdRemark and Remark are separate fields, so setting one does not change the other.
     */
    private String AprvdRemark;
    private String Empcode;
    private String AppliedDate;
    private String ApprovedDate;
    private String Remark;
    /**
     * reason is the only field that starts lowercase; its setter uses this because the parameter
     * has the same name.
     */
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getEmpcode() {
        return Empcode;
    }

    public void setEmpcode(String empcode) {
        Empcode = empcode;
    }

    public String getAprvdRemark() {
        return AprvdRemark;
    }

    public void setAprvdRemark(String aprvdRemark) {
        AprvdRemark = aprvdRemark;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }


    public String getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(String approvedDate) {
        ApprovedDate = approvedDate;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getRepToName() {
        return RepToName;
    }

    public void setRepToName(String repToName) {
        RepToName = repToName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDeptt() {
        return Deptt;
    }

    public void setDeptt(String deptt) {
        Deptt = deptt;
    }

    public String getAppliedDate() {
        return AppliedDate;
    }

    public void setAppliedDate(String appliedDate) {
        AppliedDate = appliedDate;
    }
}
