/*
 * Pairs an int named image_drawable with a name string, both public fields filled by the only
 * constructor.
 */
package pojo;

public class Dialog_RecyclerviewModel {
    public int image_drawable;
    public String name;
    public Dialog_RecyclerviewModel(int image_drawable, String name) {
        this.image_drawable = image_drawable;
        this.name = name;
    }
}
