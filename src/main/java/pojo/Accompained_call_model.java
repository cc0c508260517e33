/*
 * Holds an accompanied call record: prospect code, server id, address, accompanied code, employee
 * code, manager code and manager status. The fields are public, so callers can read and write them
 * directly as well as through the accessors. Because the accessors add no logic, both ways behave
 * the same. Id has no accessor and can only be reached as a field.
 */
package pojo;

public class Accompained_call_model {
    public String getAccProspectCode() {
        return AccProspectCode;
    }

    public void setAccProspectCode(String accProspectCode) {
        AccProspectCode = accProspectCode;
    }

    public String AccProspectCode;

    /** the record's id on the server */
    public String Id;





    public String getAccAddress() {
        return AccAddress;
    }

    public void setAccAddress(String accAddress) {
        AccAddress = accAddress;
    }

    /**
     * Public like the other fields, so assigning AccAddress directly has the same effect as
     * calling setAccAddress.
     */
    public String AccAddress;

    public String getAcompaniedCode() {
        return AcompaniedCode;
    }

    public void setAcompaniedCode(String acompaniedCode) {
        AcompaniedCode = acompaniedCode;
    }

    public String AcompaniedCode;
    /**
     * Declared before its accessors, while most other fields here come after theirs. The order has
     * no effect.
     */
    public String EmployeeCode;

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public String getManagerCode() {
        return ManagerCode;
    }

    public void setManagerCode(String managerCode) {
        ManagerCode = managerCode;
    }

    public String ManagerCode;

    public String getManagerStatus() {
        return ManagerStatus;
    }

    public void setManagerStatus(String managerStatus) {
        ManagerStatus = managerStatus;
    }

    /**
     * Stored as free text and never checked against a fixed set of values.
     */
    public String ManagerStatus;
}
