/*
 * Wraps a single category string, is Serializable, and offers an empty and a one-argument
 * constructor.
 */
package pojo;

import java.io.Serializable;

public class InflunceModel implements Serializable {
    private String Category;

    public InflunceModel() {
    }

    public InflunceModel(String category) {
        Category = category;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }
    /**
     * Returns the category itself, so string conversion of the object shows just that value; it
     * returns null when no category is set.
     */
    @Override
    public String toString() {
        return Category;
    }
}
