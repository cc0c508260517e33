/*
 * Holds a cps_code and a cps_name, both set through setters; only cps_code has a getter.
 */
package pojo;

public class ProspectCustomerPojo {
    private String cps_code;
    private String cps_name;

    public String getCps_code() {
        return cps_code;
    }

    public void setCps_code(String cps_code) {
        this.cps_code = cps_code;
    }

    public void setCps_name(String cps_name) {
        this.cps_name = cps_name;
    }
}
