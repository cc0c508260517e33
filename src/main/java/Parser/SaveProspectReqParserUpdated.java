/*
 * Gson-mapped holder with a single String field under key "data".
 */
package Parser;

import com.google.gson.annotations.SerializedName;

public class SaveProspectReqParserUpdated {
    @SerializedName("data")
    public String data;

}
