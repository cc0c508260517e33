/*
 * Holds one visit record of twelve strings, from company and visit date through contact numbers to
 * call type. It does no parsing, trimming or null cleanup, so a missing value stays null and dates
 * and times keep whatever format they arrived in.
 */
package pojo;

public class AccompaniedSuspectPojo {
    private String Company;
    private String Visit_date;
    private String Time_in;
    private String Time_out;
    private String Person_met;
    private String Address;
    private String Plot;
    private String Street;
    private String City;
    private String Phone;
    private String Mobile;
    private String Call_type;

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    /**
     * Returned raw; a caller wanting only yyyy-MM-dd can pass it through
     * CommonMethods.getDateTimeValue.
     */
    public String getVisit_date() {
        return Visit_date;
    }

    public void setVisit_date(String visit_date) {
        Visit_date = visit_date;
    }

    /**
     * Raw time text; CommonMethods.getTimeValue cuts it to HH:mm but needs a non-null value.
     */
    public String getTime_in() {
        return Time_in;
    }

    public void setTime_in(String time_in) {
        Time_in = time_in;
    }

    /**
     * Same rules as getTime_in; nothing checks that time out comes after time in.
     */
    public String getTime_out() {
        return Time_out;
    }

    public void setTime_out(String time_out) {
        Time_out = time_out;
    }

    public String getPerson_met() {
        return Person_met;
    }

    public void setPerson_met(String person_met) {
        Person_met = person_met;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPlot() {
        return Plot;
    }

    public void setPlot(String plot) {
        Plot = plot;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Phone and mobile are separate fields, and neither is validated or formatted.
     */
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCall_type() {
        return Call_type;
    }

    public void setCall_type(String call_type) {
        Call_type = call_type;
    }
}
