/*
 * Holds a ShowText and ShowValue string pair, each with a plain getter and setter, and relies on
 * the default constructor.
 */
package pojo;

public class EmployeePojo {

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
