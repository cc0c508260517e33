/*
 * Stores seven String values for one item: name, code, type, category, priority, area and price.
 * No value is parsed or checked, so Price holds whatever text it was given and may be null. A new
 * instance starts with every field null.
 */
package pojo;

public class Prospect_Qualifid_DialogPojo {
    private String Area;
    private String Category;
    private String Name;
    private String Price;
    private String Priorty;
    private String Type;
    /**
     * code is the one lower-case field, so its setter needs this.code. Its getter and setter still
     * follow the usual getCode and setCode naming.
     */
    private String code;

    public String getPriorty() {
        return Priorty;
    }

    public void setPriorty(String priorty) {
        Priorty = priorty;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
