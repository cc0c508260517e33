/*
 * Holds one suspect row for accompanied approval: customer, employee code and name, visit date and
 * time, support needed and accompanied call code. It has the same names as the prospect approval
 * class but lacks prospect code, status, SPANCO and order value. Neither class extends the other,
 * so moving data between them means copying field by field. Accessors store and return values
 * unchanged.
 */
package pojo;

public class AccompaniedApprovalSuspectPojo {
    private String CUSTOMER;

    private String EMP_CODE;
    private String EMP_NAME;
    private String VISIT_TIME;

    private String SUPPORT_REQUIRED_FOR;
    private String VISIT_DATE;

    public String getACCOMPANIED_CALL_CODE() {
        return ACCOMPANIED_CALL_CODE;
    }

    public void setACCOMPANIED_CALL_CODE(String ACCOMPANIED_CALL_CODE) {
        this.ACCOMPANIED_CALL_CODE = ACCOMPANIED_CALL_CODE;
    }

    /**
     * Declared after its accessors. Java resolves field names across the whole class, so this
     * placement is legal.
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





    public String getVISIT_DATE() {
        return VISIT_DATE;
    }

    public void setVISIT_DATE(String VISIT_DATE) {
        this.VISIT_DATE = VISIT_DATE;
    }

    /**
     * VISIT_TIME is kept apart from VISIT_DATE. Nothing here combines or checks them, so a caller
     * that needs one moment must join the two itself.
     */
    public String getVISIT_TIME() {
        return VISIT_TIME;
    }

    public void setVISIT_TIME(String VISIT_TIME) {
        this.VISIT_TIME = VISIT_TIME;
    }







    public String getSUPPORT_REQUIRED_FOR() {
        return SUPPORT_REQUIRED_FOR;
    }

    public void setSUPPORT_REQUIRED_FOR(String SUPPORT_REQUIRED_FOR) {
        this.SUPPORT_REQUIRED_FOR = SUPPORT_REQUIRED_FOR;
    }
}
