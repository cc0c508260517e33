/*
 * Plain holder for one reason or type record, with a string getter and setter for each of its five
 * fields.
 */
package Adapter;

public class ReasonPojo {

    /**
     * All fields are stored as strings exactly as set, with no checks or conversion.
     */
    private String TypeId;
    private String Description;
    private String Status;
    private String Deptt;
    private String ValidForAll;

    /**
     * Each getter returns the field unchanged, which is null until its setter has been called.
     */
    public String  getTypeId() { return TypeId; }
    public void setTypeId(String value) { this.TypeId = value; }

    public String getDescription() { return Description; }
    public void setDescription(String value) { this.Description = value; }

    public String getStatus() { return Status; }
    public void setStatus(String value) { this.Status = value; }

    public String getDeptt() { return Deptt; }
    public void setDeptt(String value) { this.Deptt = value; }

    public String getValidForAll() { return ValidForAll; }
    public void setValidForAll(String value) { this.ValidForAll = value; }

}
