/*
 * Holds a ShowText and ShowValue pair like ProspectModelClass. It has only the implicit
 * no-argument constructor, so both values start null and are filled through the setters.
 */
package pojo;

public class StatusPojo {

  private  String ShowText;
    private  String ShowValue;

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
