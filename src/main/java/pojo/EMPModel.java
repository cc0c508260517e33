/*
 * Holds an employee name and code as private strings, with accessors and two constructors.
 */
package pojo;

public class EMPModel {
private String EMPNAME;

private String EMPCODE;

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    public String getEMPCODE() {
        return EMPCODE;
    }

    public void setEMPCODE(String EMPCODE) {
        this.EMPCODE = EMPCODE;
    }

    public EMPModel() {
    }

    /**
     * Sets only the name; the code stays null until setEMPCODE is called.
     */
    public EMPModel(String EMPNAME) {
        this.EMPNAME=EMPNAME;
    }

}
