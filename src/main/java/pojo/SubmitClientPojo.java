/*
 * Gathers the values submitted for a client on one proposal: the proposal code, an options type
 * id, the client, the total price, three product discount figures, the total value, and the
 * approval and final statuses. Every value is an unchecked String, and none is derived from
 * another. TotalValue is not recomputed when TotalPrice or a discount changes.
 */
package pojo;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the runtime computes one from the
 * class structure. Adding, removing or retyping a field changes that value, and instances written
 * before the change then fail to deserialize.
 */
public class SubmitClientPojo implements Serializable {

    private String ProposalCode;
    private String FASSOptionsTypeID;
    private String Client;
    private String TotalPrice;
    private String ProductAvgDiscount;
    private String ProductDiscountPercentage;
    private String ProductDiscountValue;
    private String TotalValue;
    private String ApprovalStatus;
    private String FinalStatus;

    public String getProposalCode() {
        return ProposalCode;
    }

    public void setProposalCode(String proposalCode) {
        ProposalCode = proposalCode;
    }

    public String getFASSOptionsTypeID() {
        return FASSOptionsTypeID;
    }

    /**
     * The parameter carries the field's exact name, so this. is needed to reach the field.
     */
    public void setFASSOptionsTypeID(String FASSOptionsTypeID) {
        this.FASSOptionsTypeID = FASSOptionsTypeID;
    }

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getProductAvgDiscount() {
        return ProductAvgDiscount;
    }

    public void setProductAvgDiscount(String productAvgDiscount) {
        ProductAvgDiscount = productAvgDiscount;
    }

    public String getProductDiscountPercentage() {
        return ProductDiscountPercentage;
    }

    public void setProductDiscountPercentage(String productDiscountPercentage) {
        ProductDiscountPercentage = productDiscountPercentage;
    }

    public String getProductDiscountValue() {
        return ProductDiscountValue;
    }

    public void setProductDiscountValue(String productDiscountValue) {
        ProductDiscountValue = productDiscountValue;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

    /**
     * ApprovalStatus and FinalStatus are separate fields, and no rule here ties one value to the
     * other.
     */
    public String getApprovalStatus() {
        return ApprovalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public String getFinalStatus() {
        return FinalStatus;
    }

    public void setFinalStatus(String finalStatus) {
        FinalStatus = finalStatus;
    }



}
