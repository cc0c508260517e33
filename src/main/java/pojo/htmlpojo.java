/*
 * Serializable holder for the empCode and tempImage Strings. Both fields have package access, so
 * classes in pojo can read or change them without the accessors.
 */
package pojo;

import java.io.Serializable;

public class htmlpojo implements Serializable {
    String empCode;
    String tempImage;

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getTempImage() {
        return tempImage;
    }

    public void setTempImage(String tempImage) {
        this.tempImage = tempImage;
    }
}
