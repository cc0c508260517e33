/*
 * Holds one record of twenty-six private text fields (codes, names, dates, times, locations,
 * remarks and status), each behind a plain getter and setter. Dates and times are split between
 * FromDate/ToDate and FromTime/ToTime, and all are Strings, so building or comparing a full
 * date-time is left to the caller. Nothing links a code field to its matching name field, so RepTo
 * and RepToName, or CordCode and CordName, can disagree unless the caller sets both.
 */
package pojo;

public class OOOViewPojoMain {


    /**
     * Each field is null until it is set, and a getter on an unset field returns null, so display
     * and parsing code must handle that case.
     */
    private String ClientName;
    private String Deptt;
    private String AttendanceId;
    private String TypeId;
    private String RepTo;
    private String CordCode;
    /**
     * AppliedDate, FromDate and ToDate are text, so ordering them with String comparison matches
     * date order only if every value uses the same fixed-width layout. Otherwise "9" sorts after
     * "10".
     */
    private String AppliedDate;
    private String ClientCode;
    /**
     * Nothing here checks that FromDate comes before ToDate or that FromTime comes before ToTime.
     */
    private String FromDate;
    private String ToDate;
    private String FromLoc;
    private String ToLoc;
    private String Remark;
    private String Status;
    private String EmpCode;
    private String CordName;
    private String RepToName;
    private String PurposeType;
    private String EmpName;

    private String FromTime;
    private String ToTime;

    /**
     * The Other fields are separate slots alongside ClientName, FromLoc, ToLoc and PurposeType.
     * Setting one of a pair never clears or fills the other, so reading code must decide which one
     * to use.
     */
    private String OtherClientName;
    private String SiteVisitPurpose;
    private String OtherFromLoc;
    private String OtherToLoc;
    private String OtherPurpose;

    public String getOtherClientName() {
        return OtherClientName;
    }

    public void setOtherClientName(String otherClientName) {
        OtherClientName = otherClientName;
    }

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


    /**
     * SiteVisitPurpose is independent of PurposeType and OtherPurpose, and the class stores all
     * three exactly as given.
     */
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
