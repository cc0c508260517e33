/*
 * Stores a request record as twenty-six private strings: employee, reporting and coordinating
 * persons, client, dates, times, locations, purposes, attendance and type ids, department and
 * status. Each field has its own getter and setter that pass values straight through with no
 * checks, so null, empty or malformed values are kept as given.
 */
package pojo;

public class LeaveRequestPojo {

    private String EmpName;
    private String EmpCode;
    /**
     * RepTo and RepToName are separate fields, as are CordCode and CordName; setting a code does
     * not fill in the matching name, so callers must set both to keep them consistent.
     */
    private String RepTo;
    private String Remark;
    private String CordCode;
    private String AppliedDate;
    /**
     * ClientName, ClientCode and OtherClientName are independent. Nothing here chooses between the
     * regular and the Other value; the code that reads them makes that choice.
     */
    private String ClientName;
    private String ClientCode;
    private String OtherClientName;
    /**
     * FromDate, ToDate, FromTime and ToTime are strings, so no format or order is checked, and a
     * ToDate earlier than FromDate is stored as given.
     */
    private String FromDate;
    private String ToDate;
    /**
     * FromLoc and ToLoc run parallel to OtherFromLoc and OtherToLoc, as SiteVisitPurpose does to
     * OtherPurpose; each is held and set separately.
     */
    private String FromLoc;
    private String ToLoc;
    private String SiteVisitPurpose;
    private String OtherFromLoc;
    private String OtherToLoc;
    private String OtherPurpose;
    private String RepToName;
    private String CordName;
    /**
     * Status is a free string with no fixed set of values enforced here.
     */
    private String Status;
    private String FromTime;
    private String ToTime;
    /**
     * AttendanceId and TypeId are kept as strings, so any numeric comparison needs parsing by the
     * caller.
     */
    private String AttendanceId;
    private String Deptt;
    /**
     * PurposeType is separate from SiteVisitPurpose and OtherPurpose; setting one leaves the
     * others untouched.
     */
    private String PurposeType;
    private String TypeId;

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getPurposeType() {
        return PurposeType;
    }

    public void setPurposeType(String purposeType) {
        PurposeType = purposeType;
    }

    public String getRepToName() {
        return RepToName;
    }

    public void setRepToName(String repToName) {
        RepToName = repToName;
    }

    public String getCordName() {
        return CordName;
    }

    public void setCordName(String cordName) {
        CordName = cordName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAttendanceId() {
        return AttendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        AttendanceId = attendanceId;
    }

    public String getDeptt() {
        return Deptt;
    }

    public void setDeptt(String deptt) {
        Deptt = deptt;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public String getRepTo() {
        return RepTo;
    }

    public void setRepTo(String repTo) {
        RepTo = repTo;
    }

    public String getCordCode() {
        return CordCode;
    }

    public void setCordCode(String cordCode) {
        CordCode = cordCode;
    }

    public String getAppliedDate() {
        return AppliedDate;
    }

    public void setAppliedDate(String appliedDate) {
        AppliedDate = appliedDate;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public String getOtherClientName() {
        return OtherClientName;
    }

    public void setOtherClientName(String otherClientName) {
        OtherClientName = otherClientName;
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

    public String getFromLoc() {
        return FromLoc;
    }

    public void setFromLoc(String fromLoc) {
        FromLoc = fromLoc;
    }

    public String getToLoc() {
        return ToLoc;
    }

    public void setToLoc(String toLoc) {
        ToLoc = toLoc;
    }

    public String getSiteVisitPurpose() {
        return SiteVisitPurpose;
    }

    public void setSiteVisitPurpose(String siteVisitPurpose) {
        SiteVisitPurpose = siteVisitPurpose;
    }

    public String getOtherFromLoc() {
        return OtherFromLoc;
    }

    public void setOtherFromLoc(String otherFromLoc) {
        OtherFromLoc = otherFromLoc;
    }

    public String getOtherToLoc() {
        return OtherToLoc;
    }

    public void setOtherToLoc(String otherToLoc) {
        OtherToLoc = otherToLoc;
    }

    public String getOtherPurpose() {
        return OtherPurpose;
    }

    public void setOtherPurpose(String otherPurpose) {
        OtherPurpose = otherPurpose;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }
}
