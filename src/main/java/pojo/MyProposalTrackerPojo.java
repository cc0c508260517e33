/*
 * Holds a ShowText and ShowValue string pair with direct getters and setters; both stay null until
 * set.
 */
package pojo;

public class MyProposalTrackerPojo {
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
