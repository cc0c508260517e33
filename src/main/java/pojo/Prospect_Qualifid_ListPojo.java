/*
 * Represents one selectable part row: part number, description, unit price, a checked flag and a
 * position string. UnitPrice and box are public, so other code can change them without going
 * through the setters.
 */
package pojo;

public class Prospect_Qualifid_ListPojo {
    private String PartNum;
    private String PartDescription;
    public  String UnitPrice;
    public boolean box;
    /**
     * position has package access and neither constructor sets it, so it stays null until
     * setPosition is called.
     */
    String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isBox() {
        return box;
    }

    public void setBox(boolean box) {
        this.box = box;
    }

    public String getPartNum() {
        return PartNum;
    }

    public void setPartNum(String partNum) {
        PartNum = partNum;
    }

    public String getPartDescription() {
        return PartDescription;
    }

    public void setPartDescription(String partDescription) {
        PartDescription = partDescription;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String UnitPrice) {
        this.UnitPrice = UnitPrice;
    }


    /**
     * Fills every field except position, storing isBox as the box flag. The no-argument
     * constructor leaves box false and the Strings null.
     */
    public Prospect_Qualifid_ListPojo(String partNum, String partDescription, String unitPrice, boolean isBox) {
        PartNum = partNum;
        PartDescription = partDescription;
        this.UnitPrice = unitPrice;
        box= isBox;
    }

    public Prospect_Qualifid_ListPojo() {
    }
}
