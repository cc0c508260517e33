/*
 * Stores a contact's name, mobile and email strings plus a selection flag, all private behind
 * plain accessors.
 */
package pojo;

public class ContactListModel {
    private String NAME;
    private String MOBILE;
    private String EMAIL;
    /**
     * Starts false, so a new contact is unselected until setSelected is called; the flag is
     * independent of the three strings.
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
