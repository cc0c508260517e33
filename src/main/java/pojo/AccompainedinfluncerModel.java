package pojo;

public class AccompainedinfluncerModel {
    private String Id;
    private String Name;

    public AccompainedinfluncerModel() {
    }

    public AccompainedinfluncerModel(String name) {
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
