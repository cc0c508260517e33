// Part of the stand-in for the company's server: accompanied calls. Requests for a prospect or a
// suspect visit wait for the colleague asked to accompany ("approval" 0, then 1 accepted / 2 rejected);
// so do assignments made by a manager; accompanied visits wait for the manager's confirmation.
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class Accompanied {

    static void register(StubServer server) {
        Db db = server.db;

        // the lists the prospect request is made from: the employee's customers, their prospects, the last visit
        // requests for a prospect: the next free call code, the save, the colleague's list and answer
        server.on("smp/Get_accom_code_prospect", r -> StubServer.ok(codes(nextCode(db, "accomProspect", "accom_code", "AP"))));
        server.on("smp/Insert_accom_call_prospect", r -> insertRequests(db, "accomProspect", r));
        server.on("smp/Get_accom_approval_pros", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : pending(db, "accomProspect", r)) {
                JsonObject c = db.first("customers", x -> s(x, "cps_code").equals(s(a, "cust_code")));
                data.add(StubServer.row("ACCOMPANIED_CALL_CODE", s(a, "accom_code"), "EMP_CODE", s(a, "emp_code"), "EMP_NAME", s(a, "emp_name"),
                        "CUSTOMER", c == null ? s(a, "cust_code") : s(c, "cps_name"), "PROSPECT_CODE", s(a, "pros_code"),
                        "VISIT_DATE", s(a, "visit_date"), "VISIT_TIME", s(a, "visit_time"), "STATUS", "Pending",
                        "SPANCO", s(a, "pros_stage"), "EXPECTED_ORDER_VALUE", s(a, "exp_order_val")));
            }
            return StubServer.ok(data);
        });
        server.on("smp/Accom_call_approval_pros", r -> answer(db, "accomProspect", "accom_code", r.q("accom_code"), r));

        // requests for a suspect visit: the employee's suspect visits, the code, the save, the list and answer
        server.on("smp/Get_accom_suspect", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject v : db.rows("suspectVisits", v -> s(v, "emp_code").equalsIgnoreCase(r.q("empcode")))) {
                JsonObject out = new JsonObject();
                for (String k : new String[]{"company", "time_in", "time_out", "person_met", "address", "plot", "street", "city", "phone", "mobile", "call_type"})
                    out.addProperty(k, s(v, k));
                out.addProperty("visit_date", s(v, "visit_date") + "T00:00:00");
                data.add(out);
            }
            return StubServer.ok(data);
        });
        server.on("smp/Get_accom_code_suspect", r -> StubServer.ok(codes(nextCode(db, "accomSuspect", "accom_code", "AS"))));
        server.on("smp/Insert_accom_call_suspect", r -> insertRequests(db, "accomSuspect", r));
        server.on("smp/Get_accom_approval_sus", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : pending(db, "accomSuspect", r))
                data.add(StubServer.row("ACCOMPANIED_CALL_CODE", s(a, "accom_code"), "EMP_CODE", s(a, "emp_code"), "EMP_NAME", s(a, "emp_name"),
                        "CUSTOMER", s(a, "s_cust_name"), "VISIT_DATE", s(a, "visit_date"), "VISIT_TIME", s(a, "visit_time")));
            return StubServer.ok(data);
        });
        server.on("smp/Accom_call_approval_sus", r -> answer(db, "accomSuspect", "accom_code", r.q("accom_code"), r));

        // a manager's assignment, under a new call code; the colleague named accepts or rejects it
        server.on("smp/Accom_call_assign", r -> {
            JsonObject a = r.json().getAsJsonObject();
            if (s(a, "accompanied_code").isEmpty() || s(a, "visit_date").isEmpty())
                return StubServer.fail("Accompanied by and visit date are required");
            a.addProperty("ACCOM_CALL_CODE", nextCode(db, "accomAssign", "ACCOM_CALL_CODE", "AA"));
            a.addProperty("approval", "0");
            db.insert("accomAssign", a);
            return StubServer.ok("Saved");
        });
        server.on("smp/GET_ACCOM_APPROVAL", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("accomAssign", a -> s(a, "accompanied_code").equalsIgnoreCase(r.q("empcode")) && s(a, "approval").equals("0")))
                data.add(StubServer.row("ACCOM_CALL_CODE", s(a, "ACCOM_CALL_CODE"), "MGR_CODE", s(a, "emp_code"), "MGR_NAME", name(db, s(a, "emp_code")),
                        "MGR_ROLE", s(a, "emp_role"), "ACCOMPANIED_CODE", s(a, "accompanied_code"), "ACCOMPANIED_NAME", name(db, s(a, "accompanied_code")),
                        "ACCOMPANIED_ROLE", s(a, "accompanied_role"), "VISIT_DATE", s(a, "visit_date"), "FROM_TIME", s(a, "from_time"),
                        "TO_DATE", s(a, "to_time"), "ASSIGNED_BY", s(a, "assign_by")));
            return StubServer.ok(data);
        });
        server.on("smp/Accom_call_approval", r -> answer(db, "accomAssign", "ACCOM_CALL_CODE", r.q("accomcode"), r));

        // accompanied visits (the accompanied rows of saved visits) waiting for the manager, and the confirmation
        server.on("smp/Api_Get_Accom_Pending", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject v : db.rows("accompaniedVisits", v -> s(v, "mgr_code").equalsIgnoreCase(r.q("manager_Code")) && s(v, "Mgr_Visit_date").isEmpty()))
                data.add(StubServer.row("id", s(v, "id"), "Pros_Code", s(v, "PROS_CODE"), "ACCOM_CODE", s(v, "accomp_code"), "Mgr_Code", s(v, "mgr_code"),
                        "Emp_code", s(v, "emp_code"), "Emp_Mobile_Entry_Address", s(v, "Mobile_Entry_Address"), "Manager_Status", "Pending"));
            return StubServer.ok(data);
        });
        server.on("smp/Api_update_Manager_Status", r -> {
            JsonObject v = db.first("accompaniedVisits", x -> s(x, "id").equals(r.q("id")) && s(x, "mgr_code").equalsIgnoreCase(r.q("manager_Code")));
            if (v == null) return Map.of("Status", false, "Data", "", "Message", "No pending visit " + r.q("id"));
            for (String k : new String[]{"Mgr_Remark", "Mgr_Visit_date", "Mobile_Entry_Address", "mobile_lat", "mobile_long", "mobile_appid"})
                v.addProperty(k.startsWith("Mgr") ? k : "Mgr_" + k, r.q(k));
            return StubServer.ok("Updated");
        });
    }

    /** the next free call code of a kind: one more than the codes used so far */
    private static String nextCode(Db db, String table, String key, String prefix) {
        return prefix + (1001 + db.rows(table, x -> true).stream().map(x -> s(x, key)).distinct().count());
    }

    private static JsonArray codes(String code) {
        JsonArray data = new JsonArray();
        data.add(StubServer.row("display", code));
        return data;
    }

    /** stores each row of a request, waiting for the colleague it names */
    private static Object insertRequests(Db db, String table, Req r) {
        JsonArray rows = r.json().getAsJsonArray();
        if (rows.size() == 0) return StubServer.fail("Add at least one accompanied person");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("approval", "0");
            db.insert(table, row);
        }
        return StubServer.ok("Saved");
    }

    /** the requests waiting for this colleague's answer */
    private static List<JsonObject> pending(Db db, String table, Req r) {
        return db.rows(table, a -> s(a, "accompanied_code").equalsIgnoreCase(r.q("empcode")) && s(a, "approval").equals("0"));
    }

    /** the colleague's answer (status 1 accept, 2 reject) on the rows of that code naming them */
    private static Object answer(Db db, String table, String codeKey, String code, Req r) {
        List<JsonObject> rows = db.rows(table, a -> s(a, codeKey).equals(code) && s(a, "accompanied_code").equalsIgnoreCase(r.q("empcode")));
        if (rows.isEmpty()) return StubServer.fail("No request " + code + " for " + r.q("empcode"));
        for (JsonObject a : rows) {
            a.addProperty("approval", r.q("status"));
            if (r.has("remark")) a.addProperty("remark", r.q("remark"));
        }
        return StubServer.ok("Updated");
    }

    private static String name(Db db, String code) {
        JsonObject e = db.employee(code);
        return e == null ? code : s(e, "EmpName");
    }
}
