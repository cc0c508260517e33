/*
 * Collects the values of one influencer entry as Strings: MyRole, an accompanying code, name and
 * role, supportrequired, the influencer's type, name and code, and a Date and Time. Nothing is
 * parsed or checked, so each value keeps whatever format, and whatever null, the caller gave it.
 */
package pojo;

public class influncerformModel {
    private String MyRole;
    private String AccompainedCallcode;
    private String AccomName;
    private String AccoRole;
    private String supportrequired;
    private String InfluncerType;
    /**
     * Date and Time are separate Strings rather than a date-time type. Nothing here validates
     * them, combines them or compares them in time order.
     */
    private String  Date;
    private String Time;
    private String InfluncerName;
    /**
     * InfluncerName and Influncercode are set independently, and nothing keeps them matching.
     */
    private String Influncercode;


    public String getInfluncerName() {
        return InfluncerName;
    }

    public void setInfluncerName(String influncerName) {
        InfluncerName = influncerName;
    }

    public String getInfluncercode() {
        return Influncercode;
    }

    public void setInfluncercode(String influncercode) {
        Influncercode = influncercode;
    }

    public String getAccompainedCallcode() {
        return AccompainedCallcode;
    }

    public void setAccompainedCallcode(String accompainedCallcode) {
        AccompainedCallcode = accompainedCallcode;
    }

    public String getAccomName() {
        return AccomName;
    }

    public void setAccomName(String accomName) {
        AccomName = accomName;
    }

    public String getAccoRole() {
        return AccoRole;
    }

    public void setAccoRole(String accoRole) {
        AccoRole = accoRole;
    }

    public String getMyRole() {
        return MyRole;
    }

    public void setMyRole(String myRole) {
        MyRole = myRole;
    }

    public String getInfluncerType() {
        return InfluncerType;
    }

    public void setInfluncerType(String influncerType) {
        InfluncerType = influncerType;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSupportrequired() {
        return supportrequired;
    }

    /**
     * supportrequired is the one lower-case field, so its setter needs this. to reach it.
     */
    public void setSupportrequired(String supportrequired) {
        this.supportrequired = supportrequired;
    }
}
