// Part of the stand-in for the company's server: leave, the profile's leave balances and leave cancellation.
// Leaves are rows of table "leaves": Status Applied -> Approved/Rejected by the employee's reporting
// incharge; an approved leave may get a cancellation request (CancelStatus Pending, new dates within
// the old ones) that HR approves (the leave takes the new dates) or rejects.
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Leave {

    static void register(StubServer server) {
        Db db = server.db;
        server.on("LeaveApply/FindGender", r -> StubServer.ok(s(me(r), "Gender")));
        server.on("LeaveApply/LeaveTypes", r -> {
            JsonObject data = new JsonObject();
            data.add("HalfDayTime", db.table("halfDayTimes"));
            data.add("AlloweLeave", db.table("leaveCodes"));
            data.add("TypeOfLeaves", db.table("leaveTypes"));
            return StubServer.ok(data);
        });
        // what is left of each leave the employee is entitled to, in one object
        server.on("LeaveApply/GetLeavedtls", r -> {
            JsonArray data = new JsonArray();
            JsonObject entitled = db.first("leaveEntitlements", e -> s(e, "EmpCode").equalsIgnoreCase(s(me(r), "EmpCode")));
            if (entitled == null) return StubServer.ok(data);
            JsonObject left = new JsonObject();
            for (String code : entitled.keySet())
                if (!code.equals("EmpCode")) left.addProperty(code, number(balance(db, entitled, code, null)));
            data.add(left);
            return StubServer.ok(data);
        });
        server.on("LeaveApply/Demodatasave", r -> {
            JsonObject l = new JsonObject();
            l.addProperty("Empcode", r.q("Empcode"));
            l.addProperty("CreateDate", now());
            l.addProperty("Status", "Applied");
            String error = fill(db, r, l, null);
            if (error != null) return say(false, error);
            db.insert("leaves", l);
            return say(true, "Leave applied successfully");
        });
        // the employee's leaves still awaiting a decision, which they may change
        server.on("LeaveApply/GetEditdata", r -> list(db, db.rows("leaves", l -> mine(r, l) && s(l, "Status").equals("Applied")
                && (r.q("id").isEmpty() || s(l, "id").equals(r.q("id")))), false));
        server.on("LeaveApply/ModifyEmployeeApplyLeave", r -> {
            JsonObject l = leave(db, r.q("id"));
            if (l == null || !mine(r, l) || !s(l, "Status").equals("Applied"))
                return say(false, "Only your leave awaiting approval can be modified");
            JsonObject changed = l.deepCopy();
            String error = fill(db, r, changed, s(l, "id"));
            if (error != null) return say(false, error);
            for (String k : changed.keySet()) l.add(k, changed.get(k));
            return say(true, "Leave modified successfully");
        });
        server.on("LeaveApply/Getleave_history", r -> list(db, db.rows("leaves", l -> mine(r, l)), false));
        server.on("LeaveApply/employee_leave_history", r -> list(db, db.rows("leaves", l -> mine(r, l) && searched(r, l)), false));
        server.on("LeaveApply/GetReptolleave_history", r -> list(db, db.rows("leaves", l -> reportee(db, r, l)), false));
        server.on("LeaveApply/SearchAllemployeeleavehistory", r -> list(db, db.rows("leaves", l -> reportee(db, r, l) && searched(r, l)), false));
        server.on("LeaveApply/GetApprovalReject", r -> list(db, db.rows("leaves", l -> reportee(db, r, l) && s(l, "Status").equals("Applied")), true));
        server.on("LeaveApply/ImgAcceptLeaveApproval", r -> ask(db, r, "Approve"));
        server.on("LeaveApply/ImgRejectLeaveApproval", r -> ask(db, r, "Reject"));
        server.on("LeaveApply/SaveLeaveApproval", r -> decide(db, r, "Approved"));
        server.on("LeaveApply/SaveLeaveReject", r -> decide(db, r, "Rejected"));
        // the employee's approved leaves, which they may cancel or shorten
        server.on("LeaveApply/GetApproveCancelLeave", r -> list(db, db.rows("leaves", l -> mine(r, l) && s(l, "Status").equals("Approved")), true));
        server.on("LeaveApply/SaveApproveCancelLeave", r -> {
            JsonObject l = leave(db, r.q("Leave_id"));
            if (l == null || !mine(r, l) || !s(l, "Status").equals("Approved"))
                return say(false, "Only your approved leave can be cancelled");
            if (s(l, "CancelStatus").equals("Pending"))
                return say(false, "A cancellation of this leave is already waiting for HR");
            String from = r.q("NewStartDate"), to = r.q("NewLeaveEndDate");
            if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}") || to.compareTo(from) < 0
                    || from.compareTo(day(s(l, "LeaveStartDate"))) < 0 || to.compareTo(day(s(l, "LeaveEndDate"))) > 0)
                return say(false, "The new dates must lie within the approved leave");
            l.addProperty("CancelStatus", "Pending");
            l.addProperty("NewStartDate", from + "T00:00:00");
            l.addProperty("NewEndDate", to + "T00:00:00");
            l.addProperty("CancelReason", r.q("Reasonforleave"));
            return say(true, "Leave cancellation sent to HR");
        });
        // HR: the cancellation requests waiting for a decision, with the requested dates and reason
        server.on("LeaveApply/GetHRCancelApprovalLeave", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject l : db.rows("leaves", l -> s(l, "CancelStatus").equals("Pending"))) {
                JsonObject o = row(db, l, true);
                o.addProperty("Leave_Start_Date", s(l, "NewStartDate"));
                o.addProperty("Leave_End_Date", s(l, "NewEndDate"));
                o.addProperty("Purpose", s(l, "CancelReason"));
                data.add(o);
            }
            return StubServer.ok(data);
        });
        server.on("LeaveApply/SaveHRCancelApprovalLeave", r -> cancel(db, r, r.q("id"), "Approved"));
        server.on("LeaveApply/SaveHRCancelRejectLeave", r -> cancel(db, r, r.q("Leave_id"), "Rejected"));
    }

    /** checks a new or changed leave from the request and writes it into l; the refusal, else null */
    private static String fill(Db db, Req r, JsonObject l, String self) {
        JsonObject type = db.first("leaveTypes", t -> s(t, "LeaveCode").equals(r.q("LeaveType")));
        String from = r.q("LeaveStartDate"), to = r.q("LeaveEndDate");
        if (type == null || r.q("LeaveCode").isEmpty() || r.q("LeavePurpose").trim().isEmpty())
            return "Please give the leave type, code and reason";
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}") || to.compareTo(from) < 0)
            return "ToDate is not less than from date";
        if (!db.rows("leaves", o -> !s(o, "id").equals(self) && s(o, "Empcode").equalsIgnoreCase(s(l, "Empcode"))
                && !s(o, "Status").equals("Rejected") && day(s(o, "LeaveStartDate")).compareTo(to) <= 0
                && day(s(o, "LeaveEndDate")).compareTo(from) >= 0).isEmpty())
            return "Leave already applied between these dates";
        l.addProperty("LeaveType", s(type, "Description"));
        l.addProperty("LeaveCode", r.q("LeaveCode"));
        l.addProperty("LeaveStartDate", from + "T00:00:00");
        l.addProperty("LeaveEndDate", to + "T00:00:00");
        l.addProperty("LeaveStartTime", r.q("LeaveStartTime"));
        l.addProperty("LeaveEndTime", r.q("LeaveEndTime"));
        l.addProperty("HalfDay", r.q("Leavehalfday"));
        l.addProperty("Purpose", r.q("LeavePurpose"));
        if (s(type, "Description").equals("LWP")) return null;
        JsonObject entitled = db.first("leaveEntitlements", e -> s(e, "EmpCode").equalsIgnoreCase(s(l, "Empcode")));
        double left = entitled == null || !entitled.has(r.q("LeaveCode")) ? 0 : balance(db, entitled, r.q("LeaveCode"), self);
        return days(l) > left ? "Insufficient " + r.q("LeaveCode") + " balance: " + number(left) + " day(s) left" : null;
    }

    /** entitlement less the days of the employee's applied and approved leaves of that code (but one) */
    private static double balance(Db db, JsonObject entitled, String code, String except) {
        double left = entitled.get(code).getAsDouble();
        for (JsonObject l : db.rows("leaves", l -> s(l, "Empcode").equalsIgnoreCase(s(entitled, "EmpCode"))
                && s(l, "LeaveCode").equals(code) && !s(l, "Status").equals("Rejected") && !s(l, "id").equals(except)))
            left -= days(l);
        return left;
    }

    private static double days(JsonObject l) {
        long n = ChronoUnit.DAYS.between(LocalDate.parse(day(s(l, "LeaveStartDate"))), LocalDate.parse(day(s(l, "LeaveEndDate")))) + 1;
        return s(l, "LeaveType").equals("Half Day") ? n / 2.0 : n;
    }

    /** the manager's question before a decision, which the app shows and (for approval) looks for */
    private static Map<String, Object> ask(Db db, Req r, String what) {
        JsonObject l = leave(db, r.q("id"));
        if (l == null || !reportee(db, r, l)) return say(false, "This leave is not for you to decide");
        if (!s(l, "Status").equals("Applied")) return say(false, "This leave is already " + s(l, "Status"));
        return say(true, "Are you sure you want to " + what + " the leave of " + s(db.employee(s(l, "Empcode")), "EmpName")
                + " from " + day(s(l, "LeaveStartDate")) + " to " + day(s(l, "LeaveEndDate")) + "?");
    }

    private static Map<String, Object> decide(Db db, Req r, String status) {
        JsonObject l = leave(db, r.q("id"));
        if (l == null || !reportee(db, r, l) || !s(l, "Status").equals("Applied"))
            return say(false, "This leave is not waiting for your decision");
        l.addProperty("Status", status);
        l.addProperty("ApprovalDate", now());
        l.addProperty("Comment", r.q("Comment"));
        l.addProperty("SanctioningAuthority", s(me(r), "EmpName"));
        return say(true, "Leave " + status.toLowerCase());
    }

    /** HR's decision on a cancellation: approved, the leave takes the requested dates */
    private static Map<String, Object> cancel(Db db, Req r, String id, String status) {
        JsonObject l = leave(db, id);
        if (l == null || !s(l, "CancelStatus").equals("Pending")) return say(false, "No cancellation of this leave is waiting");
        l.addProperty("CancelStatus", status);
        l.addProperty("CancelComment", r.q("Comment"));
        if (status.equals("Approved")) {
            l.addProperty("LeaveStartDate", s(l, "NewStartDate"));
            l.addProperty("LeaveEndDate", s(l, "NewEndDate"));
        }
        return say(true, "Leave cancellation " + status.toLowerCase());
    }

    /** a list of leaves in the keys the history screens read, or (underscored) those the approval screens read */
    private static Map<String, Object> list(Db db, List<JsonObject> leaves, boolean underscored) {
        JsonArray data = new JsonArray();
        for (JsonObject l : leaves) data.add(row(db, l, underscored));
        return StubServer.ok(data);
    }

    private static JsonObject row(Db db, JsonObject l, boolean underscored) {
        JsonObject e = db.employee(s(l, "Empcode"));
        JsonObject rep = db.employee(s(e, "RepToCode"));
        String status = s(l, "CancelStatus").isEmpty() ? s(l, "Status") : "Cancellation " + s(l, "CancelStatus");
        if (!underscored)
            return StubServer.row("id", s(l, "id"), "Empcode", s(l, "Empcode"), "EmpName", s(e, "EmpName"),
                    "LeaveStartDate", s(l, "LeaveStartDate"), "LeaveEndDate", s(l, "LeaveEndDate"),
                    "LeaveStartTime", s(l, "LeaveStartTime"), "LeaveEndTime", s(l, "LeaveEndTime"), "HalfDay", s(l, "HalfDay"),
                    "LeaveCode", s(l, "LeaveCode"), "LeaveType", s(l, "LeaveType"), "Status", status, "Statuss", status,
                    "Purpose", s(l, "Purpose"), "CreateDate", s(l, "CreateDate"), "SanctioningIncharge", rep == null ? "" : s(rep, "EmpName"),
                    "ApprovalDate", s(l, "ApprovalDate"), "Comment", s(l, "Comment"), "SanctioningAuthority", s(l, "SanctioningAuthority"));
        return StubServer.row("id", s(l, "id"), "Empcode", s(l, "Empcode"), "empCode", s(l, "Empcode"), "EmpName", s(e, "EmpName"),
                "empName", s(e, "EmpName"), "Employee", s(e, "EmpName"), "LeaveType", s(l, "LeaveType"), "Leave_Type", s(l, "LeaveType"),
                "LeaveCode", s(l, "LeaveCode"), "Leave_Start_Date", s(l, "LeaveStartDate"), "Leave_End_Date", s(l, "LeaveEndDate"),
                "Leave_Start_Time", s(l, "LeaveStartTime"), "Leave_End_Time", s(l, "LeaveEndTime"), "Purpose", s(l, "Purpose"),
                "Status", status, "Statuss", status, "Reporting_Incharge", rep == null ? "" : s(rep, "EmpName"),
                "SanctioningIncharge", rep == null ? "" : s(rep, "EmpName"), "Leave_Application_Date", s(l, "CreateDate"),
                "Approval_Date", s(l, "ApprovalDate"), "comment", s(l, "Comment"));
    }

    /** a search by dates (the leaves touching them, either may be empty) and status ("All" or none: any) */
    private static boolean searched(Req r, JsonObject l) {
        String status = r.q("Status");
        return (r.q("Fromdate").isEmpty() || day(s(l, "LeaveEndDate")).compareTo(r.q("Fromdate")) >= 0)
                && (r.q("ToDate").isEmpty() || day(s(l, "LeaveStartDate")).compareTo(r.q("ToDate")) <= 0)
                && (status.isEmpty() || status.equals("All") || status.equals("null") || s(l, "Status").equals(status));
    }

    private static JsonObject me(Req r) {
        return r.db.employee(r.q("username"));
    }

    private static boolean mine(Req r, JsonObject l) {
        return s(l, "Empcode").equalsIgnoreCase(r.q("username"));
    }

    /** the leave is of someone who reports to the caller */
    private static boolean reportee(Db db, Req r, JsonObject l) {
        JsonObject e = db.employee(s(l, "Empcode"));
        return e != null && s(e, "RepToCode").equalsIgnoreCase(r.q("username"));
    }

    private static JsonObject leave(Db db, String id) {
        return db.first("leaves", l -> s(l, "id").equals(id));
    }

    private static String day(String date) {
        return date.length() < 10 ? date : date.substring(0, 10);
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** an answer whose Data is the message the app shows */
    private static Map<String, Object> say(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", ok);
        m.put("Data", message);
        m.put("Message", message);
        return m;
    }
}
