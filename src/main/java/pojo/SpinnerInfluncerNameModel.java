/*
 * Holds an ArchOrg and ArchCode pair of Strings, with plain accessors and no checks.
 */
package pojo;

public class SpinnerInfluncerNameModel {
    private String ArchOrg;
    private String ArchCode;


    public SpinnerInfluncerNameModel() {
    }

    /**
     * Only ArchOrg is set here. ArchCode stays null until setArchCode is called, so callers that
     * need the code must set it separately.
     */
    public SpinnerInfluncerNameModel(String archOrg) {
        ArchOrg = archOrg;
    }

    public String getArchCode() {
        return ArchCode;
    }

    public void setArchCode(String archCode) {
        ArchCode = archCode;
    }

    public String getArchOrg() {
        return ArchOrg;
    }

    public void setArchOrg(String archOrg) {
        ArchOrg = archOrg;
    }


}
