/*
 * Plain mutable holder of public String fields plus one list of string maps, arrList. No
 * constructor sets any value, so every field, arrList included, starts null and must be assigned
 * by the caller before use.
 */
package Parser;

import java.util.ArrayList;
import java.util.HashMap;

public class Registration {
    public String OtherSource;
    public String SourceId;
    public String Name;
    public String Mobile;
    public String Email;
    public String Address;
    public String D_Code;
    public String VarLac;
    public String VarThus;
    public String FixedLac;
    public String FixedThus;
    public String ExpectedCTC;
    public String Starttime;
    public String endtime;
    public String Bike;
    public String Laptop;
    public String Loc1;
    public String Loc2;
    public String Loc3;
    public String Loc4;
    public String IntLoc1;
    public String IntLoc2;
    public String IntLoc3;
    public String IntLoc4;
    public String IntLoc5;
    public String dateofintrvr;
    public String uploadfrom;
    public ArrayList<HashMap<String, String>> arrList;
    public String file;
    public String CurrentDesig;
    public String DeptId;
    public String DivisionName;
}
