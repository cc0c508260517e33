package pojo;

/**
 * A template tile: its position and the drawable resource id it shows.
 */
public class hmtl_Pojo {
    private int id;
    private int image_drawable;

    public void setId(int id) {
        this.id = id;
    }

    public int getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
