/*
 * Holds one accompanied appointment for an approval view: the accompanied person's name, role and
 * code, the visit date, the FROM_TIME and TO_DATE strings, the manager's name, code and role, the
 * accompanied call code, and who assigned it. Every member is a private String behind a getter and
 * setter that copy values unchanged. Nothing links FROM_TIME to TO_DATE or checks either against
 * VISIT_DATE, so any ordering rule must be enforced by the caller.
 */
package pojo;

public class AccompaniedAppoitmentApprovalPojo {
    private String ACCOMPANIED_NAME;
    private String ACCOMPANIED_ROLE;
    private String VISIT_DATE;
    private String FROM_TIME;
    private String TO_DATE;
    private String MGR_NAME;
    /**
     * Separate from ACCOM_CALL_CODE; the two are set independently and are never cross-checked.
     */
    private String ACCOMPANIED_CODE;

    public String getACCOM_CALL_CODE() {
        return ACCOM_CALL_CODE;
    }

    /**
     * The parameter name matches the field exactly, so this is needed to write the field. The same
     * holds for every setter in this class.
     */
    public void setACCOM_CALL_CODE(String ACCOM_CALL_CODE) {
        this.ACCOM_CALL_CODE = ACCOM_CALL_CODE;
    }

    private String ACCOM_CALL_CODE;

    public String getMGR_CODE() {
        return MGR_CODE;
    }

    public void setMGR_CODE(String MGR_CODE) {
        this.MGR_CODE = MGR_CODE;
    }

    private String MGR_CODE;

    public String getMGR_NAME() {
        return MGR_NAME;
    }

    public void setMGR_NAME(String MGR_NAME) {
        this.MGR_NAME = MGR_NAME;
    }

    public String getMGR_ROLE() {
        return MGR_ROLE;
    }

    public void setMGR_ROLE(String MGR_ROLE) {
        this.MGR_ROLE = MGR_ROLE;
    }

    private String MGR_ROLE;

    /**
     * Under JavaBeans naming the property stays ACCOMPANIED_CODE, because the first two letters
     * are uppercase and so nothing is lowercased.
     */
    public String getACCOMPANIED_CODE() {
        return ACCOMPANIED_CODE;
    }

    public void setACCOMPANIED_CODE(String ACCOMPANIED_CODE) {
        this.ACCOMPANIED_CODE = ACCOMPANIED_CODE;
    }



    public String getACCOMPANIED_NAME() {
        return ACCOMPANIED_NAME;
    }

    public void setACCOMPANIED_NAME(String ACCOMPANIED_NAME) {
        this.ACCOMPANIED_NAME = ACCOMPANIED_NAME;
    }

    public String getACCOMPANIED_ROLE() {
        return ACCOMPANIED_ROLE;
    }

    public void setACCOMPANIED_ROLE(String ACCOMPANIED_ROLE) {
        this.ACCOMPANIED_ROLE = ACCOMPANIED_ROLE;
    }

    public String getVISIT_DATE() {
        return VISIT_DATE;
    }

    public void setVISIT_DATE(String VISIT_DATE) {
        this.VISIT_DATE = VISIT_DATE;
    }

    public String getFROM_TIME() {
        return FROM_TIME;
    }

    public void setFROM_TIME(String FROM_TIME) {
        this.FROM_TIME = FROM_TIME;
    }

    /**
     * Returns TO_DATE exactly as stored; no parsing or range check takes place.
     */
    public String getTO_DATE() {
        return TO_DATE;
    }

    public void setTO_DATE(String TO_DATE) {
        this.TO_DATE = TO_DATE;
    }


    public String getASSIGNED_BY() {
        return ASSIGNED_BY;
    }

    public void setASSIGNED_BY(String ASSIGNED_BY) {
        this.ASSIGNED_BY = ASSIGNED_BY;
    }




    /**
     * Declared at the end of the class, after its accessors. Placement has no effect in Java.
     */
    private String ASSIGNED_BY;
}
