/*
 * Holds the string keys under which values are stored and read back, mostly in SharedPreferences,
 * covering the employee profile, branch, report-to person, proposal, new-visit and NPRO entry
 * data. The classes that use them refer to these constants rather than repeating the literals, so
 * a value here is the actual key in storage. Changing a value means entries saved under the old
 * key are no longer found.
 */
package com.caltetec;

public class PrefrenceKey {

    /**
     * NPRO_LOCALITY and NPRO_LOC have different values, so they name two separate entries.
     */
    public static final String NPRO_LOCALITY  = "npro_locality";
// Sharedpreferences key settings

    public static final String REPORT_TO        = "reportto";
    /**
     * The stored key is "reprtname" exactly as written; keys are case- and spelling-sensitive.
     */
    public static final String REPORT_TO_NAME   = "reprtname";

    public static final String EMPLOYEE         = "employee";
    public static final String STATUS           = "status";

    //For APP
    public static final String EMPLOYEE_APP     = "employeeapp";
    public static final String BRANCH_APP       = "branchapp";
    public static final String STATUS_APP       = "statusapp";
    /**
     * Distinct from MY_MONTH, so the app-level month and the plain month are kept apart.
     */
    public static final String MY_MONTH_APP       = "MyMonthapp";

    public static final String EMAIL            = "email";

    /**
     * JSonDATA and IID share the value "ProductName", so writing through either overwrites what
     * the other reads.
     */
    public static final String JSonDATA           = "ProductName";
    public static final String IID             = "ProductName";
    /**
     * Despite its name, ProductId stores under "ProductType".
     */
    public static final String ProductId             = "ProductType";
    public static final String SharedId             = "SharedId";
    public static final String Customer             = "Customer";

    public static final String LINK = "Link";
    /**
     * The proposal detail screen reads its intent extra with the literal "proposalcode", not this
     * constant.
     */
    public static final String PROPOSAL_CODE = "ProposalCode";
    public static final String DIVISION = "Division";
    public static final String ExpiryDate = "ExpiryDate";

    public static final String NPRO_CPS_CODE        = "npro_cpscode";
    public static final String NPRO_CNAME           = "npro_customername";

    //New Profile Keys
    public static final String EMP_CODE             = "EmpCode";
    /**
     * The proposal detail screen reads this with a default of "0" and sends it URL-encoded as the
     * password query parameter.
     */
    public static final String EMP_PASS             = "EmpPass";
    public static final String EMP_Image             = "Image";
    public static final String EMP_NAME             = "Name";
    public static final String EMP_DEP              = "department";
    public static final String EMP_ROLE             = "Role";

    public static final String BRANCH               = "branch";
    public static final String BRANCH_CODE          = "branchcode";
    public static final String BRANCH_NAME          = "branchname";
    /**
     * NPRO_EPRS_CODE and NPRO_EPRS_VALUE are a pair of separate entries.
     */
    public static final String NPRO_EPRS_CODE       = "npro_eproscode";

    public static final String NPRO_EPRS_VALUE      = "npro_eprosvalue";


    public static final String DOMAIN               = "domain";

    public static final String MY_MONTH               = "MyMonth";

    public static final String NPRO_CITY              = "npro_city";
    public static final String NPRO_STATE              = "npro_state";

    public static final String NPRO_SALES = "npro_sales";
    public static final String NPRO_BUILD = "npro_build";
    public static final String NPRO_DOOR = "npro_door";
    public static final String NPRO_LOC = "npro_location";
    public static final String NPRO_ORG = "npro_org";

    public static final String NPRO_QD = "npro_qdate";
    public static final String NPRO_NVD = "npro_nvdate";
    public static final String NPRO_NVTIME = "npro_nvtime";
    public static final String NPRO_ED = "npro_clodate";

    public static final String NPRO_VT = "npro_visittype";
    public static final String NPRO_NVTYPE = "npro_nvtype";
    public static final String NPRO_TVM = "npro_tvisit";

    public static final String ADD_VISIT_VISIT_DATE = "add_visit_visit_date";
    public static final String ADD_VISIT_DET_SP = "add_visit_det_sp";
    public static final String ADD_VISIT_DET_PIN = "add_visit_det_pin";
    public static final String ADD_VISIT_DET_CL = "add_visit_det_cl";

    //Add Visit
    public static final String ADD_NEW_VISIT_CUST_CODE = "add_visit_cust_code";
    public static final String ADD_NEW_VISIT_CUST_TYPE = "add_visit_cust_type";

    public static final String ADD_NEW_VISIT_CUST_NAME = "add_visit_cust_name";


}
