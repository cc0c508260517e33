/*
 * Gson-mapped holder for the "Status" and "Message" string keys.
 */
package Parser;

import com.google.gson.annotations.SerializedName;

public class SaveSuspectResParser {
    @SerializedName("Status")
    public String Status;

    @SerializedName("Message")
    public String Message;

}
