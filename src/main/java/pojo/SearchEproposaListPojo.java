/*
 * Holds a part's number, description and unit price as Strings. These are the same three values as
 * Prospect_Qualifid_ListPojo, but without its flag, position or constructors, so instances are
 * built empty and filled through the setters.
 */
package pojo;

public class SearchEproposaListPojo {
    private String PartNum;
    private String PartDescription;
    private String UnitPrice;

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

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }
}
