/*
 * Describes a named set with eight file name slots and a selected flag. The slots are separate
 * fields rather than an array, so code that walks them must call getFileName1 through getFileName8
 * in turn. Unused slots stay null, and a new instance starts unselected.
 */
package pojo;

public class SetFileTempPojo {
    private String SetName;
    /**
     * Nothing ties slot order to content or requires earlier slots to be filled first. FileName3
     * can be set while FileName1 is still null.
     */
    private String FileName1;
    private String FileName2;
    private String FileName3;
    private String FileName4;
    private String FileName5;
    private String FileName6;
    private String FileName7;
    private String FileName8;
    private boolean isSelected = false;

    public String getSetName() {
        return SetName;
    }

    public void setSetName(String setName) {
        SetName = setName;
    }

    public String getFileName1() {
        return FileName1;
    }

    public void setFileName1(String fileName1) {
        FileName1 = fileName1;
    }

    public String getFileName2() {
        return FileName2;
    }

    public void setFileName2(String fileName2) {
        FileName2 = fileName2;
    }

    public String getFileName3() {
        return FileName3;
    }

    public void setFileName3(String fileName3) {
        FileName3 = fileName3;
    }

    public String getFileName4() {
        return FileName4;
    }

    public void setFileName4(String fileName4) {
        FileName4 = fileName4;
    }

    public String getFileName5() {
        return FileName5;
    }

    public void setFileName5(String fileName5) {
        FileName5 = fileName5;
    }

    public String getFileName6() {
        return FileName6;
    }

    public void setFileName6(String fileName6) {
        FileName6 = fileName6;
    }

    public String getFileName7() {
        return FileName7;
    }

    public void setFileName7(String fileName7) {
        FileName7 = fileName7;
    }

    public String getFileName8() {
        return FileName8;
    }

    public void setFileName8(String fileName8) {
        FileName8 = fileName8;
    }

    /**
     * The boolean accessors follow the bean convention, so they are setSelected and isSelected
     * rather than names built from the field isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

}
