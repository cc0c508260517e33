/*
 * Holds a location's city, code, state code and state id as strings with plain accessors.
 */
package pojo;

public class LocationsPojo {
    private String City;
    private String Code;
    /**
     * StateCode and StateId are separate fields; setting one does not derive the other.
     */
    private String StateCode;
    private String StateId;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }
}
