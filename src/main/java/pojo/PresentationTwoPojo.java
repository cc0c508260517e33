/*
 * Pairs ProdCatGroup2Id with ProdCatGroup2Name as two private Strings behind plain accessors. The
 * id is text, so no numeric handling happens here.
 */
package pojo;

public class PresentationTwoPojo {
    private String ProdCatGroup2Id;
    private String ProdCatGroup2Name;

    public String getProdCatGroup2Id() {
        return ProdCatGroup2Id;
    }

    public void setProdCatGroup2Id(String prodCatGroup2Id) {
        ProdCatGroup2Id = prodCatGroup2Id;
    }

    public String getProdCatGroup2Name() {
        return ProdCatGroup2Name;
    }

    public void setProdCatGroup2Name(String prodCatGroup2Name) {
        ProdCatGroup2Name = prodCatGroup2Name;
    }
}
