/*
 * Data holder whose annotated fields Gson maps to the JSON keys named in each @SerializedName. It
 * has no logic: it combines single String values with a list of SaveProspectSubReqParser rows.
 */
package Parser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaveProspectReqParser {
    @SerializedName("Pros_code")
    public String Pros_code;

    @SerializedName("emp_code")
    public String emp_code;

    @SerializedName("total_visit")
    public String total_visit;

    @SerializedName("strategy")
    public String strategy;

    @SerializedName("pros_q_date")
    public String pros_q_date;

    @SerializedName("pros_q_amt")
    public String pros_q_amt;

    @SerializedName("exp_date")
    public String exp_date;

    @SerializedName("next_visit_date")
    public String next_visit_date;

    @SerializedName("next_visit_time")
    public String next_visit_time;

    @SerializedName("next_visit_type")
    public String next_visit_type;

    @SerializedName("owner")
    public String owner;

    public ArrayList<SaveProspectSubReqParser> Pros_Qual_prod_g5 = new ArrayList<SaveProspectSubReqParser>();

    @SerializedName("territory")
    public String territory;

    @SerializedName("branch_code")
    public String branch_code;

    @SerializedName("cps_code")
    public String cps_code;

}
