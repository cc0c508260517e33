package pojo;

/**
 * Body of the visiting-card POSTs, turned into JSON by Gson; fields left null are not sent.
 * ScanProfileFragment fills the card fields, HtmlShowActivity only image and emp_code.
 */
public class PostPerameter {
    public String name;
    public String email;
    public String phone;
    public String address;
    public String company;
    public String designation;
    public String website;
    public String MobileNumber;
    public String userImage;
    public String uid;
    public String frontImage;
    public String backImage;
    public String image;
    public String emp_code;
}
