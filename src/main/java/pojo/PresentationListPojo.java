/*
 * Holds five public text fields, Code, Name, One, Two and Type, with plain getters and setters
 * that add no checks. Direct field access and the accessors read and write the same state, and
 * unset fields are null.
 */
package pojo;

public class PresentationListPojo {
    public String Code;
    public String Name;
    public String One;
    public String Two;
    public String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getOne() {
        return One;
    }

    public void setOne(String one) {
        One = one;
    }

    public String getTwo() {
        return Two;
    }

    public void setTwo(String two) {
        Two = two;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
