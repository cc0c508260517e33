/*
 * Pairs a ProductType with its ProductTypeID as two private Strings behind plain accessors, with
 * nothing keeping the two in step.
 */
package pojo;

public class PresentationPojo {
    private String ProductType;
    private String ProductTypeID;

    public String getProductTypeID() {
        return ProductTypeID;
    }

    public void setProductTypeID(String productTypeID) {
        ProductTypeID = productTypeID;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }
}
