/*
 * Holds one row of five private text fields with plain accessors. Id and TimeVal are Strings, so
 * any numeric or time handling is left to the caller, and unset fields read back as null.
 */
package pojo;

public class O3TimePojo {
    private  String Id;
    private  String TimeVal;
    private  String TimeName;
    private  String Type;
    private  String Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTimeVal() {
        return TimeVal;
    }

    public void setTimeVal(String timeVal) {
        TimeVal = timeVal;
    }

    public String getTimeName() {
        return TimeName;
    }

    public void setTimeName(String timeName) {
        TimeName = timeName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
