// Part of the stand-in for the company's server: prospect visits (customers and prospects to visit,
// the last visit of a prospect, the stages, products, proposals and orders shown on the way, and the
// save of a visit, which becomes the prospect's last visit).
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Visit {

    static void register(StubServer server) {
        Db db = server.db;
        // customers of an employee that have prospects in the given state (Open, Closed, Drop)
        server.on("smp/Get_cps_for_visit", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("customers", c -> s(c, "EmpCode").equalsIgnoreCase(r.q("empcode"))
                    && !prospects(db, s(c, "cps_code"), r.q("empcode"), r.q("status")).isEmpty())) {
                List<JsonObject> seen = visits(db, v -> s(v, "cps_code").equals(s(c, "cps_code")));
                data.add(StubServer.row("name", s(c, "cps_name"), "code", s(c, "cps_code"), "CPS_Status", s(c, "cps_status"),
                        "dt", seen.isEmpty() ? "" : s(seen.get(seen.size() - 1), "visit_date")));
            }
            return StubServer.ok(data);
        });
        server.on("smp/Get_pros_for_visits", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : prospects(db, r.q("cpscode"), r.q("empcode"), r.q("status")))
                data.add(s(p, "PROS_CODE"));
            return StubServer.ok(data);
        });
        // the visits of a prospect, oldest first: the callers show the last one
        server.on("smp/Get_data_for_visit", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject v : visits(db, v -> s(v, "pros_code").equals(r.q("proscode")))) {
                JsonArray comp = v.has("competitors") ? v.getAsJsonArray("competitors") : new JsonArray();
                data.add(StubServer.row("pros_code", s(v, "pros_code"), "cps_code", s(v, "cps_code"),
                        "visit_date", s(v, "visit_date") + "T00:00:00", "time_in", at(v, "visit_date", "time_in"),
                        "time_out", at(v, "visit_date", "time_out"), "spanco", s(v, "spanco"), "status", s(v, "status"),
                        "exp_order_val", s(v, "exp_order_val"), "exp_date", s(v, "exp_date"), "vist_type", s(v, "vist_type"),
                        "next_visit_type", s(v, "next_visit_type"), "next_visit_date", at(v, "next_visit_date", "next_visit_time"),
                        "next_visit_time", s(v, "next_visit_time"), "immediate_need", s(v, "immediate_need"),
                        "convence_client", s(v, "convence_client"), "strategy", s(v, "strategy"), "emp_code", s(v, "emp_code"),
                        "owner", s(v, "owner"), "branch_code", s(v, "branch_code"), "comp", s(v, "comp"),
                        "brand", comp.size() == 0 ? "" : s(comp.get(0).getAsJsonObject(), "brand")));
            }
            return StubServer.ok(data);
        });
        // the employees reporting to a manager in one branch
        server.on("SMP/getEmpJuniorForBranch", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject e : db.rows("employees", e -> s(e, "RepToCode").equalsIgnoreCase(r.q("Empcode"))
                    && s(e, "EmpBranch").equalsIgnoreCase(r.q("branch"))))
                data.add(StubServer.row("EMPCODE", s(e, "EmpCode"), "EMPNAME", s(e, "EmpName")));
            return StubServer.ok(data);
        });
        server.on("smp/Get_spanco", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject st : db.rows("spancoStages", st -> true))
                data.add(s(st, "Stage"));
            return StubServer.ok(data);
        });
        // an accompanied call already asked for this prospect on that day (Insert_accom_call_prospect's rows)
        server.on("smp/check_accom_call_Check", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("accomProspect", a -> s(a, "emp_code").equalsIgnoreCase(r.q("empcode"))
                    && s(a, "visit_date").equals(r.q("date")) && s(a, "pros_code").equals(r.q("pros_code"))))
                data.add(StubServer.row("ACCOMPANIED_CODE", s(a, "accom_code"), "MGR_CODE", s(a, "accompanied_code"),
                        "EMP_ROLE", s(a, "my_role"), "MGR_ROLE", s(a, "accom_role")));
            return StubServer.ok(data);
        });
        server.on("smp/Get_Brand", r -> StubServer.ok(db.table("brands")));
        server.on("smp/Get_DropReason", r -> StubServer.ok(db.table("dropReasons")));
        // body: [visit, [competitors], [presentation products], [accompanied rows]]
        server.on("smp/Insert_Visit_New", r -> {
            JsonArray body = r.json().getAsJsonArray();
            JsonObject v = body.get(0).getAsJsonObject();
            JsonObject p = db.first("prospects", x -> s(x, "PROS_CODE").equals(s(v, "pros_code")));
            if (p == null || !s(p, "EMP_CODE").equalsIgnoreCase(s(v, "emp_code")))
                return StubServer.fail("Prospect " + s(v, "pros_code") + " not found");
            if (!visits(db, x -> s(x, "pros_code").equals(s(v, "pros_code")) && s(x, "visit_date").equals(s(v, "visit_date"))
                    && s(x, "time_in").equals(s(v, "time_in"))).isEmpty())
                return StubServer.fail("Visit already saved for this time");
            v.add("competitors", filled(body.get(1), "company"));
            v.add("products", filled(body.get(2), "ProdName"));
            db.insert("visits", v);
            for (JsonElement a : body.get(3).getAsJsonArray())
                db.insert("accompaniedVisits", a.getAsJsonObject());
            if (s(v, "spanco").equals("Drop")) p.addProperty("STATUS", "Drop");
            return StubServer.ok(v.get("id"));
        });
        // the presentation's product chain: type, group 1, group 2, product
        server.on("smp/Get_ProductType", r -> StubServer.ok(db.table("presentationTypes")));
        server.on("smp/Get_ProductGroup1", r -> StubServer.ok(pick(db.rows("presentationGroup1",
                g -> s(g, "typeid").equals(r.q("typeid"))), "ProductId", "ProductName")));
        server.on("smp/Get_ProductGroup2", r -> StubServer.ok(pick(db.rows("presentationGroup2",
                g -> s(g, "group1id").equals(r.q("group1id"))), "ProdCatGroup2Id", "ProdCatGroup2Name")));
        server.on("smp/Get_Product", r -> StubServer.ok(pick(db.rows("presentationProducts",
                g -> s(g, "group2id").equals(r.q("group2id")) && s(g, "typeid").equals(r.q("typeid"))), "ProductCode", "ProductName")));
        // a prospect's proposals and orders with their lines
        server.on("smp/Get_ProposalMain", r -> StubServer.ok(db.rows("prospectProposals",
                x -> s(x, "ProspectCode").equals(r.q("prospectcode")))));
        server.on("smp/Get_ProposalDetail", r -> StubServer.ok(db.rows("prospectProposalLines",
                x -> s(x, "mainid").equals(r.q("mainid")))));
        server.on("smp/Get_OrderMain", r -> StubServer.ok(db.rows("prospectOrders",
                x -> s(x, "ProspectCode").equals(r.q("prospectcode")))));
        server.on("smp/Get_OrderDetail", r -> StubServer.ok(db.rows("prospectOrderLines",
                x -> s(x, "mainid").equals(r.q("mainid")))));
    }

    /** an employee's prospects of one customer in a state ("All" for any) */
    private static List<JsonObject> prospects(Db db, String cps, String emp, String status) {
        return db.rows("prospects", p -> s(p, "CPS_CODE").equals(cps) && s(p, "EMP_CODE").equalsIgnoreCase(emp)
                && (status.equalsIgnoreCase("All") || s(p, "STATUS").equalsIgnoreCase(status)));
    }

    /** stored visits, in the order they took place */
    private static List<JsonObject> visits(Db db, java.util.function.Predicate<JsonObject> match) {
        List<JsonObject> found = db.rows("visits", match);
        found.sort(Comparator.comparing(v -> at(v, "visit_date", "time_in")));
        return found;
    }

    /** a stored date and "hh:mm AM" time as yyyy-MM-ddTHH:mm:ss */
    private static String at(JsonObject v, String date, String time) {
        try {
            return s(v, date) + "T" + LocalTime.parse(s(v, time), DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
                    .format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        } catch (Exception e) {
            return s(v, date) + "T00:00:00";
        }
    }

    private static JsonArray pick(List<JsonObject> rows, String id, String name) {
        JsonArray data = new JsonArray();
        for (JsonObject x : rows) data.add(StubServer.row(id, s(x, id), name, s(x, name)));
        return data;
    }

    /** the rows of a list whose key is filled (the app sends one empty row for none) */
    private static JsonArray filled(JsonElement list, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray())
            if (!s(e.getAsJsonObject(), key).isEmpty()) out.add(e);
        return out;
    }
}
