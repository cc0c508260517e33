/*
 * Wraps one OutCome String. It is set through the one-argument constructor or setOutCome, and it
 * is null when the object is built with the no-argument constructor.
 */
package pojo;

public class Spineer_outcome_Model {

    private String OutCome;

    public Spineer_outcome_Model() {
    }

    public Spineer_outcome_Model(String outCome) {
        OutCome = outCome;
    }

    public String getOutCome() {
        return OutCome;
    }

    public void setOutCome(String outCome) {
        OutCome = outCome;
    }
}
