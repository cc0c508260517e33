/*
 * Carries one record of nine private text fields, each with a plain getter and setter and no other
 * behaviour, so the accessors are the only way in. Each field stays null until its setter is
 * called.
 */
package pojo;

public class NewSuspectPojo {
    private  String Enquiry;
   private  String Empcode;
    private  String Code;
    private  String Name ;
    private  String City;
    private  String State;
    /**
     * Validity, Type and Status are free text that is not restricted to any set of values, so
     * callers comparing them must match the exact text, including case.
     */
    private  String Validity;
    private  String Type;
    private  String Status;

    public String getEnquiry() {
        return Enquiry;
    }

    public void setEnquiry(String enquiry) {
        Enquiry = enquiry;
    }

    public String getEmpcode() {
        return Empcode;
    }

    public void setEmpcode(String empcode) {
        Empcode = empcode;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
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
