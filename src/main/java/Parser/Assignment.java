/*
 * Holds nine public String fields with no logic; each field is null until assigned.
 */
package Parser;

public class Assignment {
    public String to_time;
    public String accompanied_code;
    public String visit_date;
    public String from_time;
    public String assign_by;
    public String accompanied_role;
    public String emp_role;
    public String emp_code;
    public String Objective;
}
