/*
 * Drives the geo-tag flow in Robolectric: an employee picks a customer type and name, a customer
 * and an address, then saves the device position or a point tapped on a map as a geoTags row with
 * Manager_Status 0, and a manager lists those pending rows and approves (1) or rejects (2) them.
 * Activities are not started for real: next reads the intent a screen started, checks its target
 * and builds that activity from it. addresses and addressDialog chain the employee's steps,
 * pending and approvalDialog the manager's, and tests assert toasts, alerts and server rows.
 */
package ObneTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltetec.AppTest;
import com.caltetec.DialogApproval;
import com.caltetec.Dialog_GetCordinate;
import com.caltetec.GEtAddressActivity;
import com.caltetec.MainActivity;
import com.caltetec.MapApprovalActivity;
import com.caltetec.MapsActivity;
import com.caltetec.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import device.StandInMap;

// the rows draw the customers' initials: Paint measures text only with the native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeoTagTest extends AppTest {

    /**
     * Handed to select as the customer-type choice; the rules test passes 0, which means no type.
     */
    static final int INFLUENCER = 1, CPS = 2, SUSPECT = 3;

    /** on a customer-type screen: picks the type, types the name and searches; the screen then shown */
    static Fragment search(MainActivity main, Fragment types, int type, String name) {
        ((EditText) types.requireView().findViewById(R.id.customername)).setText(name);
        select(types.requireView().findViewById(R.id.list_getcrd), () -> type);
        // Runs main-looper work the selection posts with a delay of up to 300 ms before the search
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(types.requireView(), R.id.search_cps);
        // A search may keep the same screen with a toast or alert, so callers check the returned
        // fragment's type or read the message.
        return shown(main);
    }

    static ListView filled(View root, int id) {
        ListView list = root.findViewById(id);
        // Lists fill after an asynchronous load; rows are read only once an adapter is set.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static View row(ListView list, int position) {
        // Rows come straight from the adapter with no recycled view and are never laid out, so
        // each call draws a fresh view and the caller controls which row was drawn last.
        return list.getAdapter().getView(position, null, list);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The started intent is recorded, not run; the assert fails if another screen was opened,
        // and building with the same intent hands over its extras.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** E1001: drawer → type and name → customer → its addresses */
    GEtAddressActivity addresses(int type, String name, int customer) {
        MainActivity main = login("E1001", "pass1001");
        Fragment list = search(main, open(main, R.id.ll_getcoordinate), type, name);
        assertTrue(list instanceof Get_COordinate);
        ListView customers = filled(list.requireView(), R.id.list_getcrd);
        customers.performItemClick(row(customers, customer), customer, customer);
        return next(main, GEtAddressActivity.class);
    }

    /** ... → an address's "get coordinate" → the geo-tag dialog */
    Dialog_GetCordinate addressDialog(int address) {
        // Address 0 of the first CPS customer found by that name is address 501 in the employee
        // tests.
        GEtAddressActivity addresses = addresses(CPS, "Sharma", 0);
        row(filled(addresses.getWindow().getDecorView(), R.id.list_address), address).findViewById(R.id.current_getcordinate).performClick();
        // Dialog_GetCordinate is an activity started by the row's button, so next builds it.
        return next(addresses, Dialog_GetCordinate.class);
    }

    /** a manager's pending coordinate changes of a type, from the drawer */
    static ListView pending(MainActivity main, Fragment types, int type) {
        Fragment list = search(main, types, type, "");
        assertTrue(list instanceof Get_Coordinate_Approval);
        return filled(list.requireView(), R.id.list_getcrdapp);
    }

    MainActivity manager() {
        MainActivity main = login("M2001", "pass2001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_getcoordinateapproval).getVisibility());
        return main;
    }

    /** the manager opens the change of a row (the other row drawn last) for approval */
    DialogApproval approvalDialog(MainActivity main, int position) {
        ListView list = pending(main, open(main, R.id.ll_getcoordinateapproval), CPS);
        View mine = row(list, position);
        // Drawing the other row after the chosen one means a click acting on the last drawn row
        // instead of its own would open the wrong change.
        row(list, 1 - position);
        mine.findViewById(R.id.edit).performClick();
        return next(main, DialogApproval.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    JsonObject tag(String id) {
        // Ids 901 and 902 are the CPS changes at rows 0 and 1 of the manager's pending list.
        return server.db.first("geoTags", t -> t.get("id").getAsString().equals(id));
    }

    @Test
    public void employeeRecordsTheDevicePositionForAnAddressAndItWaitsForApproval() {
        // The dialog opens with the device position filled in, 28.5672 as latitude.
        Dialog_GetCordinate d = addressDialog(0);
        assertEquals("Lajpat Nagar", text(d.findViewById(android.R.id.content), R.id.current_add));
        assertEquals("28.5672", text(d.findViewById(android.R.id.content), R.id.lat));
        type(d, R.id.current_newadd, "12 Ring Road, Lajpat Nagar");
        type(d, R.id.current_remark, "Gate on Ring Road");
        d.findViewById(R.id.submit).performClick();
        // Submit saves the row and finishes the dialog activity; the wait covers the request.
        waitFor(d::isFinishing);
        assertEquals("Coordinate Added Successfully", ShadowToast.getTextOfLatestToast());
        JsonObject t = server.db.first("geoTags", x -> x.get("CPS_Address_id").getAsString().equals("501"));
        assertEquals("0", t.get("Manager_Status").getAsString());
        assertEquals("28.5672", t.get("mobile_lat").getAsString());
        assertEquals("E1001", t.get("Emp_Code").getAsString());

        // the employee's manager now has it among the pending CPS changes
        MainActivity main = manager();
        ListView list = pending(main, open(main, R.id.ll_getcoordinateapproval), CPS);
        // The new change is drawn from position 2, after the 2 already pending.
        assertEquals(3, list.getAdapter().getCount());
        View last = row(list, 2);
        assertEquals("Sharma Kitchens", text(last, R.id.cpsname));
        assertEquals("12 Ring Road, Lajpat Nagar", text(last, R.id.newadd));
        assertEquals("Lajpat Nagar", text(last, R.id.pre_add));
    }

    @Test
    public void customerTypeNameAndAddressListRules() {
        MainActivity main = login("E1001", "pass1001");
        Fragment types = open(main, R.id.ll_getcoordinate);
        // With type 0 a toast asks for a type, and the shown screen is still a
        // GetCoordinate_CpsCustomer.
        assertTrue(search(main, types, 0, "") instanceof GetCoordinate_CpsCustomer);
        assertEquals("Please Select Customer Type", ShadowToast.getTextOfLatestToast());
        search(main, types, CPS, "Nobody");
        // A name that matches no customer gets an alert instead of an empty list.
        assertEquals("No record in list", alert());

        // a code with a space reaches its addresses
        GEtAddressActivity a = addresses(INFLUENCER, "Bhatia", 0);
        ListView rows = filled(a.getWindow().getDecorView(), R.id.list_address);
        assertEquals("Hauz Khas Village", text(row(rows, 0), R.id.cs_add));

        // a customer without addresses
        addresses(SUSPECT, "", 0);
        // The address screen reports the empty address list with the same alert text.
        assertEquals("No record in list", alert());
    }

    @Test
    public void geoTagNeedsARemarkAndNoUnknownMockLocationApp() {
        Dialog_GetCordinate d = addressDialog(0);
        d.findViewById(R.id.submit).performClick();
        // An empty remark is refused on the device: a toast, and no geoTags row for address 501.
        assertEquals("Please Fill Remark", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.rows("geoTags", t -> t.get("CPS_Address_id").getAsString().equals("501")).isEmpty());

        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.example.fakegps";
        fake.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        fake.applicationInfo.nonLocalizedLabel = "Fake GPS";
        // A package asking for the mock-location permission is what the address screen checks for
        // before opening the geo-tag dialog.
        shadowOf(app.getPackageManager()).installPackage(fake);
        GEtAddressActivity addresses = addresses(CPS, "Sharma", 0);
        row(filled(addresses.getWindow().getDecorView(), R.id.list_address), 0).findViewById(R.id.current_getcordinate).performClick();
        // The alert names the app by its label in lower case, and no activity is started.
        assertEquals("Please uninstall following suspicious apps to save this form [fake gps]", alert());
        assertNull(shadowOf(addresses).getNextStartedActivity());
    }

    @Test
    public void managerApprovesAChangeAndItLeavesThePendingList() {
        MainActivity main = manager();
        DialogApproval d = approvalDialog(main, 0);
        assertEquals("Connaught Place", text(d.findViewById(android.R.id.content), R.id.current_add));
        assertEquals("Connaught Place, Block A", text(d.findViewById(android.R.id.content), R.id.current_newadd));
        type(d, R.id.current_rem, "Verified");
        // a newer device has no "allow mock locations" setting
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, null);
        // Approve stores the manager's remark on tag 901 with status 1 and copies the new locality
        // onto address 502.
        d.findViewById(R.id.approval).performClick();
        assertEquals("Coordinate Added Successfully", alert());
        assertEquals("1", tag("901").get("Manager_Status").getAsString());
        assertEquals("Verified", tag("901").get("Hol_Remark").getAsString());
        JsonObject address = server.db.first("cpsAddresses", a -> a.get("Id").getAsString().equals("502"));
        assertEquals("Connaught Place, Block A", address.get("LOCALITY").getAsString());

        // back on the pending list only the other change is left
        Intent back = shadowOf(d).getNextStartedActivity();
        assertEquals("Pending", back.getStringExtra("Co"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        ListView list = pending(again, shown(again), CPS);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Gupta Interiors", text(row(list, 0), R.id.cpsname));
        // and the customer list ticks the customer whose coordinates are set
        assertEquals("1", server.db.first("customers", c -> c.get("cps_code").getAsString().equals("CPS1001")).get("cps_status").getAsString());
    }

    @Test
    public void rowRejectNeedsARemarkAndActsOnItsOwnRow() {
        MainActivity main = manager();
        ListView list = pending(main, open(main, R.id.ll_getcoordinateapproval), CPS);
        // The count label holds a line break, a space and the number of rows, here 2.
        assertEquals("\n 2", text(shown(main).requireView(), R.id.total_count_list));
        View second = row(list, 1);
        row(list, 0);
        // Row 1 was drawn first and row 0 last, yet row 1's reject button must act on change 902.
        second.findViewById(R.id.reject).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        // Done with an empty remark is refused with a toast, and the dialog stays open for the
        // text.
        remark.findViewById(R.id.appvl_done).performClick();
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.appvl_remark)).setText("Wrong shop");
        remark.findViewById(R.id.appvl_done).performClick();
        waitFor(() -> "Rejected Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // 902 turns 2 while 901 stays pending at 0, and the pending screen is started again.
        assertEquals("2", tag("902").get("Manager_Status").getAsString());
        assertEquals("0", tag("901").get("Manager_Status").getAsString());
        assertEquals("Pending", shadowOf(main).getNextStartedActivity().getStringExtra("Co"));
    }

    @Test
    public void changeAlreadyDecidedIsNotSavedAndAnEmptyTypeSaysSo() {
        MainActivity main = manager();
        DialogApproval d = approvalDialog(main, 0);
        // Tag 901 is set to rejected after the dialog opened, so the approval save fails.
        tag("901").addProperty("Manager_Status", "2");
        type(d, R.id.current_rem, "Verified");
        d.findViewById(R.id.approval).performClick();
        assertEquals("Coordinate is not Save", alert());

        // the influencer change is already approved: nothing is pending
        search(main, open(main, R.id.ll_getcoordinateapproval), INFLUENCER, "");
        // An empty pending list gets the same alert as an unmatched customer search.
        assertEquals("No record in list", alert());
        // a list the server never answers says so
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:1/");
        search(main, open(main, R.id.ll_getcoordinateapproval), CPS, "");
        assertEquals("Unable to load list", alert());
    }

    @Test
    public void managerApprovesThePointPickedOnTheMap() throws Exception {
        MainActivity main = manager();
        DialogApproval d = approvalDialog(main, 0);
        type(d, R.id.current_rem, "Moved the pin");
        // The button with id cancel opens MapApprovalActivity; the remark typed before it is the
        // one saved.
        d.findViewById(R.id.cancel).performClick();
        MapApprovalActivity m = next(d, MapApprovalActivity.class);
        // Shadow.extract gives the map fragment's StandInMap shadow, whose markers list and tap
        // let the test move the pin.
        StandInMap map = Shadow.extract(m.getSupportFragmentManager().findFragmentById(R.id.map));
        waitFor(() -> !map.markers.isEmpty());
        assertEquals(new LatLng(28.6315, 77.2167), map.markers.get(0).getPosition());
        map.tap(28.6329, 77.2195);
        // A tap moves the existing marker rather than adding one.
        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(28.6329, 77.2195), map.markers.get(0).getPosition());
        type(m, R.id.current_newadd, "");
        m.findViewById(R.id.approval).performClick();
        // An empty new address blocks approval with a toast.
        assertEquals("Please Fill New Address", ShadowToast.getTextOfLatestToast());
        type(m, R.id.current_newadd, "Connaught Place, Gate 2");
        m.findViewById(R.id.approval).performClick();
        assertEquals("Coordinate Added Successfully", alert());
        assertEquals("Pending", shadowOf(m).getNextStartedActivity().getStringExtra("Co"));
        JsonObject t = tag("901");
        assertEquals("1", t.get("Manager_Status").getAsString());
        assertEquals("Moved the pin", t.get("Hol_Remark").getAsString());
        // The saved position is the tapped point, and the locality is the one typed on the map
        // screen.
        assertEquals("28.6329", t.get("mobile_lat").getAsString());
        assertEquals("77.2195", t.get("Mobile_long").getAsString());
        assertEquals("Connaught Place, Gate 2", t.get("New_Cps_LOCALITY").getAsString());
    }

    @Test
    public void employeeRecordsAPointPickedOnTheMap() throws Exception {
        Dialog_GetCordinate d = addressDialog(0);
        type(d, R.id.current_remark, "Warehouse behind the shop");
        // The map button of the employee's dialog opens MapsActivity, with its marker first at the
        // device position.
        d.findViewById(R.id.map).performClick();
        MapsActivity m = next(d, MapsActivity.class);
        StandInMap map = Shadow.extract(m.getSupportFragmentManager().findFragmentById(R.id.map));
        waitFor(() -> !map.markers.isEmpty());
        assertEquals(new LatLng(28.5672, 77.2436), map.markers.get(0).getPosition());
        map.tap(28.5691, 77.2451);
        type(m, R.id.current_newadd, "");
        m.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill New Address", ShadowToast.getTextOfLatestToast());
        type(m, R.id.current_newadd, "Warehouse, Lajpat Nagar");
        m.findViewById(R.id.submit).performClick();
        assertEquals("Coordinate Added Successfully", alert());
        // Saving from the map returns to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        JsonObject t = server.db.first("geoTags", x -> x.get("CPS_Address_id").getAsString().equals("501"));
        assertEquals("0", t.get("Manager_Status").getAsString());
        assertEquals("28.5691", t.get("mobile_lat").getAsString());
        // mobile_lat holds the tapped 28.5691 while Entry_mobile_lat keeps the device's 28.5672;
        // the remark comes from the dialog and the status stays 0.
        assertEquals("28.5672", t.get("Entry_mobile_lat").getAsString());
        assertEquals("Warehouse behind the shop", t.get("Fl_Remark").getAsString());
        assertEquals("Warehouse, Lajpat Nagar", t.get("New_Cps_LOCALITY").getAsString());
    }
}
