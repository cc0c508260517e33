/*
 * Gson-mapped holder of String fields, each bound to the JSON key in its @SerializedName
 * annotation. It covers contact details, address parts, visit timing, outcome, and the device's
 * latitude, longitude and app id. It holds no logic or validation, so numbers and dates are kept
 * as raw strings. Fields left null are left out when Gson serializes with default settings.
 */
package Parser;

import com.google.gson.annotations.SerializedName;

public class SaveSuspectReqParser {
    @SerializedName("emp_code")
    public String emp_code;

    @SerializedName("person_met")
    public String person_met;

    @SerializedName("person_met_desig")
    public String person_met_desig;

    @SerializedName("pre")
    public String pre;

    @SerializedName("r_drop")
    public String r_drop;

    @SerializedName("others")
    public String others;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("phone")
    public String phone;

    @SerializedName("std")
    public String std;

    @SerializedName("plot")
    public String plot;

    @SerializedName("address")
    public String address;

    @SerializedName("street")
    public String street;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("email")
    public String email;

    @SerializedName("company")
    public String company;

    @SerializedName("pin_code")
    public String pin_code;

    @SerializedName("visit_date")
    public String visit_date;

    @SerializedName("time_in")
    public String time_in;

    @SerializedName("time_out")
    public String time_out;

    @SerializedName("call_type")
    public String call_type;

    @SerializedName("outcome")
    public String outcome;

    @SerializedName("next_visit_required")
    public String next_visit_required;

    @SerializedName("next_visit_date")
    public String next_visit_date;

    @SerializedName("next_visit_time")
    public String next_visit_time;

    @SerializedName("mobile_lat")
    public String mobile_lat;

    @SerializedName("mobile_long")
    public String mobile_long;

    @SerializedName("mobile_appid")
    public String mobile_appid;

    /**
     * Has no annotation, so Gson uses the field name as written as its key.
     */
    public String mobile_Entry_Address;

}
