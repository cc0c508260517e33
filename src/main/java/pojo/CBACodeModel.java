/*
 * Holds a Code string and a DealerNameCode string. Both are set independently through plain
 * accessors.
 */
package pojo;

public class CBACodeModel {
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
