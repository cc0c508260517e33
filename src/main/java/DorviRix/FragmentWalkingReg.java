package DorviRix;

/**
 * Recruitment tab "Walk-in Registration": like the "Off Campus" tab, the module bar and the
 * recruitment tabs under its title.
 */
public class FragmentWalkingReg extends FragmentOffCapmus {

    public FragmentWalkingReg() {
        title = "Walk-in Registration";
    }
}
