/*
 * Holds one prospect row for approval: prospect code, amount, customer, employee name, address,
 * city, state, area, sales pitch, qualification date, expected closing date and status. Every
 * field is public, so a caller can read or write it directly or through the accessor with the same
 * result. No value is checked, parsed or derived, and unset fields read as null.
 */
package pojo;

public class ApprovalPojo {
    /**
     * The amount is text. Totalling or sorting by amount needs a parse, and a value that does not
     * parse will fail at that point, not when it is set.
     */
    public String PROSPECT_AMOUNT;

    public String getEMP_NAME() {
        return EMP_NAME;
    }

    public void setEMP_NAME(String EMP_NAME) {
        this.EMP_NAME = EMP_NAME;
    }

    public String EMP_NAME;



    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    /**
     * A single declaration creates three separate public String fields, and each has its own
     * accessor pair above.
     */
    public String ADDRESS,CITY,STATE;

    public String getSALES_PITCH() {
        return SALES_PITCH;
    }

    public void setSALES_PITCH(String SALES_PITCH) {
        this.SALES_PITCH = SALES_PITCH;
    }

    public String SALES_PITCH;

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String AREA;



    public String getPROSPECT_AMOUNT() {
        return PROSPECT_AMOUNT;
    }

    public void setPROSPECT_AMOUNT(String PROSPECT_AMOUNT) {
        this.PROSPECT_AMOUNT = PROSPECT_AMOUNT;
    }

    /**
     * Both dates are plain strings, so comparing them as text orders them correctly only if the
     * format puts the year first.
     */
    public String EXPECTED_CLOSER_DATE;
    public String QUALIFICATION_DATE;

    public String getPROSPECT_CODE() {
        return PROSPECT_CODE;
    }

    public void setPROSPECT_CODE(String PROSPECT_CODE) {
        this.PROSPECT_CODE = PROSPECT_CODE;
    }

    public String PROSPECT_CODE;
    public String CUSTOMER;

    public String getCUSTOMER() {
        return CUSTOMER;
    }

    public void setCUSTOMER(String CUSTOMER) {
        this.CUSTOMER = CUSTOMER;
    }

    public String getQUALIFICATION_DATE() {
        return QUALIFICATION_DATE;
    }

    public void setQUALIFICATION_DATE(String QUALIFICATION_DATE) {
        this.QUALIFICATION_DATE = QUALIFICATION_DATE;
    }

    public String getEXPECTED_CLOSER_DATE() {
        return EXPECTED_CLOSER_DATE;
    }

    public void setEXPECTED_CLOSER_DATE(String EXPECTED_CLOSER_DATE) {
        this.EXPECTED_CLOSER_DATE = EXPECTED_CLOSER_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String STATUS;
}
