/*
 * Pairs a SetName with a DisplayName, both Strings. SetName matches the SetName of SetFileTempPojo
 * only by name; nothing here links the two.
 */
package pojo;

public class SetMasterPojo {
    private String SetName;
    private String DisplayName;

  public SetMasterPojo() {
    }

    /**
     * Sets both values at once. The no-argument constructor leaves both null.
     */
    public SetMasterPojo(String setName, String displayName) {
        SetName = setName;
        DisplayName = displayName;
    }

    public String getSetName() {
        return SetName;
    }

    public void setSetName(String setName) {
        SetName = setName;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }


}
