// Part of the stand-in for the company's server: complaints, stationery requests, suggestions and cases.
// All three kinds are rows of "complaints" (Select_type = the title sent), assigned to the employee that
// their type names; the history of each is in "complaintHistory".
package server;

import static server.Db.s;
import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.row;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.function.Predicate;

class Complaint {

    static final String STATIONARY = "Stationary";

    /** the fields a case row carries in the lists ("" when not set) */
    static final String[] CASE = {"id", "Complaint_Query_No", "Employee_code", "Name", "Select_type", "Type_name", "othertype",
            "nature_name", "Coworker_Name", "Department", "Product_Type", "Product_Name", "problem_dtls", "sugggestion", "solution",
            "CloserDate", "Type", "Case_Create_Date", "Assigned", "assign_to", "Assign_date", "branchname", "satisfied",
            "RequestStatus", "ResponseStatus", "Status", "ImageName"};

    /** label and field of the lines of a case's view */
    static final String[][] VIEW = {{"Complaint No", "Complaint_Query_No"}, {"Type", "Select_type"}, {"Query Type", "Type_name"},
            {"Other Type", "othertype"}, {"Nature", "nature_name"}, {"Other Nature", "OtherNature"}, {"Department", "Department"},
            {"Branch", "branchname"}, {"Co-worker", "Coworker_Name"}, {"Complaint", "problem_dtls"}, {"Suggestion", "sugggestion"},
            {"Solution", "solution"}, {"Document", "ImageName"}};

    static void register(StubServer server) {
        Db db = server.db;
        server.on("Recuritment/GetComplaintAllBranches", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject b : db.rows("branches", b -> true))
                data.add(row("BranchCode", s(b, "BranchCode"), "BranchName", s(b, "BranchName")));
            return ok(data);
        });
        server.on("Recuritment/GetComplaintAllBranchesEmployee", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject e : db.rows("employees", e -> s(e, "EmpBranch").equalsIgnoreCase(r.q("branch"))))
                data.add(row("Name", s(e, "EmpName"), "Code", s(e, "EmpCode")));
            return ok(data);
        });
        server.on("Recuritment/GetFindtyes", r -> ok(types(db, r.q("type"))));
        server.on("Recuritment/Recommodationandsuggestion", r -> ok(types(db, "Recommendation & Suggestion")));
        server.on("Recuritment/GetDepartmentsdtls", r -> ok(db.table("complaintDepartments")));
        server.on("Recuritment/GetNatureOfcomplaints", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject n : db.rows("complaintNatures", n -> s(n, "natr").equals(r.q("natr"))))
                data.add(row("id", s(n, "id"), "nature_name", s(n, "nature_name")));
            return ok(data);
        });
        server.on("Recuritment/GetBrowszerdtls", r -> ok(db.table("brochures")));
        server.on("Recuritment/Submitcomplaints", r -> submit(db, r));

        // the employee's own complaints and suggestions; "Name" is the person the case is with
        server.on("Recuritment/GetcomplaintReport", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("complaints", c -> !s(c, "Select_type").equals(STATIONARY)
                    && s(c, "Employee_code").equalsIgnoreCase(r.q("Empcode")))) {
                JsonObject o = caseRow(c);
                o.addProperty("Full_Name", s(c, "Name"));
                o.addProperty("Name", s(c, "Assigned"));
                data.add(o);
            }
            return ok(data);
        });
        server.on("Recuritment/GetcomplaintView", r -> {
            JsonObject c = byId(db, r.q("AtndsId"));
            if (c == null) return fail("Case not found");
            JsonArray data = new JsonArray();
            for (String[] line : VIEW)
                if (!s(c, line[1]).isEmpty()) data.add(row("id", data.size() + 1, "Type", line[0], "Description", s(c, line[1])));
            return ok(data);
        });
        server.on("Recuritment/GetcomplaintHistoryView", r -> {
            JsonObject c = byId(db, r.q("AtndsId"));
            if (c == null) return fail("Case not found");
            JsonArray data = new JsonArray();
            for (JsonObject h : db.rows("complaintHistory", h -> s(h, "case").equals(s(c, "id"))))
                data.add(row("id", s(h, "id"), "Employee_code", s(c, "Employee_code"), "Name", s(c, "Name"),
                        "Problem_Number", s(c, "Complaint_Query_No"), "Problem_Type", s(c, "Type_name"), "Type_Data", s(c, "nature_name"),
                        "Problem_Create_Date", s(c, "Case_Create_Date"), "Updated_By", s(h, "Updated_By"), "Status", s(h, "Status"),
                        "Remark", s(h, "Remark"), "Action_Date", s(h, "Action_Date"), "other_type", s(c, "othertype")));
            return ok(data);
        });
        // the complainant rates the solution: satisfied closes the case, not satisfied sends it back
        server.on("Recuritment/SaveFeedback", r -> {
            JsonObject c = db.first("complaints", c1 -> s(c1, "id").equals(r.q("hdnid"))
                    && s(c1, "Employee_code").equalsIgnoreCase(r.q("empcode")) && s(c1, "Status").equalsIgnoreCase("Close"));
            if (c == null) return fail("Case not found");
            c.addProperty("satisfied", r.q("support"));
            feedback(db, c, r.q("support").equals("Satisfied"), r.q("cmnt"));
            return ok("Feedback saved successfully");
        });

        // the employee's own stationery and brochure requests
        server.on("Recuritment/GetEmpStationaryReport", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("complaints", c -> s(c, "Select_type").equals(STATIONARY)
                    && s(c, "Employee_code").equalsIgnoreCase(r.q("username"))))
                data.add(row("id", s(c, "id"), "Require_No", s(c, "Complaint_Query_No"), "Username", s(c, "Name"),
                        "Empcode", s(c, "Employee_code"), "Type_name", s(c, "Type_name"), "order_qnty", s(c, "Quantity"),
                        "order_date", s(c, "Case_Create_Date"), "order_rmk", s(c, "Remark"), "Assign_Name", s(c, "Assigned"),
                        "assign_to", s(c, "assign_to"), "Branch_Name", s(c, "branchname"), "Closerdate", s(c, "CloserDate"),
                        "Received", s(c, "Received"), "Question", s(c, "Question"), "Received_Date", s(c, "Received_Date"),
                        "RequestStatus", s(c, "RequestStatus"), "ResponseStatus", s(c, "ResponseStatus"), "type", s(c, "Brochure"),
                        "Status", s(c, "Status")));
            return ok(data);
        });
        server.on("Recuritment/GetEmpStationaryHistory", r -> {
            JsonObject c = byId(db, r.q("vdtl"));
            if (c == null) return fail("Request not found");
            JsonArray data = new JsonArray();
            for (JsonObject h : db.rows("complaintHistory", h -> s(h, "case").equals(s(c, "id"))))
                data.add(row("id", s(h, "id"), "Require_No", s(c, "Complaint_Query_No"), "Employee_Code", s(c, "Employee_code"),
                        "Employee_Name", s(c, "Name"), "Request_Type", s(c, "Type_name"), "Order_Quantity", s(c, "Quantity"),
                        "Order_Date", s(c, "Case_Create_Date"), "Updated_By", s(h, "Updated_By"), "Status", s(h, "Status"),
                        "Remark", s(h, "Remark"), "Received_Quantity", s(c, "Received"), "Action_Date", s(h, "Action_Date"),
                        "Other", s(c, "Brochure")));
            return ok(data);
        });
        // the requester confirms a delivered request
        server.on("Recuritment/SaveRequestFeedback", r -> {
            JsonObject c = db.first("complaints", c1 -> s(c1, "id").equals(r.q("hdnid")) && s(c1, "Select_type").equals(STATIONARY)
                    && s(c1, "Employee_code").equalsIgnoreCase(r.q("empcode")) && s(c1, "Status").equalsIgnoreCase("Close"));
            if (c == null) return fail("Request not found");
            c.addProperty("Question", r.q("Satisfied"));
            feedback(db, c, r.q("Satisfied").equals("Received"), r.q("remark"));
            return ok("Feedback saved successfully");
        });

        // cases assigned to the caller: all, or by title, status and text
        server.on("Recuritment/ComplaintComboPhase", r -> {
            JsonObject data = new JsonObject();
            data.add("Title", db.table("caseTitles"));
            data.add("Status", db.table("caseStatuses"));
            return ok(data);
        });
        server.on("Recuritment/GetTblTransferCase", r -> cases(db, r, c -> true));
        server.on("Recuritment/SearchTblTransferCase", r -> cases(db, r, c -> s(c, "Select_type").equalsIgnoreCase(r.q("type"))
                && s(c, "Status").equalsIgnoreCase(r.q("status"))
                && (s(c, "Complaint_Query_No") + " " + s(c, "Name") + " " + s(c, "problem_dtls")).toLowerCase().contains(r.q("cQ_Search").toLowerCase())));
        // the assignee's solution: Close asks the complainant for feedback, Open keeps the case with a closing date
        server.on("Recuritment/sendquerymail", r -> {
            JsonObject c = db.first("complaints", c1 -> s(c1, "id").equals(r.q("id")) && s(c1, "assign_to").equalsIgnoreCase(r.q("username")));
            if (c == null) return fail("Case not found");
            boolean close = r.q("type").equals("Close");
            c.addProperty("solution", r.q("remarks"));
            c.addProperty("Type", r.q("type"));
            c.addProperty("Status", close ? "Close" : "Open");
            c.addProperty("CloserDate", close ? LocalDate.now().toString() : r.q("CloserDate"));
            c.addProperty("SolvedOn", close ? LocalDate.now().toString() : "");
            c.addProperty("RequestStatus", String.valueOf(close));
            c.addProperty("ResponseStatus", "false");
            history(db, c, s(c, "Assigned"), s(c, "Status"), r.q("remarks"));
            return ok("Solution sent to " + s(c, "Name"));
        });
    }

    static JsonArray types(Db db, String kind) {
        JsonArray data = new JsonArray();
        for (JsonObject t : db.rows("complaintTypes", t -> s(t, "Kind").equalsIgnoreCase(kind)))
            data.add(row("id", s(t, "id"), "Type_name", s(t, "Type_name")));
        return data;
    }

    static JsonObject byId(Db db, String id) {
        return db.first("complaints", c -> s(c, "id").equals(id));
    }

    /** a parameter the app fills with the word null when unused */
    static String v(Req r, String name) {
        return r.q(name).equals("null") ? "" : r.q(name);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static Object submit(Db db, Req r) {
        String title = r.q("title");
        JsonObject type = db.first("complaintTypes", t -> s(t, "Kind").equals(title) && s(t, "id").equals(r.q("Typecomplaint")));
        JsonObject me = db.employee(r.q("Empcode"));
        if (type == null || me == null) return fail("Please select a valid type");
        JsonObject to = db.employee(s(type, "AssignTo"));
        JsonObject nature = db.first("complaintNatures", n -> s(n, "id").equals(v(r, "Nature_Complaints")));
        JsonObject coworker = db.employee(v(r, "coworker"));
        JsonObject branch = db.first("branches", b -> s(b, "BranchCode").equals(title.equals(STATIONARY) ? s(me, "EmpBranch") : v(r, "branch")));
        JsonObject brochure = db.first("brochures", b -> s(b, "ImageDetailId").equals(v(r, "BrousherName")));
        String now = now();
        JsonObject c = db.insert("complaints", row("Select_type", title, "Employee_code", s(me, "EmpCode"), "Name", s(me, "EmpName"),
                "Type_name", s(type, "Type_name"), "othertype", v(r, "otherstype"), "nature_name", nature == null ? "" : s(nature, "nature_name"),
                "OtherNature", v(r, "OtherntrComplaint"), "Coworker_Name", coworker == null ? "" : s(coworker, "EmpName"),
                "Department", v(r, "Department"), "branchname", branch == null ? "" : s(branch, "BranchName"),
                "problem_dtls", v(r, "problems"), "sugggestion", v(r, "suggestion"), "Quantity", v(r, "quantity"), "Remark", v(r, "st_remark"),
                "Brochure", brochure == null || s(brochure, "ImageDetailId").equals("0") ? v(r, "othrbrowser") : s(brochure, "Title"),
                "assign_to", s(to, "EmpCode"), "Assigned", s(to, "EmpName"), "Assign_date", now, "Case_Create_Date", now,
                "Status", "Pending", "RequestStatus", "false", "ResponseStatus", "false"));
        c.addProperty("Complaint_Query_No", (title.equals(STATIONARY) ? "RQ" : "CQ") + s(c, "id"));
        byte[] document = r.files.get("document");
        if (document != null) {
            c.addProperty("ImageName", s(c, "Complaint_Query_No") + "-document");
            c.addProperty("Document", Base64.getEncoder().encodeToString(document));
        }
        history(db, c, s(me, "EmpName"), "Pending", "Registered");
        return ok("Saved");
    }

    static void history(Db db, JsonObject c, String by, String status, String remark) {
        db.insert("complaintHistory", row("case", s(c, "id"), "Updated_By", by, "Status", status, "Remark", remark, "Action_Date", now()));
    }

    /** the requester's answer to a solution: yes closes it, no opens it again */
    static void feedback(Db db, JsonObject c, boolean yes, String remark) {
        c.addProperty("RequestStatus", "false");
        c.addProperty("ResponseStatus", "true");
        c.addProperty("Status", yes ? "Closed" : "Open");
        history(db, c, s(c, "Name"), s(c, "Status"), remark);
    }

    static JsonObject caseRow(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String key : CASE) o.addProperty(key, s(c, key));
        o.addProperty("assign_name", s(c, "Assigned"));
        o.addProperty("Days_end_closing", ChronoUnit.DAYS.between(LocalDate.parse(s(c, "Case_Create_Date").substring(0, 10)), LocalDate.now()));
        o.addProperty("SolutionDate", s(c, "SolvedOn").isEmpty() ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(s(c, "SolvedOn")), LocalDate.now()));
        return o;
    }

    static Object cases(Db db, Req r, Predicate<JsonObject> match) {
        JsonArray data = new JsonArray();
        for (JsonObject c : db.rows("complaints", c -> s(c, "assign_to").equalsIgnoreCase(r.q("assigncode")) && match.test(c))) {
            JsonObject o = caseRow(c);
            o.addProperty("Case_create_date", s(c, "Case_Create_Date"));
            data.add(o);
        }
        return ok(data);
    }
}
