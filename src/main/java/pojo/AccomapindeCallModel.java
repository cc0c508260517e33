/*
 * Holds four strings for an accompanied call: manager role, employee role, accompanied code and
 * manager code. Each is reached through a plain getter and setter with no checks, and an instance
 * is Serializable because all of its fields are Strings.
 */
package pojo;

import java.io.Serializable;

public class AccomapindeCallModel implements Serializable {


    public String getMgrrole() {
        return Mgrrole;
    }

    public void setMgrrole(String mgrrole) {
        Mgrrole = mgrrole;
    }

    private String Mgrrole;

    public String getEMPRole() {
        return EMPRole;
    }

    /**
     * The parameter has the same name as the field, so this is required. Without it the value
     * would be assigned to itself and the field would stay null.
     */
    public void setEMPRole(String EMPRole) {
        this.EMPRole = EMPRole;
    }

    private String EMPRole;

    public String getAccomapinedCode() {
        return AccomapinedCode;
    }

    public void setAccomapinedCode(String accomapinedCode) {
        AccomapinedCode = accomapinedCode;
    }

    private String AccomapinedCode;

    public String getManagerCode() {
        return ManagerCode;
    }

    public void setManagerCode(String managerCode) {
        ManagerCode = managerCode;
    }

    private String ManagerCode;



}
