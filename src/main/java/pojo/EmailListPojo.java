/*
 * Keeps name, mobile and email strings with a selection flag, shaped like ContactListModel but as
 * a separate type, so one cannot be passed where the other is expected.
 */
package pojo;

public class EmailListPojo {
    private String NAME;
    private String MOBILE;
    private String EMAIL;
    /**
     * Defaults to false, so entries start unselected.
     */
    private boolean isSelected = false;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
