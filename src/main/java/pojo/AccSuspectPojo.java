/*
 * Holds the text fields of one visit record: customer name, visit date and time, support request,
 * employee name and code, accompanying code and role, manager code and name, and a role of its
 * own. Each field has a plain getter and setter that store and return the string unchanged, with
 * no checks, parsing or derived values. Every field starts as null and keeps whatever was last
 * set, including null or empty text. No field depends on another, so the setters can be called in
 * any order.
 */
package pojo;

public class AccSuspectPojo {

    private String cust_name;
    private String visit_date;
    private String visit_time;
    private String support_req;
    private String emp_name;
    private String Ipaddname;
    private String Ipaddid;
    private String emp_code;
    /**
     * Separate from accom_code below; each has its own setter, and setting one never changes the
     * other.
     */
    private String accompanied_code;
    private String accom_role;
    private String accom_code;
    private String mrg_code;

    public String getMrg_code() {
        return mrg_code;
    }

    public void setMrg_code(String mrg_code) {
        this.mrg_code = mrg_code;
    }

    public String getMrg_name() {
        return mrg_name;
    }

    public void setMrg_name(String mrg_name) {
        this.mrg_name = mrg_name;
    }

    /**
     * Declared below its accessors. Java resolves field names across the whole class body, so
     * where it sits has no effect.
     */
    private String mrg_name;

    public String getAccom_code() {
        return accom_code;
    }

    public void setAccom_code(String accom_code) {
        this.accom_code = accom_code;
    }

    public String getAccom_role() {
        return accom_role;
    }

    public void setAccom_role(String accom_role) {
        this.accom_role = accom_role;
    }

    public String getAccompanied_code() {
        return accompanied_code;
    }

    public void setAccompanied_code(String accompanied_code) {
        this.accompanied_code = accompanied_code;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getIpaddid() {
        return Ipaddid;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so no this prefix is
     * needed. If the parameter were renamed to match the field exactly, this line would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setIpaddid(String ipaddid) {
        Ipaddid = ipaddid;
    }

    public String getIpaddname() {
        return Ipaddname;
    }

    /**
     * Same naming pattern as setIpaddid: the capitalised field and the lower-case parameter are
     * different names.
     */
    public void setIpaddname(String ipaddname) {
        Ipaddname = ipaddname;
    }

    public String getMy_role() {
        return my_role;
    }

    public void setMy_role(String my_role) {
        this.my_role = my_role;
    }

    /**
     * Declared after getMy_role and setMy_role, which is legal because the order of members does
     * not affect how names resolve.
     */
    private String my_role;

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getSupport_req() {
        return support_req;
    }

    public void setSupport_req(String support_req) {
        this.support_req = support_req;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }
}
