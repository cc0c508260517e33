/*
 * Holds eighteen leave record fields as public strings, each with a getter and setter. Because the
 * fields are public, code may read or write them directly, and both routes reach the same storage.
 */
package pojo;

public class LeaveManagementPojo {
    /**
     * Dates and times (start_date, end_date, App_date, ApprovalDate, starttime, endtime) are all
     * strings, so no format or range is enforced, and an end before a start is stored as given.
     */
    public String end_date;
    public String type;
    public String code;
    public String reason_Leave;
    public String App_date;
    public String status;
    /**
     * saction_incharge and SanctioningAuthority are two separate fields with separate accessors;
     * setting one does not update the other.
     */
    public String saction_incharge;

    public String leave_Id;
    public String empcode;
    public String SanctioningAuthority;
    public String ApprovalDate;
    public String start_date;
    public String starttime;
    public String endtime;
    public String purpose;

    /**
     * Reads empname, which is declared below; a method may use a field declared later in the
     * class, so its position does not change behaviour.
     */
    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String empname;

    public String getLeave_Id() {
        return leave_Id;
    }

    public void setLeave_Id(String leave_Id) { this.leave_Id = leave_Id; }
    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getSanctioningAuthority() {
        return SanctioningAuthority;
    }

    public void setSanctioningAuthority(String sanctioningAuthority) {
        SanctioningAuthority = sanctioningAuthority;
    }

    public String getApprovalDate() {
        return ApprovalDate;
    }

    public void setApprovalDate(String approvalDate) {
        ApprovalDate = approvalDate;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getReason_Leave() {
        return reason_Leave;
    }

    public String getApp_date() {
        return App_date;
    }


    public String getStatus() {
        return status;
    }

    public String getSaction_incharge() {
        return saction_incharge;
    }

    /**
     * Returns the public comment field declared further down, which is null until setComment runs
     * or the field is assigned directly.
     */
    public String getComment() {
        return comment;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReason_Leave(String reason_Leave) {
        this.reason_Leave = reason_Leave;
    }

    /**
     * No this is needed because the parameter differs in case from the App_date field.
     */
    public void setApp_date(String app_date) { App_date = app_date; }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSaction_incharge(String saction_incharge) {
        this.saction_incharge = saction_incharge;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Has no initialiser, so it starts null no matter where it sits among the methods.
     */
    public String comment;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
    /**
     * leavehalf is a free string like the others; no allowed values are checked here.
     */
    public String getLeavehalf() {
        return leavehalf;
    }

    public void setLeavehalf(String leavehalf) {
        this.leavehalf = leavehalf;
    }
    public String leavehalf;
}
