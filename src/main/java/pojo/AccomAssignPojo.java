/*
 * Holds one assignment record as strings: who assigned it, the employee's code, name and role, the
 * accompanying person's code and role, and a date, in time, out time and object. It is
 * Serializable, and every field is a String, so an instance can be serialised whole. The accessors
 * only store and return values, so in time and out time are never compared and a date is never
 * parsed.
 */
package pojo;

import java.io.Serializable;

public class AccomAssignPojo implements Serializable {
    /**
     * The only field here that starts with a capital letter. Its setter can therefore assign it
     * without this.
     */
    private String AssignedBy;
    private String eCode;
    private String empName;
    private String accomCode;
    private String erole;
    private String accomby;
    private String role;
    private String date;
    private String intime;
    private String outtime;
    private String object;

    public String getAssignedBy() {
        return AssignedBy;
    }

    /**
     * No this is needed because the parameter assignedBy differs in case from the field
     * AssignedBy.
     */
    public void setAssignedBy(String assignedBy) {
        AssignedBy = assignedBy;
    }

    /**
     * The second letter is uppercase, so under JavaBeans naming the property name comes out as
     * eCode, matching the field.
     */
    public String geteCode() {
        return eCode;
    }

    public void seteCode(String eCode) {
        this.eCode = eCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getAccomCode() {
        return accomCode;
    }

    public void setAccomCode(String accomCode) {
        this.accomCode = accomCode;
    }

    public String getErole() {
        return erole;
    }

    public void setErole(String erole) {
        this.erole = erole;
    }

    public String getAccomby() {
        return accomby;
    }

    public void setAccomby(String accomby) {
        this.accomby = accomby;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
