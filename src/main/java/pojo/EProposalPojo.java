/*
 * Groups five strings for a proposal entry: product name, id and type, a proposal code and an IID.
 * Each is read and written only through its own getter and setter, and stays null until set.
 */
package pojo;

public class EProposalPojo {
    private String IID;
    private String ProductName;
    private String ProductId;
    private String ProposalCode;
    private String ProductType;

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getIID() {
        return IID;
    }

    public void setIID(String IID) {
        // Uses this because the parameter has the same name as the field; without it the field
        // would never change.
        this.IID = IID;
    }

    public String getProposalCode() {
        return ProposalCode;
    }

    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
    }
}
