/*
 * Plain holder of seven public String fields, each null until set.
 */
package Parser;

public class DataAvailSave {
    public String fordates;
    public String empcode;
    public String empname;
    public String bcode;
    public String bname;
    public String chkes;
    public String id;

}
