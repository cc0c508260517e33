/*
 * Holds seven strings describing a colour theme entry in public mutable fields. Each field has a
 * getter and setter that read or write it directly. Implementing Serializable lets instances go
 * through Java object serialization.
 */
package pojo;

import java.io.Serializable;

/**
 * Every field is public, so callers can skip the accessors, and both routes read and write the
 * same storage.
 */
public class ColorThemePjo implements Serializable {
    public String KeySubType;
    public String KeyType;
    public String Type;
    public String TempImage;
    public String Id;
    public String THEMENAME;
    public String COLORNAME;

    public String getKeySubType() {
        return KeySubType;
    }

    public void setKeySubType(String keySubType) {
        KeySubType = keySubType;
    }

    public String getKeyType() {
        return KeyType;
    }

    public void setKeyType(String keyType) {
        KeyType = keyType;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTempImage() {
        return TempImage;
    }

    public void setTempImage(String tempImage) {
        TempImage = tempImage;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTHEMENAME() {
        return THEMENAME;
    }

    public void setTHEMENAME(String THEMENAME) {
        // The parameter shadows the field, so the this qualifier is what makes the assignment
        // reach the field; without it the parameter would be assigned to itself.
        this.THEMENAME = THEMENAME;
    }

    public String getCOLORNAME() {
        return COLORNAME;
    }

    public void setCOLORNAME(String COLORNAME) {
        this.COLORNAME = COLORNAME;
    }
}
