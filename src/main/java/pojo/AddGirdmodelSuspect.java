/*
 * Holds one grid row for a suspect visit: from and to times, prospect code, objective, Her_Role,
 * date of visit, accompainedby, ACCOMAPINEd_CODE, Role and Name. It has the same fields and
 * accessors as the AddGridmodel class, but neither type extends the other, so converting between
 * them means copying each field. Values are stored as given, with no checks.
 */
package pojo;

public class AddGirdmodelSuspect {



    /**
     * No check ensures that from_time comes before to_time, and neither is parsed, so a value such
     * as "10:00" to "09:00" is stored as is.
     */
    private String from_time;
    private String to_time;

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }



    public String getProspectcode() {
        return Prospectcode;
    }

    public void setProspectcode(String prospectcode) {
        Prospectcode = prospectcode;
    }

    private String Prospectcode;

    public String getObjective() {
        return Objective;
    }

    public void setObjective(String objective) {
        Objective = objective;
    }

    private String Objective;

    public String getHer_Role() {
        return Her_Role;
    }

    public void setHer_Role(String her_Role) {
        Her_Role = her_Role;
    }

    /**
     * Independent of Role below; each has its own setter, and they are never compared.
     */
    private String Her_Role;

    public String getDate_of_visit() {
        return Date_of_visit;
    }

    public void setDate_of_visit(String date_of_visit) {
        Date_of_visit = date_of_visit;
    }

    private String Date_of_visit;





    public String getAccompainedby() {
        return accompainedby;
    }

    public void setAccompainedby(String accompainedby) {
        this.accompainedby = accompainedby;
    }

    /**
     * Separate from ACCOMAPINEd_CODE; setting one leaves the other unchanged.
     */
    private String accompainedby;




    public String getACCOMAPINEd_CODE() {
        return ACCOMAPINEd_CODE;
    }

    /**
     * The parameter has the same name as the field, so this is required to write the field.
     */
    public void setACCOMAPINEd_CODE(String ACCOMAPINEd_CODE) {
        this.ACCOMAPINEd_CODE = ACCOMAPINEd_CODE;
    }

    private String ACCOMAPINEd_CODE;

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    private String Role;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;



}
