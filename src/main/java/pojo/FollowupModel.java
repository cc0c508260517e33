/*
 * Stores two strings, a code and a dealer name code, with direct accessors; both stay null until
 * set.
 */
package pojo;

public class FollowupModel {
    private String Code;
    private String DealerNameCode;

    public String getDealerNameCode() {
        return DealerNameCode;
    }

    public void setDealerNameCode(String dealerNameCode) {
        DealerNameCode = dealerNameCode;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
