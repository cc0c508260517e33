/*
 * Holds one accompanied prospect row: accompanied code, name and role, call code, employee name,
 * MyRoll, customer and prospect codes, spanco stage, order value, support and status. Each field
 * is a private String with a plain getter and setter, and none of these checks or converts values.
 * Fields are declared in several places throughout the class, which does not affect behaviour.
 * Each field starts as null until its setter is called.
 */
package pojo;

public class AccompaniedProspectPojo {
    private String AccomCode;

    public String getAccomCode() {
        return AccomCode;
    }

    public void setAccomCode(String accomCode) {
        // The field name is capitalised and the parameter is not, so the assignment needs no this.
        // If the two names were made identical, the line would become a self-assignment.
        AccomCode = accomCode;
    }

    public String getCallCode() {
        return CallCode;
    }

    public void setCallCode(String callCode) {
        CallCode = callCode;
    }

    private String CallCode;
    private String EmpName;
    private String MyRoll;
    private String CustomerCode;
    private String ProspectCode;

    /**
     * Separate from EmpName; this class has no rule tying the accompanying person to the employee.
     */
    public String getAccomName() {
        return AccomName;
    }

    public void setAccomName(String accomName) {
        AccomName = accomName;
    }

    public String getAccompRole() {
        return AccompRole;
    }

    public void setAccompRole(String accompRole) {
        AccompRole = accompRole;
    }

    private String AccomName;
    private String AccompRole;

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getMyRoll() {
        return MyRoll;
    }

    public void setMyRoll(String myRoll) {
        MyRoll = myRoll;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getProspectCode() {
        return ProspectCode;
    }

    public void setProspectCode(String prospectCode) {
        ProspectCode = prospectCode;
    }
    /**
     * This lower-case field uses a setter with this, because its parameter has the same name as
     * the field.
     */
    private String spanco_stage;

    public String getSpanco_stage() {
        return spanco_stage;
    }

    public void setSpanco_stage(String spanco_stage) {
        this.spanco_stage = spanco_stage;
    }

    /**
     * Returns the order value as text. Any numeric use requires the caller to parse it.
     */
    public String getOrder_val() {
        return order_val;
    }

    public void setOrder_val(String order_val) {
        this.order_val = order_val;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These three fields are declared after the accessors that use them, which Java permits.
     */
    private String order_val;
    private String support;
    private String status;
}
