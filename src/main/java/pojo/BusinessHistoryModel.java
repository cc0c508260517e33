/*
 * Holds one business-history entry as five strings. The lowercase underscore names must match the
 * JSON keys exactly, so renaming a field changes which key is read and sent.
 */
package pojo;

/**
 * Filled by Gson from BasicProfileSheetDataBusinessHistory items, so the field names are the JSON keys
 * (the same keys FragmentVisitTabs sends back).
 */
public class BusinessHistoryModel {
    private String company;
    private String brand;
    /**
     * Kept as text, so a year is neither parsed nor range-checked here.
     */
    private String since_year;
    private String product;
    /**
     * Text as received; no number parsing, so any unit or separator passes through unchanged.
     */
    private String turn_over;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSince_year() {
        return since_year;
    }

    public void setSince_year(String since_year) {
        this.since_year = since_year;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getTurn_over() {
        return turn_over;
    }

    public void setTurn_over(String turn_over) {
        this.turn_over = turn_over;
    }
}
