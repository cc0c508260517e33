/*
 * Holds one employee's attendance for a single date as twelve public text fields, each also
 * exposed through a getter and setter. Because the fields are public, direct access and the
 * accessors touch the same state, and neither path adds checks. Times and durations are Strings,
 * so no time arithmetic happens here.
 */
package pojo;

public class OOODailyAttendencePojo {

    public String EmpName;
    public String EmpCode;
    public String AttDate;
    public String InTime;
    public String OutTime;
    /**
     * TotalWork is stored as set, not derived from InTime and OutTime or from the Actual times, so
     * changing any of those leaves it unchanged.
     */
    public String TotalWork;
    public String LeaveDeduction;
    public String ActualInTime;
    public String ActualOutTime;
    public String AttendanceMarked;
    public String WorkingStatus;
    /**
     * This lower-case deduction is a separate field from LeaveDeduction, and setting one leaves
     * the other as it was.
     */
    public String deduction;

    public String getDeduction() {
        return deduction;
    }

    /**
     * The parameter shares the field's exact name, so the this. qualifier is what makes the
     * assignment reach the field rather than the parameter.
     */
    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public String getAttDate() {
        return AttDate;
    }

    public void setAttDate(String attDate) {
        AttDate = attDate;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String inTime) {
        InTime = inTime;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public String getTotalWork() {
        return TotalWork;
    }

    public void setTotalWork(String totalWork) {
        TotalWork = totalWork;
    }

    public String getLeaveDeduction() {
        return LeaveDeduction;
    }

    public void setLeaveDeduction(String leaveDeduction) {
        LeaveDeduction = leaveDeduction;
    }

    public String getActualInTime() {
        return ActualInTime;
    }

    public void setActualInTime(String actualInTime) {
        ActualInTime = actualInTime;
    }

    public String getActualOutTime() {
        return ActualOutTime;
    }

    public void setActualOutTime(String actualOutTime) {
        ActualOutTime = actualOutTime;
    }

    public String getAttendanceMarked() {
        return AttendanceMarked;
    }

    public void setAttendanceMarked(String attendanceMarked) {
        AttendanceMarked = attendanceMarked;
    }

    public String getWorkingStatus() {
        return WorkingStatus;
    }

    public void setWorkingStatus(String workingStatus) {
        WorkingStatus = workingStatus;
    }
}
