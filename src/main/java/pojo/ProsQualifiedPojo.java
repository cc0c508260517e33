/*
 * Pairs a product type id with its name. Both are unvalidated Strings behind plain getters and
 * setters, and a new instance has both null.
 */
package pojo;

public class ProsQualifiedPojo {
    private String ProductTypeId;
    private String ProductTypeName;

    public String getProductTypeId() {
        return ProductTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        ProductTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        ProductTypeName = productTypeName;
    }
}
