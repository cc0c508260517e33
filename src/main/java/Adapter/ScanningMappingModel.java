/*
 * Holds a code and a name for one spinner entry; the name is read and written through getCps_name
 * and setCps_name, and both fields start null.
 */
package Adapter;

public class ScanningMappingModel {

    private String name;
    private String cps_code;

    public ScanningMappingModel()
    {

    }
    public ScanningMappingModel(String name)
    {
        this.name = name;
    }

    public String getCps_code() {
        return cps_code;
    }

    public void setCps_code(String cps_code) {
        this.cps_code = cps_code;
    }

    public String getCps_name() {
        return name;
    }

    public void setCps_name(String name) {
        this.name = name;
    }
}
