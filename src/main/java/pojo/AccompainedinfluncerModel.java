package pojo;

/** Accompained_model with the placeholder constructor the influencer-visit screen uses. */
public class AccompainedinfluncerModel extends Accompained_model {

    public AccompainedinfluncerModel() {
    }

    public AccompainedinfluncerModel(String name) {
        setName(name);
    }
}
