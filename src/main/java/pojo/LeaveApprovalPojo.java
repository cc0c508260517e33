/*
 * Carries one leave record as sixteen private strings: dates, times, type, purpose, reporting
 * incharge, comment, two status fields, and the employee's code and name. Each field has a getter
 * and setter that pass values through unchanged.
 */
package pojo;

public class LeaveApprovalPojo {
    /**
     * id, comment, empCode and empName start lowercase, so their setters use this to reach the
     * field that the parameter shadows.
     */
    private String id;
    /**
     * The application and approval dates are plain strings; nothing here parses or checks them, so
     * comparing or formatting them is up to the caller.
     */
    private String Leave_Application_Date;
    private String Approval_Date;
    /**
     * LeaveCode and Leave_Type are two distinct strings with their own accessors; setting one does
     * not fill the other.
     */
    private String LeaveCode;
    private String Leave_Type;
    /**
     * Start and end dates and times live in four independent fields. Nothing checks that the end
     * follows the start, and any of them may be null.
     */
    private String Leave_Start_Date;
    private String Leave_End_Date;
    private String Leave_Start_Time;
    private String Leave_End_Time;
    private String Purpose;
    private String Reporting_Incharge;
    private String comment;
    /**
     * Status and Statuss are separate fields with their own accessors; writing one leaves the
     * other unchanged, so callers must use the pair they mean.
     */
    private String Status;
    private String Statuss;
    private String empCode;
    private String empName;

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

  public String getLeave_Type() {
        return Leave_Type;
    }

    public void setLeave_Type(String leave_Type) {
        Leave_Type = leave_Type;
    }

    public String getLeaveCode() {
        return LeaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        LeaveCode = leaveCode;
    }

    public String getLeave_Start_Date() {
        return Leave_Start_Date;
    }

    public void setLeave_Start_Date(String leave_Start_Date) {
        Leave_Start_Date = leave_Start_Date;
    }

    public String getLeave_End_Date() {
        return Leave_End_Date;
    }

    public void setLeave_End_Date(String leave_End_Date) {
        Leave_End_Date = leave_End_Date;
    }

    public String getLeave_Start_Time() {
        return Leave_Start_Time;
    }

    public void setLeave_Start_Time(String leave_Start_Time) {
        Leave_Start_Time = leave_Start_Time;
    }

    public String getLeave_End_Time() {
        return Leave_End_Time;
    }

    public void setLeave_End_Time(String leave_End_Time) {
        Leave_End_Time = leave_End_Time;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatuss() {
        return Statuss;
    }

    public void setStatuss(String statuss) {
        Statuss = statuss;
    }

    public String getReporting_Incharge() {
        return Reporting_Incharge;
    }

    public void setReporting_Incharge(String reporting_Incharge) {
        Reporting_Incharge = reporting_Incharge;
    }

    public String getApproval_Date() {
        return Approval_Date;
    }

    public void setApproval_Date(String approval_Date) {
        Approval_Date = approval_Date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLeave_Application_Date() {
        return Leave_Application_Date;
    }

    public void setLeave_Application_Date(String leave_Application_Date) {
        Leave_Application_Date = leave_Application_Date;
    }
}
