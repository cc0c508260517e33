// Part of the stand-in for the company's server: the master lists and look-ups that several screens
// share, and the stand-in for Google's reverse geocoding (the nearest stored address).
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class Common {

    static void register(StubServer server) {
        Db db = server.db;
        // the allow-list of mock-location apps: a bare array
        server.on("MasterVersion/GetMobileAppName", r -> db.table("mobileApps"));
        // Unlike Google's Geocoding API, which can return several results, each with address
        // components, geometry and a place id, and refuses a missing key with REQUEST_DENIED, this
        // stub ignores any key and gives at most one result holding only formatted_address: the
        // stored address nearest by squared degree difference, however far away it is; a latlng
        // that is not two numbers throws here instead of giving INVALID_REQUEST.
        server.on("geocode/json", r -> {
            String[] at = r.q("latlng").split(",");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject a : db.rows("addresses", a -> true)) {
                double d = Math.pow(a.get("lat").getAsDouble() - lat, 2) + Math.pow(a.get("lng").getAsDouble() - lng, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = a;
                }
            }
            JsonArray results = new JsonArray();
            if (best != null) results.add(StubServer.row("formatted_address", s(best, "address")));
            return Map.of("results", results, "status", best == null ? "ZERO_RESULTS" : "OK");
        });
        server.on("smp/get_state", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("cities", c -> true))
                if (!data.contains(c.get("State"))) data.add(c.get("State"));
            return StubServer.ok(data);
        });
        server.on("smp/get_city", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("cities", c -> s(c, "State").equalsIgnoreCase(r.q("state"))))
                data.add(c.get("City"));
            return StubServer.ok(data);
        });
        server.on("smp/Get_Role", r -> StubServer.ok(db.table("roles")));
        // who can accompany a call: the other sales staff
        server.on("smp/Get_accom_call_employee", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject e : db.rows("employees", e -> s(e, "DepttName").equalsIgnoreCase("sales")
                    && !s(e, "EmpCode").equalsIgnoreCase(r.q("empcode"))))
                data.add(StubServer.row("code", s(e, "EmpCode"), "name", s(e, "EmpName")));
            return StubServer.ok(data);
        });
        server.on("SMP/GetEmployeeBranch", r -> {
            JsonObject e = db.employee(r.q("owner"));
            JsonArray data = new JsonArray();
            for (JsonObject b : db.rows("branches", b -> e != null && s(b, "BranchCode").equals(s(e, "EmpBranch"))))
                data.add(StubServer.row("BRANCHCODE", s(b, "BranchCode"), "BRANCHNAME", s(b, "BranchName")));
            return StubServer.ok(data);
        });
        // customers (CPS, influencers, suspects) of an employee, all or by name
        server.on("smp/get_CPS_ToWorkOn_Update_Lat_Longnew", r -> {
            String name = r.q("name");
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("customers", c -> s(c, "Type").equalsIgnoreCase(r.q("Type"))
                    && s(c, "EmpCode").equalsIgnoreCase(r.q("EmpCode"))
                    && (name.equals("All") || s(c, "cps_name").toLowerCase().contains(name.toLowerCase()))))
                data.add(StubServer.row("cps_code", s(c, "cps_code"), "cps_name", s(c, "cps_name"), "cps_status", s(c, "cps_status")));
            return StubServer.ok(data);
        });
        // listed accounts (suspects) of an employee by type and name
        server.on("smp/listed_acc_search", r -> {
            String name = r.q("name").toLowerCase();
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("suspects", a -> s(a, "Empcode").equalsIgnoreCase(r.q("empcode"))
                    && s(a, "Type").equalsIgnoreCase(r.q("type")) && s(a, "Name").toLowerCase().contains(name)))
                data.add(a);
            return StubServer.ok(data);
        });
    }
}
