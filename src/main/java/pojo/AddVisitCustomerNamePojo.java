/*
 * Name, code, status and Dt strings for one customer row, held as given.
 */
package pojo;

/**
 * The one-argument constructor makes the "SELECT" placeholder row.
 */
public class AddVisitCustomerNamePojo {
    private String Name;
    private String Code;
    private String Status;
    private String Dt;

    /**
     * For rows filled one field at a time through setters.
     */
    public AddVisitCustomerNamePojo() {
    }

    /**
     * Sets only Name, so the placeholder's Code, Status and Dt stay null, and code reading them
     * must allow for that.
     */
    public AddVisitCustomerNamePojo(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDt() {
        return Dt;
    }

    public void setDt(String dt) {
        Dt = dt;
    }
}
