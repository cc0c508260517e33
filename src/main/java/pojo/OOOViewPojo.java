/*
 * Holds five public text fields with matching getters and setters, so callers can read or write
 * them either way with the same effect. ValidForAll and Status are plain Strings rather than
 * booleans or enums, so every caller must agree on their text values.
 */
package pojo;

public class OOOViewPojo {
    public String TypeId;
    public String Description;
    public String Status;
    public String Deptt;
    public String ValidForAll;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDeptt() {
        return Deptt;
    }

    public void setDeptt(String deptt) {
        Deptt = deptt;
    }

    public String getValidForAll() {
        return ValidForAll;
    }

    public void setValidForAll(String validForAll) {
        ValidForAll = validForAll;
    }
}
