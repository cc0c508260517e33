/*
 * Gson-mapped holder for one row of String values, each bound to the key in its annotation.
 * SaveProspectReqParser keeps a list of these rows. Every field stays null unless it is set or
 * present in parsed JSON, and Gson leaves null fields out when it serializes.
 */
package Parser;

import com.google.gson.annotations.SerializedName;

public class SaveProspectSubReqParser {
    @SerializedName("pros_code")
    public String pros_code;

    @SerializedName("priority")
    public String priority;

    @SerializedName("prod_cat1")
    public String prod_cat1;

    @SerializedName("prod_cat2")
    public String prod_cat2;

    @SerializedName("prod_cat3")
    public String prod_cat3;

    @SerializedName("prod_cat4")
    public String prod_cat4;

    @SerializedName("prod_cat5")
    public String prod_cat5;

    @SerializedName("prod_cat6")
    public String prod_cat6;

    @SerializedName("prod_price")
    public String prod_price;

    @SerializedName("prod_type")
    public String prod_type;

    @SerializedName("app_area")
    public String app_area;

}
