/*
 * Holds a ShowText and ShowValue pair as private Strings, with plain accessors and two
 * constructors.
 */
package pojo;

public class ProductTypeModel {

    private String ShowText;
    private String ShowValue;

    public ProductTypeModel() {
    }

    /**
     * Unlike ProductModel's one-argument constructor, this one fills only ShowValue, leaving
     * ShowText null until setShowText runs.
     */
    public ProductTypeModel(String showValue) {
        this.ShowValue = showValue;
    }

    public String getShowText() {
        return ShowText;
    }

    public void setShowText(String showText) {
        this.ShowText = showText;
    }

    public String getShowValue() {
        return this.ShowValue;
    }

    public void setShowValue(String showValue) {
        this.ShowValue = showValue;
    }

}
