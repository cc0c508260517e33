package pojo;

/**
 * A banner file name and whether it is ticked in GetFiletempFragment's list.
 */
public class checkedPojo {
    private String Name;
    private boolean Selected;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean getSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
