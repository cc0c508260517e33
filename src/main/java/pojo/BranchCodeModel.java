/*
 * Holds a branch code and branch name, with accessors and two constructors.
 */
package pojo;

public class BranchCodeModel {
    public String getBRANCHCODE() {
        return BRANCHCODE;
    }

    public void setBRANCHCODE(String BRANCHCODE) {
        this.BRANCHCODE = BRANCHCODE;
    }

    public String getBRANCHNAME() {
        return BRANCHNAME;
    }

    public void setBRANCHNAME(String BRANCHNAME) {
        this.BRANCHNAME = BRANCHNAME;
    }

    private String BRANCHCODE;
    private String BRANCHNAME;

    /**
     * Sets only the name, so BRANCHCODE stays null until setBRANCHCODE is called.
     */
    public BranchCodeModel(String branchName){
        BRANCHNAME = branchName;
    }
    /**
     * Needed for new BranchCodeModel() to compile, because declaring the one-argument constructor
     * removes the implicit default constructor. Both fields start as null.
     */
    public BranchCodeModel(){

    }
}
