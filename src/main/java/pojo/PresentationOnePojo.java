/*
 * Pairs a ProductId with a ProductName as two private Strings behind plain accessors; each stays
 * null until it is set.
 */
package pojo;

public class PresentationOnePojo {
    private String ProductId;
    private String ProductName;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
