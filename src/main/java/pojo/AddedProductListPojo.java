/*
 * Holds one product line as strings: product code, item name, quantity, price and a
 * FireRiskAuditSurveyId. Each accessor copies its value unchanged. QTY and ProductPrice are not
 * numbers, so any line total must be computed by the caller after parsing. An empty or non-numeric
 * value is stored exactly as given.
 */
package pojo;

public class AddedProductListPojo {
    private String ProductCode;
    private String ProductItemName;
    /**
     * Stored as text. For example, "2" and "2.0" are different strings here, even though they
     * parse to the same quantity.
     */
    private String QTY;
    private String ProductPrice;
    /**
     * Set independently of the product fields; no link between them is enforced here.
     */
    private String FireRiskAuditSurveyId;

    public String getProductItemName() {
        return ProductItemName;
    }

    public void setProductItemName(String productItemName) {
        ProductItemName = productItemName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(String productPrice) {
        ProductPrice = productPrice;
    }

    public String getFireRiskAuditSurveyId() {
        return FireRiskAuditSurveyId;
    }

    public void setFireRiskAuditSurveyId(String fireRiskAuditSurveyId) {
        FireRiskAuditSurveyId = fireRiskAuditSurveyId;
    }

}
