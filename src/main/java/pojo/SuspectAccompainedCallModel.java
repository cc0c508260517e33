/*
 * Holds four independent String values, AccomapinedCode, ManagerCode, Mgrrole and EMPRole, each
 * with a plain getter and setter and no checks.
 */
package pojo;

public class SuspectAccompainedCallModel {

    private String AccomapinedCode;
    private String ManagerCode;
    private String Mgrrole;
    private String EMPRole;

    public String getMgrrole() {
        return Mgrrole;
    }

    public void setMgrrole(String mgrrole) {
        Mgrrole = mgrrole;
    }

    public String getEMPRole() {
        return EMPRole;
    }

    /**
     * Three setters take parameters named exactly like their fields and so assign through this.
     * Only setMgrrole uses a lower-case parameter and assigns directly.
     */
    public void setEMPRole(String EMPRole) {
        this.EMPRole = EMPRole;
    }

    public String getAccomapinedCode() {
        return AccomapinedCode;
    }

    public void setAccomapinedCode(String AccomapinedCode) {
        this.AccomapinedCode = AccomapinedCode;
    }

    public String getManagerCode() {
        return ManagerCode;
    }

    public void setManagerCode(String ManagerCode) {
        this.ManagerCode = ManagerCode;
    }
}
