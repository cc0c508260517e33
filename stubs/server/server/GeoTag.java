// Part of the stand-in for the company's server: customers' coordinates and the maps.
// Customer addresses (table cpsAddresses), the coordinate changes employees send for them (geoTags:
// Manager_Status "0" pending, "1" approved, "2" rejected; their manager decides, and an approval
// moves the address), an employee's tracked positions (tracks) and the day's visits (visits,
// suspectVisits) for the visit map.
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class GeoTag {

    static void register(StubServer server) {
        Db db = server.db;
        // the addresses of one customer of the given type
        server.on("smp/Api_Get_CPS_Address_Geo_Trackernew", r -> {
            JsonObject c = db.first("customers", x -> s(x, "cps_code").equals(r.q("CPSCode")) && s(x, "Type").equalsIgnoreCase(r.q("Type")));
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("cpsAddresses", a -> c != null && s(a, "cps_code").equals(s(c, "cps_code"))))
                data.add(StubServer.row("Id", s(a, "Id"), "LOCALITY", s(a, "LOCALITY"), "DOOR_NO", s(a, "DOOR_NO"),
                        "BUILDING_NAME", s(a, "BUILDING_NAME"), "TOWN", s(a, "TOWN"), "State", s(a, "State"), "Pin", s(a, "Pin")));
            return StubServer.ok(data);
        });
        // an employee's new coordinates for an address: they wait for the manager
        server.on("smp/Api_insert_GeoTracker_Detailnew", r -> {
            if (address(db, r.q("CPS_Address_id")) == null) return StubServer.fail("Address not found");
            JsonObject tag = new JsonObject();
            for (String k : new String[]{"CPS_Address_id", "New_Cps_LOCALITY", "mobile_lat", "Mobile_long", "Emp_Code", "Entry_mobile_lat",
                    "Entry_mobile_long", "Entry_Actual_Address", "Fl_Remark", "CustomerType"})
                tag.addProperty(k, r.q(k));
            tag.addProperty("Entry_Date", LocalDateTime.now().withNano(0).toString());
            tag.addProperty("Manager_Status", "0");
            return StubServer.ok(db.insert("geoTags", tag).get("id"));
        });
        // the pending changes of a customer type sent by the manager's team
        server.on("smp/Api_Get_GeoTracker_Pendingnew", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : db.rows("geoTags", t -> s(t, "Manager_Status").equals("0") && s(t, "CustomerType").equalsIgnoreCase(r.q("Type")))) {
                JsonObject e = db.employee(s(t, "Emp_Code")), a = address(db, s(t, "CPS_Address_id"));
                if (e == null || a == null || !s(e, "RepToCode").equalsIgnoreCase(r.q("EmpCode"))) continue;
                JsonObject c = db.first("customers", x -> s(x, "cps_code").equals(s(a, "cps_code")));
                data.add(StubServer.row("CPS_Address_id", s(t, "CPS_Address_id"), "id", s(t, "id"), "CPSName", c == null ? "" : s(c, "cps_name"),
                        "mobile_lat", s(t, "mobile_lat"), "mobile_long", s(t, "Mobile_long"), "New_Cps_LOCALITY", s(t, "New_Cps_LOCALITY"),
                        "Old_Cps_LOCALITY", s(a, "LOCALITY"), "Entry_Actual_Address", s(t, "Entry_Actual_Address"), "Fl_Remark", s(t, "Fl_Remark"),
                        "EmpName", s(e, "EmpName"), "Entry_Date", s(t, "Entry_Date")));
            }
            return StubServer.ok(data);
        });
        // the manager approves (1) or rejects (2) a pending change; an approval moves the address
        server.on("smp/Api_Update_GeoTracker_Detailnew", r -> {
            JsonObject t = db.first("geoTags", x -> s(x, "id").equals(r.q("id")) && s(x, "Manager_Status").equals("0"));
            if (t == null) return StubServer.fail("No pending coordinate with this id");
            t.addProperty("Manager_Status", r.q("Manager_Status"));
            t.addProperty("Manager_Code", r.q("Manager_Code"));
            t.addProperty("Hol_Remark", r.q("Hol_Remark"));
            if (r.q("Manager_Status").equals("1")) {
                JsonObject a = address(db, s(t, "CPS_Address_id"));
                for (JsonObject o : new JsonObject[]{t, a}) {
                    o.addProperty("mobile_lat", r.q("mobile_lat"));
                    o.addProperty("Mobile_long", r.q("Mobile_long"));
                }
                t.addProperty("New_Cps_LOCALITY", r.q("New_Cps_LOCALITY"));
                a.addProperty("LOCALITY", r.q("New_Cps_LOCALITY"));
                JsonObject c = db.first("customers", x -> s(x, "cps_code").equals(s(a, "cps_code")));
                if (c != null) c.addProperty("cps_status", "1");
            }
            return StubServer.ok(s(t, "id"));
        });
        // an employee's tracked positions between two times ("yyyy-MM-dd HH:mm")
        server.on("Map/GetMapDetails", r -> {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            LocalDateTime from = LocalDateTime.parse(r.q("FromDate").trim(), f), to = LocalDateTime.parse(r.q("ToDate").trim(), f);
            JsonArray data = new JsonArray();
            for (JsonObject p : db.rows("tracks", p -> s(p, "EmpCode").equalsIgnoreCase(r.q("EmpCode")))) {
                LocalDateTime at = LocalDateTime.parse(s(p, "OnDateTime"));
                if (!at.isBefore(from) && !at.isAfter(to)) data.add(p);
            }
            return StubServer.ok(data);
        });
        // where an employee's visits and suspect visits of a day ("M-d-yyyy") took place
        server.on("SMP/VisitGraph", r -> {
            String day = LocalDate.parse(r.q("VisitDate"), DateTimeFormatter.ofPattern("M-d-yyyy")).toString();
            JsonArray data = new JsonArray();
            for (String[] table : new String[][]{{"visits", "VISIT"}, {"suspectVisits", "SUSPECT"}})
                for (JsonObject v : db.rows(table[0], v -> s(v, "emp_code").equalsIgnoreCase(r.q("EmpCode")) && s(v, "visit_date").startsWith(day)))
                    data.add(StubServer.row("mobile_lat", s(v, "mobile_lat"), "mobile_long", s(v, "mobile_long"), "TableName", table[1]));
            return StubServer.ok(data);
        });
    }

    private static JsonObject address(Db db, String id) {
        return db.first("cpsAddresses", a -> s(a, "Id").equals(id));
    }
}
