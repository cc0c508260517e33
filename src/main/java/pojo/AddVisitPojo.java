/*
 * Holds a ConfirmValue string and a brand string, each behind a plain getter and setter. Both
 * start as null and are never checked.
 */
package pojo;

public class AddVisitPojo {

    private String ConfirmValue;

    public String getConfirmValue() {
        return ConfirmValue;
    }

    public void setConfirmValue(String confirmValue) {
        ConfirmValue = confirmValue;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private String brand;


}
