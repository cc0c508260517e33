/*
 * Holds one client record: CPS name, CPS code, employee code, Division and Type, each as a private
 * String. Accessors store and return values unchanged. No check links the employee code to the CPS
 * code.
 */
package pojo;

public class ClientPojo {
    private String CPS_NAME;
    /**
     * This one declaration creates two separate fields, CPS_CODE and EMP_CODE, each with its own
     * accessor pair.
     */
    private String CPS_CODE, EMP_CODE;

    public String getDivision() {
        return Division;
    }

    /**
     * The field is capitalised and the parameter is not, so the plain assignment reaches the field
     * without this.
     */
    public void setDivision(String division) {
        Division = division;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    private String Division;
    private String Type;

    public String getCPS_CODE() {
        return CPS_CODE;
    }

    public void setCPS_CODE(String CPS_CODE) {
        this.CPS_CODE = CPS_CODE;
    }

    public String getCPS_NAME() {
        return CPS_NAME;
    }

    public void setCPS_NAME(String CPS_NAME) {
        this.CPS_NAME = CPS_NAME;
    }

    public String getEMP_CODE() {
        return EMP_CODE;
    }

    public void setEMP_CODE(String EMP_CODE) {
        this.EMP_CODE = EMP_CODE;
    }
}
