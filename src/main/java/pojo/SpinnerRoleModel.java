/*
 * Holds one Display string, given to the constructor or setter and read back with getDisplay.
 */
package pojo;

public class SpinnerRoleModel {
    private String Display;

    public SpinnerRoleModel() {
    }

    public SpinnerRoleModel(String display) {
        Display = display;
    }

    public String getDisplay() {
        return Display;
    }

    public void setDisplay(String display) {
        Display = display;
    }
}
