// Part of the stand-in for the company's server: out-of-office (O3) requests, attendance and leave deductions.
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class O3 {

    /** the keys of a request as the O3 lists read them */
    private static final String[] REQUEST = {"EmpName", "PurposeType", "RepToName", "CordName", "Status", "AttendanceId",
            "Deptt", "TypeId", "Remark", "EmpCode", "RepTo", "CordCode", "AppliedDate", "ClientName", "ClientCode",
            "OtherClientName", "FromDate", "ToDate", "FromLoc", "ToLoc", "SiteVisitPurpose", "OtherFromLoc", "OtherToLoc",
            "OtherPurpose", "FromTime", "ToTime"};

    static void register(StubServer server) {
        Db db = server.db;
        server.on("O3/EmployeeO3Deptt", r -> {
            JsonObject e = db.employee(r.q("Empcode"));
            return e == null ? StubServer.fail("Employee not found") : StubServer.ok(s(e, "DepttName"));
        });
        server.on("O3/o3_time", r -> StubServer.ok(db.table("o3Times")));
        // the reasons of the department and those valid for all
        server.on("O3/attendance_type", r -> StubServer.ok(array(db.rows("o3Reasons",
                t -> s(t, "ValidForAll").equals("Y") || s(t, "Deptt").equalsIgnoreCase(r.q("Deptt"))))));
        // the employee's clients, then "Other"
        server.on("O3/EmpCPSClients", r -> {
            JsonObject e = db.employee(r.q("EmpCode"));
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("customers", c -> s(c, "Type").equals("CPS") && s(c, "EmpCode").equalsIgnoreCase(r.q("EmpCode"))))
                data.add(StubServer.row("CPS_CODE", s(c, "cps_code"), "CPS_NAME", s(c, "cps_name"), "EMP_CODE", s(c, "EmpCode"),
                        "Division", e == null ? "" : s(e, "Division"), "Type", s(c, "Type")));
            data.add(StubServer.row("CPS_CODE", "Other", "CPS_NAME", "Other", "EMP_CODE", r.q("EmpCode"), "Division", "", "Type", ""));
            return StubServer.ok(data);
        });
        server.on("O3/get_all_locations", r -> StubServer.ok(db.table("o3Locations")));
        server.on("O3/O3ClientVisitPurpose", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : db.rows("o3VisitPurposes", p -> true)) data.add(p.get("Purpose"));
            return StubServer.ok(data);
        });
        server.on("O3/submit_o3_request", r -> {
            JsonObject in = r.json().getAsJsonObject();
            String refused = null;
            JsonObject row = null;
            if (!in.has("TypeId") || db.first("o3Reasons", t -> s(t, "TypeId").equals(s(in, "TypeId"))) == null)
                refused = "Please select a reason";
            else if (s(in, "ToDate").compareTo(s(in, "FromDate")) < 0)
                refused = "To Date is not less than From Date";
            else if (r.q("Type").equals("Update")) {
                row = db.first("o3Requests", o -> s(o, "AttendanceId").equals(s(in, "AttendanceId")) && s(o, "EmpCode").equalsIgnoreCase(r.q("username")));
                if (row == null) refused = "O3 request not found";
                else if (!s(row, "Status").equals("Pending")) refused = "This O3 request is already " + s(row, "Status");
            }
            if (refused != null) {
                // the form reads the message from Data
                Map<String, Object> answer = StubServer.fail(refused);
                answer.put("Data", StubServer.row("Message", refused));
                return answer;
            }
            if (row == null) {
                row = db.insert("o3Requests", new JsonObject());
                row.addProperty("AttendanceId", s(row, "id"));
                row.addProperty("Status", "Pending");
            }
            // what the form sent; keys it left out stay unset
            for (String k : REQUEST)
                if (!k.equals("AttendanceId") && !k.equals("Status")) row.remove(k);
            for (String k : in.keySet())
                if (!k.equals("AttendanceId")) row.add(k, in.get(k));
            row.addProperty("EmpCode", r.q("username"));
            return StubServer.ok(StubServer.row("Message", r.q("Type").equals("Update") ? "O3 request updated successfully" : "O3 request submitted successfully"));
        });
        server.on("O3/unapproved_o3_for_emp", r -> StubServer.ok(requests(db, db.rows("o3Requests",
                o -> s(o, "EmpCode").equalsIgnoreCase(r.q("EmpCode")) && s(o, "Status").equals("Pending")))));
        server.on("O3/o3_for_manager", r -> {
            List<JsonObject> found = db.rows("o3Requests", o -> s(o, "RepTo").equalsIgnoreCase(r.q("MgrCode")) && s(o, "Status").equals("Pending"));
            return found.isEmpty() ? StubServer.fail("No pending O3 request") : StubServer.ok(requests(db, found));
        });
        server.on("O3/action_on_o3_request", r -> {
            JsonObject row = db.first("o3Requests", o -> s(o, "AttendanceId").equals(r.q("AtndsId")));
            if (row == null || !s(row, "RepTo").equalsIgnoreCase(r.q("username")))
                return StubServer.fail("O3 request not found");
            if (!s(row, "Status").equals("Pending"))
                return StubServer.fail("This O3 request is already " + s(row, "Status"));
            row.addProperty("Status", r.q("Status"));
            row.addProperty("AprvdRemark", r.q("Remark"));
            row.addProperty("ApprovedDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            return StubServer.ok("O3 request " + r.q("Status").toLowerCase());
        });
        // decided requests of an employee, of one month (MMM-yyyy) when asked
        server.on("O3/employee_o3_history", r -> {
            String month = yearMonth(r.q("Month"));
            JsonArray data = new JsonArray();
            for (JsonObject o : db.rows("o3Requests", o -> s(o, "EmpCode").equalsIgnoreCase(r.q("EmpCode"))
                    && !s(o, "Status").equals("Pending") && (month == null || s(o, "FromDate").startsWith(month)))) {
                JsonObject e = db.employee(s(o, "EmpCode")), rep = db.employee(s(o, "RepTo"));
                data.add(StubServer.row("EmpCode", s(o, "EmpCode"), "EmpName", s(e, "EmpName"), "AtndsType", reason(db, o),
                        "RepToName", rep == null ? "null" : s(rep, "EmpName"), "BranchName", s(e, "EmpBranchName"), "Deptt", s(o, "Deptt"),
                        "Status", s(o, "Status"), "AppliedDate", s(o, "AppliedDate") + "T00:00:00", "FromDate", s(o, "FromDate") + "T00:00:00",
                        "ToDate", s(o, "ToDate") + "T00:00:00", "Remark", s(o, "Remark"), "AprvdRemark", s(o, "AprvdRemark"),
                        "ApprovedDate", s(o, "ApprovedDate")));
            }
            return StubServer.ok(data);
        });
        // the employee and everyone reporting to them, at any depth
        server.on("O3/EmployeesHierarchy", r -> {
            JsonObject self = db.employee(r.q("Empcode"));
            if (self == null) return StubServer.fail("Employee not found");
            JsonArray data = new JsonArray();
            data.add(StubServer.row("Name", s(self, "EmpName"), "EmpCode", s(self, "EmpCode")));
            for (int i = 0; i < data.size(); i++) {
                String boss = s(data.get(i).getAsJsonObject(), "EmpCode");
                for (JsonObject e : db.rows("employees", e -> s(e, "RepToCode").equalsIgnoreCase(boss)))
                    data.add(StubServer.row("Name", s(e, "EmpName"), "EmpCode", s(e, "EmpCode")));
            }
            return StubServer.ok(data);
        });
        server.on("O3/daily_attendance", r -> {
            String month = yearMonth(r.q("Month"));
            JsonObject e = db.employee(r.q("EmpCode"));
            JsonArray data = new JsonArray();
            for (JsonObject a : db.rows("attendance", a -> s(a, "EmployeeCode").equalsIgnoreCase(r.q("EmpCode"))
                    && month != null && s(a, "AttendanceDate").startsWith(month))) {
                JsonObject d = a.deepCopy();
                d.addProperty("Name", s(e, "EmpName"));
                data.add(d);
            }
            return StubServer.ok(data);
        });
        server.on("O3/o3_leave_deduction_report", r -> {
            JsonObject e = db.employee(r.q("Empcode"));
            JsonArray data = new JsonArray();
            for (JsonObject l : db.rows("leaveDeductions", l -> s(l, "EmployeeCode").equalsIgnoreCase(r.q("Empcode"))
                    && s(l, "ForMonth").equalsIgnoreCase(r.q("Month")))) {
                JsonObject d = l.deepCopy();
                d.addProperty("Name", s(e, "EmpName"));
                data.add(d);
            }
            return StubServer.ok(data);
        });
    }

    /** requests as the lists read them: every key present, "null" where the request has none */
    private static JsonArray requests(Db db, List<JsonObject> found) {
        JsonArray data = new JsonArray();
        for (JsonObject o : found) {
            JsonObject d = new JsonObject();
            for (String k : REQUEST) {
                JsonElement v = o.get(k);
                d.addProperty(k, v == null || v.isJsonNull() ? "null" : v.getAsString());
            }
            JsonObject e = db.employee(s(o, "EmpCode")), rep = db.employee(s(o, "RepTo"));
            d.addProperty("EmpName", s(e, "EmpName"));
            d.addProperty("RepToName", rep == null ? "null" : s(rep, "EmpName"));
            d.addProperty("PurposeType", reason(db, o));
            for (String k : new String[]{"AppliedDate", "FromDate", "ToDate"})
                d.addProperty(k, s(o, k) + "T00:00:00");
            data.add(d);
        }
        return data;
    }

    private static String reason(Db db, JsonObject request) {
        JsonObject t = db.first("o3Reasons", x -> s(x, "TypeId").equals(s(request, "TypeId")));
        return t == null ? "null" : s(t, "Description");
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** "Mar-2026" as "2026-03", null when not a month */
    private static String yearMonth(String month) {
        try {
            return new SimpleDateFormat("yyyy-MM").format(new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).parse(month));
        } catch (Exception e) {
            return null;
        }
    }
}
