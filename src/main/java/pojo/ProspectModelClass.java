/*
 * Holds a ShowText and ShowValue pair of Strings.
 */
package pojo;

public class ProspectModelClass {
    private String ShowText;
    private String ShowValue;

    public ProspectModelClass() {}

    /**
     * Only ShowValue is set here; ShowText stays null until setShowText is called.
     */
    public ProspectModelClass(String showValue) {
        ShowValue = showValue;
    }

    public String getShowText() {
        return ShowText;
    }

    public void setShowText(String showText) {
        ShowText = showText;
    }

    public String getShowValue() {
        return ShowValue;
    }

    public void setShowValue(String showValue) {
        ShowValue = showValue;
    }


}
