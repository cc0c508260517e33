/*
 * Holds a display text and a matching value as a pair of strings. Neither one is derived from the
 * other.
 */
package pojo;

public class BranchPojo {
    private String ShowText;
    private String ShowValue;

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
