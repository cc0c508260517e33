/*
 * Holds one Purpose string, given to the constructor or setter and read back with getPurpose.
 */
package pojo;

public class PurposeModel {
    private String Purpose;

    public PurposeModel() {
    }

    public PurposeModel(String purpose) {
        Purpose = purpose;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }
}
