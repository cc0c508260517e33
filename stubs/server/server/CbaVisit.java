// Part of the stand-in for the company's server: CBA and influencer visits and the basic profile sheet.
// Dealers' profile sheets (one per Code, the latest save) with their business history, CBAs and their
// visits, influencers and their visits with the accompanied calls; each visit is also a point of the
// visit map (suspectVisits).
package server;

import static server.Db.s;
import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.row;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

class CbaVisit {

    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** a last visit's time as the screens want it: "date T HH:mm:ss" */
    static String at(String date, String time) {
        if (time.isEmpty() || time.contains("T")) return time;
        return date.substring(0, Math.min(10, date.length())) + "T" + LocalTime.parse(time.trim().toUpperCase(), HM).format(HMS);
    }

    /** the latest of the rows (saves are appended, so the last one) */
    private static JsonObject last(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** an owner's dealers or CBAs as "Name-Code" */
    private static JsonArray names(Db db, String table, String name, String owner) {
        JsonArray data = new JsonArray();
        for (JsonObject d : db.rows(table, d -> s(d, "Owner").equalsIgnoreCase(owner)))
            data.add(row("DealerNameCode", s(d, name) + "-" + s(d, "Code"), "Code", s(d, "Code")));
        return data;
    }

    /** a point of the visit map and a suspect visit of the employee */
    private static void mapPoint(Db db, String emp, String company, String date, String in, String out, JsonObject v) {
        db.insert("suspectVisits", row("emp_code", emp, "company", company, "visit_date", date, "time_in", in, "time_out", out,
                "mobile_lat", s(v, "mobile_lat"), "mobile_long", s(v, "mobile_long")));
    }

    static void register(StubServer server) {
        Db db = server.db;
        server.on("SMP/GetDealerSuspectName", r -> ok(names(db, "profileSheets", "C_Name", r.q("owner"))));
        server.on("SMP/GetBasicProfileSheetData", r -> {
            JsonObject p = db.first("profileSheets", d -> s(d, "Code").equalsIgnoreCase(r.q("Code")));
            if (p == null) return fail("No profile sheet for " + r.q("Code"));
            JsonObject out = p.deepCopy();
            out.addProperty("time_in", at(s(p, "visit_date"), s(p, "time_in")));
            JsonArray history = new JsonArray();
            for (JsonObject h : db.rows("businessHistory", h -> s(h, "code").equalsIgnoreCase(s(p, "Code"))))
                history.add(h);
            out.add("BasicProfileSheetDataBusinessHistory", history);
            JsonArray data = new JsonArray();
            data.add(out);
            return ok(data);
        });
        JsonArray spancos = db.table("spancos");
        server.on("SMP/GetBasicProfileSheetSPACO", r -> ok(spancos));
        server.on("SMP/GetInfluencerSPACO", r -> ok(spancos));
        // a first visit (Code "") makes the dealer's sheet; a follow-up replaces it and its history
        server.on("smp/Dealer_insert_suspect", r -> {
            JsonArray body = r.json().getAsJsonArray();
            JsonObject v = body.get(0).getAsJsonObject();
            String code = s(v, "Code");
            if (code.isEmpty()) {
                code = "DS" + (7001 + db.table("profileSheets").size());
                v.addProperty("Code", code);
            } else {
                JsonObject old = db.first("profileSheets", d -> s(d, "Code").equalsIgnoreCase(s(v, "Code")));
                if (old == null) return fail("No profile sheet for " + code);
                db.table("profileSheets").remove(old);
                for (JsonObject h : db.rows("businessHistory", h -> s(h, "code").equalsIgnoreCase(s(v, "Code"))))
                    db.table("businessHistory").remove(h);
            }
            db.insert("profileSheets", v);
            for (JsonElement e : body.get(1).getAsJsonArray()) {
                JsonObject h = e.getAsJsonObject();
                if (s(h, "company").isEmpty()) continue;
                h.addProperty("code", code);
                db.insert("businessHistory", h);
            }
            mapPoint(db, s(v, "Empcode"), s(v, "C_Name"), s(v, "visit_date"), s(v, "time_in"), s(v, "time_out"), v);
            return ok(code);
        });

        server.on("SMP/GetCbaCodeName", r -> ok(names(db, "cbas", "Name", r.q("owner"))));
        server.on("SMP/GetCBAVisitPurpose", r -> ok(db.table("cbaPurposes")));
        // the CBA's sheet, with what its latest visit recorded
        server.on("SMP/GetCbaProfileSheetDetails", r -> {
            JsonObject c = db.first("cbas", d -> s(d, "Code").equalsIgnoreCase(r.q("Code")));
            if (c == null) return fail("No CBA found for " + r.q("Code"));
            JsonObject out = c.deepCopy();
            JsonObject v = last(db.rows("cbaVisits", x -> s(x, "Dealer_code").equalsIgnoreCase(s(c, "Code"))));
            if (v != null) {
                String[][] keys = {{"PERSON_MET", "CP_Name"}, {"EMAIL", "CP_Email"}, {"PHONE", "C_phone"}, {"MOBILE", "CP_Mobile"},
                        {"PLOT", "plot_no"}, {"STREET", "street"}, {"STATE", "state"}, {"CITY", "city"}, {"PIN_CODE", "pincode"},
                        {"STD", "STD"}, {"PERSON_MET_DESIG", "PD"}, {"VISIT_DATE", "visit_date"}, {"TIME_IN", "time_in"}};
                for (String[] k : keys) out.addProperty(k[1], s(v, k[0]));
            }
            out.addProperty("time_in", at(s(out, "visit_date"), s(out, "time_in")));
            JsonArray data = new JsonArray();
            data.add(out);
            return ok(data);
        });
        server.on("smp/Dealre_Suspect_visit_insert", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                if (db.first("cbas", c -> s(c, "Code").equalsIgnoreCase(s(v, "Dealer_code"))) == null)
                    return fail("No CBA found for " + s(v, "Dealer_code"));
                db.insert("cbaVisits", v);
                mapPoint(db, s(v, "EMP_CODE"), s(v, "Dealer_name"), s(v, "VISIT_DATE"), s(v, "TIME_IN"), s(v, "TIME_OUT"), v);
            }
            return ok("Visit saved");
        });

        server.on("SMP/GrtInfluencerBOQOutcome", r -> ok(db.table("boqOutcomes")));
        server.on("SMP/GetInfluencerType", r -> ok(db.table("influencerTypes")));
        server.on("SMP/GetInfluencerName", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject i : db.rows("influencers", i -> s(i, "CATEGORY").equalsIgnoreCase(r.q("CATEGORY"))
                    && s(i, "BRANCH_CODE").equalsIgnoreCase(r.q("BRANCH_CODE"))))
                data.add(row("ARCH_CODE", s(i, "ARCH_CODE"), "ARCH_ORG", s(i, "ARCH_ORG")));
            return ok(data);
        });
        // the influencer's details, with what its latest visit recorded (a visited influencer is registered: "1")
        server.on("SMP/GetInfluencerFormDetails", r -> {
            JsonObject i = db.first("influencers", x -> s(x, "ARCH_CODE").equalsIgnoreCase(r.q("ARCH_CODE")));
            if (i == null) return fail("No Data Found");
            JsonObject out = new JsonObject();
            for (String k : new String[]{"DESG", "KEY_PERSON_NAME", "ADD_LOCAILTY", "INFLUENCER_STATUS", "EMAIL", "ADD_DOOR", "ADD_BUILDING",
                    "ADD_STREET", "ADD_TOWN", "ADD_PINCODE", "ADD_MOBILE", "ADD_PHONE", "VISIT_DATE", "TIME_IN"})
                out.addProperty(k, s(i, k));
            JsonObject v = last(db.rows("influencerVisits", x -> s(x, "INFL_CODE").equalsIgnoreCase(s(i, "ARCH_CODE"))));
            if (v != null) {
                String[][] keys = {{"PERSON_MET_DESIG", "DESG"}, {"PERSON_MET", "KEY_PERSON_NAME"}, {"LOCALITY", "ADD_LOCAILTY"},
                        {"EMAIL", "EMAIL"}, {"DOOR_NO", "ADD_DOOR"}, {"BUILDING", "ADD_BUILDING"}, {"STREET", "ADD_STREET"},
                        {"TOWN", "ADD_TOWN"}, {"PIN_CODE", "ADD_PINCODE"}, {"MOBILE", "ADD_MOBILE"}, {"PHONE", "ADD_PHONE"},
                        {"VISIT_DATE", "VISIT_DATE"}, {"TIME_IN", "TIME_IN"}};
                for (String[] k : keys) out.addProperty(k[1], s(v, k[0]));
                out.addProperty("INFLUENCER_STATUS", "1");
            }
            out.addProperty("TIME_IN", at(s(out, "VISIT_DATE"), s(out, "TIME_IN")));
            JsonArray data = new JsonArray();
            data.add(out);
            return ok(data);
        });
        // the accompanied calls an employee already has on a day
        server.on("SMP/check_accom_Getapi_check_accom_call_Check_Influencerall", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("influencerAccompanied", a -> s(a, "EMP_CODE").equalsIgnoreCase(r.q("empcode"))
                    && s(a, "VISIT_DATE").equals(r.q("date"))))
                data.add(a);
            return ok(data);
        });
        server.on("SMP/INSERT_INFL_VISIT_merge", r -> {
            JsonArray body = r.json().getAsJsonArray();
            JsonObject v = body.get(0).getAsJsonObject();
            if (db.first("influencers", i -> s(i, "ARCH_CODE").equalsIgnoreCase(s(v, "INFL_CODE"))) == null)
                return fail("No influencer found for " + s(v, "INFL_CODE"));
            db.insert("influencerVisits", v);
            for (JsonElement e : body.get(1).getAsJsonArray())
                db.insert("influencerAccompanied", e.getAsJsonObject());
            mapPoint(db, s(v, "EMP_CODE"), s(v, "COMPANY_NAME"), s(v, "VISIT_DATE"), s(v, "TIME_IN"), s(v, "TIME_OUT"), v);
            return ok("Visit saved");
        });
    }
}
