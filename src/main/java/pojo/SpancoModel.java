/*
 * Wraps a single Spanco String. The one-argument constructor sets it, and the empty constructor
 * leaves it null.
 */
package pojo;

public class SpancoModel {
    private String Spanco;

    public SpancoModel() {
    }

    public SpancoModel(String spanco) {
        Spanco = spanco;
    }

    public String getSpanco() {
        return Spanco;
    }

    public void setSpanco(String spanco) {
        Spanco = spanco;
    }
}
