/*
 * Carries a customer's name, id and code as strings, filled either through setters or through the
 * three-argument constructor.
 */
package pojo;

public class Customer_Model {

    private String CustomerName;
    private String CustomerId;
    private String  CustomerCode;

    /**
     * Leaves all three fields null until setters run.
     */
    public Customer_Model() {
    }

    /**
     * Arguments are assigned in the order name, id, code; since all are String, passing them in
     * another order still compiles but stores values in the wrong fields.
     */
    public Customer_Model(String customerName, String customerId, String customerCode) {
        CustomerName = customerName;
        CustomerId = customerId;
        CustomerCode = customerCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }
}
