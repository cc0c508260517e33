// Part of the stand-in for the company's server: employees (the app's login), and the visiting-card
// profile that the dashboard reads.
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Account {

    static void register(StubServer server) {
        Db db = server.db;
        server.on("Account/Employees", r -> {
            JsonObject e = db.employee(r.q("EmpCode"));
            if (e == null) return StubServer.fail("Employee not found");
            // The reporting manager is found through RepToCode; when no employee matches, the
            // three RepTo fields below come back as empty strings rather than failing the call.
            JsonObject rep = db.employee(s(e, "RepToCode"));
            // A deep copy is edited so that dropping the password and adding the manager's fields
            // leaves the stored employee row unchanged for later lookups.
            JsonObject d = e.deepCopy();
            d.remove("EmpPass");
            // The stored Image value is a path that is prefixed with the request's base to make a
            // full address.
            d.addProperty("Image", r.base + s(e, "Image"));
            d.addProperty("RepToName", rep == null ? "" : s(rep, "EmpName"));
            d.addProperty("RepToMobile", rep == null ? "" : s(rep, "EmpMobile"));
            d.addProperty("RepToEmail", rep == null ? "" : s(rep, "EmpEmail"));
            d.addProperty("Message", "Employee found");
            return StubServer.ok(d);
        });
        server.on("VisitingCardInfo/VisitingCardInformation", r -> {
            JsonObject e = db.employee(r.q("EmpCode"));
            if (e == null) return StubServer.fail("No record in list");
            JsonArray data = new JsonArray();
            // The answer is a one-row array built from the employee's own fields; an unknown code
            // fails instead of returning an empty array.
            data.add(StubServer.row("EmployeeName", s(e, "EmpName"), "CompanyName", s(e, "CompanyName"),
                    "EmpMobile", s(e, "EmpMobile"), "EmpEmail", s(e, "EmpEmail"), "JobTitleCode", s(e, "JobTitleCode"),
                    "Address1", s(e, "Address1"), "Address2", s(e, "Address2"), "Address3", s(e, "Address3"),
                    "City", s(e, "City"), "State", s(e, "State"), "Zip", s(e, "Zip")));
            return StubServer.ok(data);
        });
    }
}
