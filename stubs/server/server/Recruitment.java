// Part of the stand-in for the company's server: branch allocation, joinings, interview dates and confirmations.
// A joining's DOJ (and an interview row's For_Day) may be seeded as "+n"/"-n": that many days from the server's start.
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

class Recruitment {

    static final String[] ROLES = {"FL", "TL", "HOL", "ARM", "RM"};

    static void register(StubServer server) {
        Db db = server.db;
        for (JsonObject j : db.rows("joinings", j -> true)) relative(j, "DOJ");
        for (JsonObject d : db.rows("interviewDates", d -> true)) relative(d, "For_Day");

        // head counts per branch: budget, existing and in-progress from the seed plus the joinings allocated since
        server.on("Allocation/AllocateEmployees", r -> {
            JsonArray listed = new JsonArray(), others = new JsonArray(), planned = new JsonArray();
            for (JsonObject b : db.rows("branches", b -> true)) {
                JsonObject h = db.first("headcounts", x -> s(x, "Branch").equals(s(b, "BranchCode")));
                (h == null ? others : listed).add(StubServer.row("BranchCode", s(b, "BranchCode"), "BranchName", s(b, "BranchName")));
                if (h == null) continue;
                JsonObject p = StubServer.row("Branch", s(b, "BranchCode"), "Branch_Name", s(b, "BranchName"));
                int[] total = new int[4];
                for (String role : ROLES) {
                    int bgt = h.get("Bgt_" + role).getAsInt();
                    int ext = h.get("Ext_" + role).getAsInt() + joined(db, b, role, "Joined");
                    int prg = h.get("Prg_" + role).getAsInt() + joined(db, b, role, "Allocated");
                    int[] v = {bgt, ext, prg, bgt - ext - prg};
                    String[] key = {"Bgt_", "Ext_", "Prg_", "Shrt_"};
                    for (int i = 0; i < 4; i++) {
                        p.addProperty(key[i] + role, v[i]);
                        total[i] += v[i];
                    }
                }
                p.addProperty("Total_BGT", total[0]);
                p.addProperty("Total_Ext", total[1]);
                p.addProperty("Total_Prg", total[2]);
                p.addProperty("Total_Shrt", total[3]);
                planned.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("BranchList", listed);
            data.add("OtherBranches", others);
            data.add("PlannedData", planned);
            return StubServer.ok(data);
        });
        // what a branch's new joinings can be given, and the joinings not yet allocated
        server.on("Allocation/AssignBrachToEmployee", r -> {
            JsonObject data = new JsonObject();
            data.add("EprBranches", db.table("branches"));
            JsonArray managers = new JsonArray();
            for (JsonObject e : db.rows("employees", e -> s(e, "Role").equalsIgnoreCase("mgr")))
                managers.add(StubServer.row("EmpCode", s(e, "EmpCode"), "Name", s(e, "EmpName"), "Level", s(e, "JobTitleCode")));
            data.add("RepTo", managers);
            data.add("HOL", managers);
            JsonArray cities = new JsonArray();
            for (JsonObject c : db.rows("cities", c -> true)) cities.add(StubServer.row("City", s(c, "City")));
            data.add("City", cities);
            data.add("Regions", db.table("regions"));
            data.add("EmpLevel", db.table("levels"));
            JsonArray fresh = new JsonArray();
            for (JsonObject j : db.rows("joinings", j -> s(j, "Branch_Code").isEmpty())) fresh.add(joining(j));
            data.add("NewJoinings", fresh);
            return StubServer.ok(data);
        });
        server.on("Recuritment/SubmitNewJoining", r -> {
            JsonObject b = db.first("branches", x -> s(x, "BranchCode").equals(r.q("Branch_Code")));
            if (b == null) return refuse("Branch not found");
            String[] codes = r.q("TempCode").split(",");
            for (String c : codes)
                if (db.first("joinings", j -> s(j, "Temp_Code").equals(c.trim()) && s(j, "Branch_Code").isEmpty()) == null)
                    return refuse("Joining " + c.trim() + " is not open for allocation");
            for (String c : codes) {
                JsonObject j = db.first("joinings", x -> s(x, "Temp_Code").equals(c.trim()));
                for (String k : new String[]{"RepTo", "EprBranchCode", "HOL", "Region", "PostingCity"}) j.addProperty(k, r.q(k));
                j.addProperty("Branch_Code", s(b, "BranchCode"));
                j.addProperty("Status", "Allocated");
            }
            return StubServer.ok(codes.length + " joining(s) allocated to " + s(b, "BranchName"));
        });
        // the allocated joinings whose joining report this employee (their HOL) fills
        server.on("Recuritment/GetjoiningReport", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject j : db.rows("joinings", j -> s(j, "HOL").equalsIgnoreCase(r.q("Tempcode")) && s(j, "Status").equals("Allocated"))) {
                JsonObject b = db.first("branches", x -> s(x, "BranchCode").equals(s(j, "Branch_Code")));
                JsonObject d = joining(j);
                d.addProperty("Branch_Code", s(j, "Branch_Code"));
                d.addProperty("Branch_Name", b == null ? "" : s(b, "BranchName"));
                data.add(d);
            }
            return StubServer.ok(data);
        });
        server.on("Recuritment/SaveJoinReport", r -> report(db, r.q("TempCode"), "Joined", null, r.q("remark"), "Joining report saved"));
        server.on("Recuritment/SaveExtCancell", r -> report(db, r.q("temp_code"), "Not Joined", null, r.q("Remark"), "Candidate marked as not joined"));
        server.on("Recuritment/JoinLater", r -> {
            LocalDate doj;
            try {
                doj = LocalDate.parse(r.q("DOJ"));
            } catch (Exception e) {
                return StubServer.fail("Enter the new date of joining");
            }
            if (doj.isBefore(LocalDate.now())) return StubServer.fail("The new date of joining can not be in the past");
            return report(db, r.q("TempCode"), "Allocated", doj.toString(), r.q("Remark"), "Date of joining moved to " + doj);
        });

        // interview dates of the employee and of those reporting to them
        server.on("Recuritment/GetDateAvailbilitychk", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject d : db.rows("interviewDates", d -> true)) {
                JsonObject e = db.employee(s(d, "Emp_Code"));
                if (e == null || !s(d, "Emp_Code").equalsIgnoreCase(r.q("EmpCode")) && !s(e, "RepToCode").equalsIgnoreCase(r.q("EmpCode"))) continue;
                JsonObject b = db.first("branches", x -> s(x, "BranchCode").equals(s(d, "Branch_code")));
                JsonObject row = d.deepCopy();
                row.addProperty("Emp_Name", s(e, "EmpName"));
                row.addProperty("Branch_Name", b == null ? "" : s(b, "BranchName"));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        server.on("Recuritment/Savegtallintervierdts", r -> {
            JsonArray rows = r.json().getAsJsonArray();
            for (JsonElement x : rows)
                if (db.first("interviewDates", d -> s(d, "id").equals(s(x.getAsJsonObject(), "id"))) == null)
                    return StubServer.fail("Interview date " + s(x.getAsJsonObject(), "fordates") + " not found");
            for (JsonElement x : rows)
                db.first("interviewDates", d -> s(d, "id").equals(s(x.getAsJsonObject(), "id")))
                        .addProperty("Chk", s(x.getAsJsonObject(), "chkes"));
            return StubServer.ok(rows.size() + " dates saved");
        });

        // confirmation tasks assigned to the employee
        server.on("Recuritment/GetConfirmation", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : db.rows("confirmations", t -> s(t, "Type").equalsIgnoreCase(r.q("type"))
                    && s(t, "AssignToCode").equalsIgnoreCase(r.q("username"))))
                data.add(t);
            return StubServer.ok(data);
        });
        server.on("Recuritment/RegisterConfirmation", r -> {
            JsonObject data = new JsonObject();
            data.add("Extension", db.table("confirmExtensions"));
            data.add("Options", db.table("confirmOptions"));
            data.add("Months", db.table("confirmMonths"));
            return StubServer.ok(data);
        });
        // an extension moves the task's date on; any other status completes it
        server.on("Recuritment/SaveEmployeeConfirmation", r -> {
            JsonObject t = db.first("confirmations", x -> s(x, "TaskCode").equals(r.q("TaskCode"))
                    && s(x, "AssignToCode").equalsIgnoreCase(r.q("username")));
            JsonObject o = db.first("confirmOptions", x -> s(x, "Id").equals(r.q("ConfirmStatus")));
            if (t == null) return refuse("Task not found");
            if (o == null) return refuse("Select the confirmation status");
            t.addProperty("Feedback", r.q("Remark"));
            t.addProperty("Status", s(o, "Name"));
            if (s(o, "Name").contains("Ext")) {
                JsonObject m = db.first("confirmMonths", x -> s(x, "Id").equals(r.q("ExtendedMonths")));
                if (m == null) return refuse("Select the months of extension");
                t.addProperty("Till", LocalDate.parse(s(t, "Till").substring(0, 10)).plusMonths(Integer.parseInt(s(m, "Id"))) + "T00:00:00");
                t.addProperty("ExtOption", r.q("ExtOption"));
                return StubServer.ok("Confirmation extended by " + s(m, "Name"));
            }
            t.addProperty("IsCompleted", "Yes");
            t.addProperty("CmpltdBy", r.q("username"));
            t.addProperty("CompletedBy", s(db.employee(r.q("username")), "EmpName"));
            t.addProperty("CompletedOn", LocalDate.now() + "T00:00:00");
            return StubServer.ok(s(t, "AssignFor") + ": " + s(o, "Name"));
        });
        // monthly target and sale of an employee since employment: months 1-6 each, 7-11 together
        server.on("Recuritment/GetShortfall", r -> {
            JsonObject e = db.employee(r.q("EmployeeCode"));
            JsonObject f = db.first("shortfalls", x -> s(x, "EmpCode").equalsIgnoreCase(r.q("EmployeeCode")));
            if (e == null) return StubServer.fail("Employee not found");
            JsonObject d = StubServer.row("EmpCode", s(e, "EmpCode"), "Name", s(e, "EmpName"));
            if (f == null) return StubServer.ok(d);
            d.addProperty("EmployeementDate", s(f, "EmployeementDate"));
            JsonArray target = f.getAsJsonArray("Target"), sale = f.getAsJsonArray("Sale");
            int t7 = 0, s7 = 0;
            for (int i = 0; i < target.size(); i++) {
                int t = target.get(i).getAsInt(), sold = sale.get(i).getAsInt();
                if (i < 6) {
                    d.addProperty("Mon" + (i + 1) + "Target", t);
                    d.addProperty("Mon" + (i + 1) + "Sale", sold);
                    d.addProperty("Mon" + (i + 1) + "shortFall", Math.max(0, t - sold));
                } else {
                    t7 += t;
                    s7 += sold;
                }
            }
            d.addProperty("Mon711Target", t7);
            d.addProperty("Mon710Sale", s7);
            d.addProperty("Mon710shortFall", Math.max(0, t7 - s7));
            d.addProperty("EmpCount", target.size());
            return StubServer.ok(d);
        });
    }

    /** a seeded "+n"/"-n" date becomes that many days from today */
    private static void relative(JsonObject row, String key) {
        if (s(row, key).matches("[+-]\\d+")) row.addProperty(key, LocalDate.now().plusDays(Integer.parseInt(s(row, key))).toString());
    }

    /** joinings of a branch in a state, at the level of a role */
    private static int joined(Db db, JsonObject branch, String role, String status) {
        return db.rows("joinings", j -> s(j, "Branch_Code").equals(s(branch, "BranchCode")) && s(j, "Status").equals(status)
                && db.first("levels", l -> s(l, "Id").equals(s(j, "Emp_Level")) && s(l, "Role").equals(role)) != null).size();
    }

    /** a joining as the lists show it; NoOfDays is "0" only on the day of joining */
    private static JsonObject joining(JsonObject j) {
        JsonObject d = StubServer.row("Temp_Code", s(j, "Temp_Code"), "Remark", s(j, "Remark"), "Name", s(j, "Name"),
                "Email", s(j, "Email"), "Mobile", s(j, "Mobile"), "Designation", s(j, "Designation"),
                "Division", s(j, "Division"), "DOJ", s(j, "DOJ"), "Emp_Level", s(j, "Emp_Level"));
        d.addProperty("NoOfDays", Math.abs(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(j, "DOJ")))));
        return d;
    }

    /** the joining report of a candidate still awaited: a new state, maybe a new DOJ, and the remark */
    private static Map<String, Object> report(Db db, String code, String status, String doj, String remark, String done) {
        JsonObject j = db.first("joinings", x -> s(x, "Temp_Code").equals(code) && s(x, "Status").equals("Allocated"));
        if (j == null) return StubServer.fail("Candidate " + code + " is not awaiting a joining report");
        if (remark.trim().isEmpty()) return StubServer.fail("Enter a remark");
        j.addProperty("Status", status);
        j.addProperty("Remark", remark);
        if (doj != null) j.addProperty("DOJ", doj);
        return StubServer.ok(done);
    }

    /** a refusal for callers that show only Data */
    private static Map<String, Object> refuse(String message) {
        Map<String, Object> m = StubServer.fail(message);
        m.put("Data", message);
        return m;
    }
}
