/*
 * Holds one prospect row for accompanied approval: customer, prospect code, employee code and
 * name, visit date and time, status, SPANCO, expected order value, support needed and the
 * accompanied call code. The class is Serializable, and all of its fields are Strings. Each
 * accessor stores or returns the value unchanged, so a field not yet set reads as null. No
 * accessor validates or converts anything.
 */
package pojo;

import java.io.Serializable;

public class AccompaniedApprovalProspectPojo implements Serializable {
    private String CUSTOMER;
    private String PROSPECT_CODE;
    private String EMP_CODE;
    private String EMP_NAME;
    private String VISIT_TIME;
    private String STATUS;
    private String SPANCO;
    /**
     * Kept as text, not a number. Sorting or totalling needs an explicit parse first, and a value
     * such as "12,500" or an empty string will not convert as it stands.
     */
    private String EXPECTED_ORDER_VALUE;
    private String SUPPORT_REQUIRED_FOR;
    private String VISIT_DATE;

    public String getACCOMPANIED_CALL_CODE() {
        return ACCOMPANIED_CALL_CODE;
    }

    public void setACCOMPANIED_CALL_CODE(String ACCOMPANIED_CALL_CODE) {
        this.ACCOMPANIED_CALL_CODE = ACCOMPANIED_CALL_CODE;
    }

    /**
     * Declared after its accessors, which Java allows. The placement does not change behaviour.
     */
    private String ACCOMPANIED_CALL_CODE;


    public String getEMP_CODE() {
        return EMP_CODE;
    }

    public void setEMP_CODE(String EMP_CODE) {
        this.EMP_CODE = EMP_CODE;
    }

    public String getEMP_NAME() {
        return EMP_NAME;
    }

    public void setEMP_NAME(String EMP_NAME) {
        this.EMP_NAME = EMP_NAME;
    }






    public String getCUSTOMER() {
        return CUSTOMER;
    }

    public void setCUSTOMER(String CUSTOMER) {
        this.CUSTOMER = CUSTOMER;
    }

    public String getPROSPECT_CODE() {
        return PROSPECT_CODE;
    }

    public void setPROSPECT_CODE(String PROSPECT_CODE) {
        this.PROSPECT_CODE = PROSPECT_CODE;
    }

    public String getVISIT_DATE() {
        return VISIT_DATE;
    }

    public void setVISIT_DATE(String VISIT_DATE) {
        this.VISIT_DATE = VISIT_DATE;
    }

    public String getVISIT_TIME() {
        return VISIT_TIME;
    }

    public void setVISIT_TIME(String VISIT_TIME) {
        this.VISIT_TIME = VISIT_TIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    /**
     * Returns the stored SPANCO text unchanged. No fixed list of values is enforced here.
     */
    public String getSPANCO() {
        return SPANCO;
    }

    public void setSPANCO(String SPANCO) {
        this.SPANCO = SPANCO;
    }

    public String getEXPECTED_ORDER_VALUE() {
        return EXPECTED_ORDER_VALUE;
    }

    public void setEXPECTED_ORDER_VALUE(String EXPECTED_ORDER_VALUE) {
        this.EXPECTED_ORDER_VALUE = EXPECTED_ORDER_VALUE;
    }

    public String getSUPPORT_REQUIRED_FOR() {
        return SUPPORT_REQUIRED_FOR;
    }

    public void setSUPPORT_REQUIRED_FOR(String SUPPORT_REQUIRED_FOR) {
        this.SUPPORT_REQUIRED_FOR = SUPPORT_REQUIRED_FOR;
    }
}
