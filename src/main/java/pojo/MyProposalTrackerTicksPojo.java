/*
 * Holds the same ShowText and ShowValue pair as MyProposalTrackerPojo in a separate type, so the
 * two are not interchangeable despite matching accessors.
 */
package pojo;

public class MyProposalTrackerTicksPojo {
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
