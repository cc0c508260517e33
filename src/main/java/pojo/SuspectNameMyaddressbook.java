/*
 * Holds a Name and Code pair of Strings. The one-argument constructor sets Name only, leaving Code
 * null until setCode is called.
 */
package pojo;

public class SuspectNameMyaddressbook {
    private String Name;

    private String Code;

    public SuspectNameMyaddressbook() {
    }

    public SuspectNameMyaddressbook(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

}
