// Part of the stand-in for the company's server: the SMP dashboard, suspects, prospects and incentives.
package server;

import static server.Db.s;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Smp {

    private static final List<String> MONTHS = Arrays.asList(
            "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC", "JAN", "FEB", "MAR");

    static void register(StubServer server) {
        Db db = server.db;
        // the dashboard chart: the employee's figures, or the sum over the employee and the reportees
        server.on("smp/Desktop", r -> {
            String emp = r.q("empcode");
            Map<String, Double> sums = new LinkedHashMap<>();
            for (JsonObject f : db.rows("smp_figures", f -> s(f, "Chart").equalsIgnoreCase(r.q("name"))
                    && (s(f, "EmpCode").equalsIgnoreCase(emp) || r.q("type").equals("team") && inTeam(db, s(f, "EmpCode"), emp))))
                sums.merge(s(f, "name"), f.get("value").getAsDouble(), Double::sum);
            JsonArray data = new JsonArray();
            sums.forEach((name, value) -> data.add(StubServer.row("name", name, "value", value)));
            return StubServer.ok(data);
        });

        // suspects: the contact details a visit starts from, the outcomes, and the visit itself
        server.on("smp/listed_acc_fill", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("suspects", a -> s(a, "Empcode").equalsIgnoreCase(r.q("empcode"))
                    && s(a, "Type").equalsIgnoreCase(r.q("type")) && s(a, "Code").equalsIgnoreCase(r.q("code")))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"person_met", "person_met_desig", "email", "plot", "street", "std", "phone",
                        "mobile", "outcome", "remark", "addres", "pin", "enq_ref"})
                    row.addProperty(k, s(a, k));
                row.addProperty("city", s(a, "City"));
                row.addProperty("state", s(a, "State"));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        server.on("smp/get_Outcome", r -> StubServer.ok(db.table("outcomes")));
        // accompanied calls already arranged for this suspect on that day (requested on the accompanied-call screen)
        server.on("smp/check_accom_call_Check_Suspect", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("accomSuspect", c -> s(c, "emp_code").equalsIgnoreCase(r.q("empcode"))
                    && s(c, "s_cust_name").equalsIgnoreCase(r.q("pros_code")) && day(s(c, "visit_date")).equals(day(r.q("date")))))
                data.add(StubServer.row("ACCOMPANIED_CODE", s(c, "accom_code"), "MGR_CODE", s(c, "accompanied_code"),
                        "EMP_ROLE", s(c, "my_role"), "MGR_ROLE", s(c, "accom_role")));
            return StubServer.ok(data);
        });
        server.on("smp/Insert_Suspect_Visit", r -> {
            JsonArray body = r.json().getAsJsonArray();
            JsonObject visit = body.get(0).getAsJsonObject();
            JsonObject suspect = db.first("suspects", a -> s(a, "Empcode").equalsIgnoreCase(s(visit, "emp_code"))
                    && s(a, "Code").equalsIgnoreCase(s(visit, "Type_Code")));
            if (suspect == null) return StubServer.fail("Suspect not found");
            if (db.first("suspectVisits", v -> s(v, "emp_code").equalsIgnoreCase(s(visit, "emp_code"))
                    && s(v, "Type_Code").equals(s(visit, "Type_Code")) && day(s(v, "visit_date")).equals(day(s(visit, "visit_date")))
                    && s(v, "time_in").equalsIgnoreCase(s(visit, "time_in"))) != null)
                return StubServer.fail("Visit already saved for this time");
            visit.add("accomp", body.size() > 1 ? body.get(1) : new JsonArray());
            db.insert("suspectVisits", visit);
            // the next visit starts from what this one found
            for (String k : new String[]{"person_met", "person_met_desig", "email", "plot", "street", "std", "phone", "mobile", "outcome"})
                suspect.addProperty(k, s(visit, k));
            suspect.addProperty("pin", s(visit, "pin_code"));
            suspect.addProperty("remark", s(visit, "others"));
            return StubServer.ok(new JsonArray());
        });

        // a new prospect: customers, their localities, organisation types and addresses, the next prospect code
        server.on("smp/get_cps_to_works", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("customers", c -> s(c, "Type").equals("CPS") && s(c, "EmpCode").equalsIgnoreCase(r.q("empcode"))))
                data.add(StubServer.row("cps_code", s(c, "cps_code"), "cps_name", s(c, "cps_name")));
            return StubServer.ok(data);
        });
        server.on("smp/get_pros_codes", r -> {
            JsonArray data = new JsonArray();
            String branch = r.q("branchcode");
            if (db.first("branches", b -> s(b, "BranchCode").equalsIgnoreCase(branch)) != null)
                data.add(String.format("P%s-%04d", branch, db.rows("prospects", p -> s(p, "BRANCH_CODE").equalsIgnoreCase(branch)).size() + 1));
            return StubServer.ok(data);
        });
        server.on("smp/get_Locality", r -> StubServer.ok(distinct(db.rows("cps_addresses", a -> s(a, "cps_code").equals(r.q("cpscode"))), "locality")));
        server.on("smp/get_Org_Type", r -> StubServer.ok(distinct(db.rows("cps_addresses", a -> s(a, "cps_code").equals(r.q("cpscode"))), "org_type")));
        server.on("smp/Get_DBTSs", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("cps_addresses", a -> s(a, "cps_code").equals(r.q("cpscode"))
                    && s(a, "locality").equals(r.q("locality")) && s(a, "org_type").equals(r.q("orgtype"))))
                data.add(StubServer.row("door_no", s(a, "door_no"), "building_name", s(a, "building_name"), "state", s(a, "state"), "town", s(a, "town")));
            return StubServer.ok(data);
        });

        // products: types, categories (also the category chain of the product catalogue), areas and the searches
        server.on("smp/GetProductType", r -> StubServer.ok(db.table("product_types")));
        server.on("smp/Get_Prod_Category", r -> {
            JsonArray data = new JsonArray();
            data.add(StubServer.row("Category", "Select"));
            for (JsonElement c : distinct(db.rows("products", p -> true), "Category"))
                data.add(StubServer.row("Category", c.getAsString()));
            return StubServer.ok(data);
        });
        server.on("smp/get_Application_Area", r -> StubServer.ok(db.table("application_areas")));
        server.on("Common/GetCategoryList", r -> {
            int level = Integer.parseInt(r.q("Flag").replace("Category", ""));
            JsonArray data = new JsonArray();
            for (JsonElement c : distinct(db.rows("products", p -> level == 1 || s(p, "Cat" + (level - 1)).equals(r.q("SearchKeyword"))), "Cat" + level))
                data.add(StubServer.row("ShowText", c.getAsString()));
            return StubServer.ok(data);
        });
        server.on("ProductSearch/ProductSearchedList", r -> StubServer.ok(products(db.rows("products", p -> s(p, "Cat3").equals(r.q("SearchKeyword"))))));
        server.on("smp/Get_Products_Epicor", r -> StubServer.ok(products(db.rows("products", p -> s(p, "prodcat").equalsIgnoreCase(r.q("prodcat"))
                && s(p, "PartDescription").toLowerCase().contains(r.q("proddesc").toLowerCase())
                && s(p, "PartNum").toLowerCase().contains(r.q("prodcode").toLowerCase())
                && (r.q("pcode").isEmpty() || s(p, "Category").equals(r.q("pcode")))))));

        // prospects: saved with their products, then listed to the reporting manager until approved or rejected
        server.on("smp/Insert_Prospect", r -> {
            JsonArray body = r.json().getAsJsonArray();
            JsonObject header = body.get(0).getAsJsonObject();
            JsonArray lines = body.size() > 1 ? body.get(1).getAsJsonArray() : new JsonArray();
            if (lines.size() == 0) return StubServer.fail("Add at least one product");
            if (db.first("prospects", p -> s(p, "PROS_CODE").equalsIgnoreCase(s(header, "PROS_CODE"))) != null)
                return StubServer.fail("Prospect code " + s(header, "PROS_CODE") + " already exists");
            header.add("lines", lines);
            header.addProperty("STATUS", "Pending");
            db.insert("prospects", header);
            return StubServer.ok(new JsonArray());
        });
        server.on("smp/Get_Prospect_For_Approval", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : db.rows("prospects", p -> s(p, "REP_TO_CODE").equalsIgnoreCase(r.q("empcode")) && s(p, "STATUS").equals("Pending"))) {
                JsonObject emp = db.employee(s(p, "EMP_CODE"));
                JsonObject cps = db.first("customers", c -> s(c, "cps_code").equals(s(p, "CPS_CODE")));
                JsonObject at = db.first("cps_addresses", a -> s(a, "cps_code").equals(s(p, "CPS_CODE")));
                List<JsonObject> lines = new ArrayList<>();
                for (JsonElement l : p.has("lines") ? p.getAsJsonArray("lines") : new JsonArray()) lines.add(l.getAsJsonObject());
                String area = String.join(", ", new Gson().fromJson(distinct(lines, "APP_AREA"), String[].class));
                data.add(StubServer.row("EMP_NAME", emp == null ? "" : s(emp, "EmpName"), "PROSPECT_CODE", s(p, "PROS_CODE"),
                        "CUSTOMER", cps == null ? "" : s(cps, "cps_name"), "QUALIFICATION_DATE", s(p, "PROS_Q_DATE") + "T00:00:00",
                        "EXPECTED_CLOSER_DATE", s(p, "EXP_DATE_CLOSER") + "T00:00:00", "PROSPECT_AMOUNT", s(p, "PROS_Q_AMT"),
                        "AREA", area, "ADDRESS", at == null ? "" : s(at, "door_no") + ", " + s(at, "building_name") + ", " + s(at, "locality"),
                        "CITY", at == null ? "" : s(at, "town"), "STATE", at == null ? "" : s(at, "state"),
                        "SALES_PITCH", s(p, "STRATEGY"), "STATUS", s(p, "STATUS")));
            }
            return StubServer.ok(data);
        });
        server.on("smp/pros_action_by_approvar", r -> {
            JsonObject p = db.first("prospects", x -> s(x, "PROS_CODE").equalsIgnoreCase(r.q("proscode"))
                    && s(x, "REP_TO_CODE").equalsIgnoreCase(r.q("username")) && s(x, "STATUS").equals("Pending"));
            if (p == null) return StubServer.fail("No pending prospect " + r.q("proscode") + " for you");
            p.addProperty("STATUS", r.q("action").equals("1") ? "Open" : "Rejected");
            p.addProperty("ACTION_BY", r.q("username"));
            return StubServer.ok(new JsonArray());
        });

        // the incentive summary of a financial year's month, quarter, half-year or whole year
        server.on("Incentive/Incentivesummary", r -> {
            String value = r.q("VALUE");
            int first, count;
            if (MONTHS.contains(value)) { first = MONTHS.indexOf(value); count = 1; }
            else if (value.startsWith("QUARTER")) { first = 3 * (Integer.parseInt(value.substring(7)) - 1); count = 3; }
            else if (value.startsWith("HALFYEAR")) { first = 6 * (Integer.parseInt(value.substring(8)) - 1); count = 6; }
            else { first = 0; count = 12; }
            List<String> months = MONTHS.subList(first, first + count);
            double target = 0, achieved = 0, incentive = 0;
            List<JsonObject> figures = db.rows("incentive_figures", f -> s(f, "EmpCode").equalsIgnoreCase(r.q("emp_code"))
                    && s(f, "Fin").equals(r.q("Fin")) && months.contains(s(f, "Month")));
            JsonArray data = new JsonArray();
            if (figures.isEmpty()) return StubServer.ok(data);
            for (JsonObject f : figures) {
                target += f.get("Target").getAsDouble();
                achieved += f.get("Achieved").getAsDouble();
                incentive += f.get("Incentive").getAsDouble();
            }
            data.add(StubServer.row("ShowText", "Target", "ShowValue", String.format(Locale.ROOT, "%.2f", target)));
            data.add(StubServer.row("ShowText", "Achieved", "ShowValue", String.format(Locale.ROOT, "%.2f", achieved)));
            data.add(StubServer.row("ShowText", "Achievement %", "ShowValue", String.format(Locale.ROOT, "%.1f", target == 0 ? 0 : 100 * achieved / target)));
            data.add(StubServer.row("ShowText", "Incentive", "ShowValue", String.format(Locale.ROOT, "%.2f", incentive)));
            return StubServer.ok(data);
        });
    }

    /** whether the employee reports, directly or through others, to the manager */
    private static boolean inTeam(Db db, String emp, String manager) {
        for (JsonObject e = db.employee(emp); e != null && !s(e, "RepToCode").isEmpty(); e = db.employee(s(e, "RepToCode")))
            if (s(e, "RepToCode").equalsIgnoreCase(manager)) return true;
        return false;
    }

    private static JsonArray distinct(List<JsonObject> rows, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows)
            if (o.has(key) && !out.contains(o.get(key))) out.add(o.get(key));
        return out;
    }

    private static JsonArray products(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject p : rows)
            out.add(StubServer.row("PartNum", s(p, "PartNum"), "PartDescription", s(p, "PartDescription"), "UnitPrice", s(p, "UnitPrice")));
        return out;
    }

    /** a date as yyyy-MM-dd, whether sent as yyyy-M-d or with a time */
    private static String day(String date) {
        String[] p = date.split("[-T ]");
        return p.length < 3 ? date : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
}
