/*
 * Pairs a ProductCode with a ProductName as two private Strings behind plain accessors; neither
 * value is checked or required.
 */
package pojo;

public class PresentationPro {
    private String ProductCode;
    private String ProductName;

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
