/*
 * Holds a ShowValue and ShowText pair as private Strings, set either through the accessors or, for
 * ShowText alone, through a constructor.
 */
package pojo;

public class ProductModel {

    private String ShowValue;
    private String ShowText;

    public ProductModel() {
    }

    /**
     * Fills only ShowText, so ShowValue stays null until setShowValue is called.
     */
    public ProductModel(String showText) {
        this.ShowText = showText;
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
