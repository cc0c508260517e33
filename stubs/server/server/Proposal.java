// Part of the stand-in for the company's server: e-proposals, mini proposals and BATNA.
// A proposal (table "proposals") is opened by MiniProposal/CreateProposal, gets its lines ("proposalLines")
// and products ("proposalProducts"), is completed, gets BATNA options ("batnaOptions") that the approver of
// its branch ("approvalLevels") accepts or rejects, and is sent to the customer. Its StatusId follows these
// steps ("proposalStatuses"); the tracker ("trackerStages") reads them back. Customers' prospects
// ("miniProspects") and the catalogue ("miniProductTypes", "miniProducts", "miniParts") are seeded.
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Proposal {

    static final String DRAFT = "10", COMPLETED = "11", PENDING = "12", APPROVED = "13", REJECTED = "16", SENT = "25";

    static void register(StubServer server) {
        Db db = server.db;

        // ---- look-ups of the filters and the create screen
        server.on("MyProposal/BranchList", r -> {
            JsonArray data = select(false);
            for (JsonObject b : db.rows("branches", b -> team(db, r.q("LoggedInEmpCode")).stream()
                    .anyMatch(e -> s(e, "EmpBranch").equals(s(b, "BranchCode")))))
                data.add(StubServer.row("ShowText", s(b, "BranchName")));
            return StubServer.ok(data);
        });
        server.on("MyProposal/EmployeeListByBranch", r -> {
            JsonArray data = select(true);
            for (JsonObject e : team(db, r.q("LoggedInEmpCode")))
                if (s(e, "EmpBranchName").equalsIgnoreCase(r.q("BranchName")))
                    data.add(StubServer.row("ShowText", s(e, "EmpName"), "ShowValue", s(e, "EmpCode")));
            return StubServer.ok(data);
        });
        server.on("MyProposal/StatusList", r -> statuses(db, false));
        server.on("Batna/StatusList", r -> statuses(db, true));
        server.on("CustomerInfo/CustomerInfoList", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("customers", c -> s(c, "Type").equals("CPS") && s(c, "EmpCode").equalsIgnoreCase(r.q("EmployeeCode"))))
                data.add(StubServer.row("CustomerName", s(c, "cps_name"), "CustomerId", s(c, "cps_code"), "CustomerCode", s(c, "cps_code")));
            return StubServer.ok(data);
        });
        server.on("MiniProposal/ProspectCode", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : db.rows("miniProspects", p -> s(p, "CustomerCode").equals(r.q("CustomerCode"))))
                data.add(StubServer.row("ShowValue", s(p, "ProspectCode"), "ShowText", s(p, "ProspectName")));
            return StubServer.ok(data);
        });
        server.on("MiniProposal/ProductType", r -> StubServer.ok(db.table("miniProductTypes")));
        server.on("MiniProposal/ProductName", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : db.rows("miniProducts", p -> true))
                data.add(StubServer.row("ShowText", s(p, "ProductName"), "ShowValue", s(p, "ProductId")));
            return StubServer.ok(data);
        });
        // parts by code, description, or the code or name of their product
        server.on("MiniProposal/ProductSearch", r -> {
            String q = r.q("ProductCode").toLowerCase();
            JsonArray data = new JsonArray();
            for (JsonObject p : db.rows("miniParts", p -> (s(p, "PartNum") + " " + s(p, "PartDescription") + " " + s(p, "ProductId") + " "
                    + s(db.first("miniProducts", x -> s(x, "ProductId").equals(s(p, "ProductId"))), "ProductName")).toLowerCase().contains(q)))
                data.add(StubServer.row("PartNum", s(p, "PartNum"), "PartDescription", s(p, "PartDescription"), "UnitPrice", s(p, "UnitPrice")));
            return StubServer.ok(data);
        });

        // ---- a mini proposal: its lines and products
        // "New" adds the line to this employee's open proposal for the customer and prospect, else opens one
        server.on("MiniProposal/CreateProposal", r -> {
            JsonObject product = db.first("miniProducts", p -> s(p, "ProductId").equals(r.q("ProductId")));
            if (db.first("miniProspects", p -> s(p, "ProspectCode").equals(r.q("ProspectCode"))
                    && s(p, "CustomerCode").equals(r.q("CustomerCode"))) == null)
                return StubServer.fail("The prospect is not one of this customer's");
            if (product == null || !s(product, "ProductType").equals(r.q("ProductType")))
                return StubServer.fail("The product is not of this type");
            JsonObject emp = db.employee(r.q("LoginEmpCode"));
            List<JsonObject> open = db.rows("proposals", p -> s(p, "EmpCode").equalsIgnoreCase(r.q("LoginEmpCode"))
                    && s(p, "CustomerCode").equals(r.q("CustomerCode")) && s(p, "ProspectCode").equals(r.q("ProspectCode"))
                    && !s(p, "StatusId").equals(SENT));
            JsonObject proposal = open.isEmpty() ? null : open.get(open.size() - 1);
            if (proposal == null) {
                proposal = db.insert("proposals", StubServer.row("EmpCode", s(emp, "EmpCode"), "BranchCode", s(emp, "EmpBranch"),
                        "CustomerCode", r.q("CustomerCode"), "ProspectCode", r.q("ProspectCode"), "CreatedDate", now(), "StatusId", DRAFT));
                proposal.addProperty("ProposalCode", "MP" + s(proposal, "id"));
            }
            JsonObject line = db.insert("proposalLines", StubServer.row("ProposalCode", s(proposal, "ProposalCode"),
                    "ProductId", s(product, "ProductId"), "ProductName", s(product, "ProductName"), "ProductType", s(product, "ProductType")));
            line.addProperty("IID", s(line, "id"));
            JsonArray data = new JsonArray();
            data.add(line);
            Map<String, Object> answer = StubServer.ok(data);
            answer.put("Message", s(product, "ProductName") + " added to " + s(proposal, "ProposalCode"));
            return answer;
        });
        server.on("MiniProposal/CreatedProposalList", r -> {
            JsonArray data = new JsonArray();
            db.rows("proposalLines", l -> s(l, "ProposalCode").equals(r.q("ProposalCode"))).forEach(data::add);
            return StubServer.ok(data);
        });
        server.on("MiniProposal/DeleteInputsheet", r -> {
            if (!db.table("proposalLines").remove(db.first("proposalLines", l -> s(l, "IID").equals(r.q("IID")))))
                return StubServer.fail("No such line");
            for (Iterator<JsonElement> it = db.table("proposalProducts").iterator(); it.hasNext(); )
                if (s(it.next().getAsJsonObject(), "IID").equals(r.q("IID"))) it.remove();
            return StubServer.ok(messages("Line removed"));
        });
        server.on("MiniProposal/AddProduct", r -> {
            JsonObject part = db.first("miniParts", p -> s(p, "PartNum").equals(r.q("ProductCode")));
            if (part == null || proposal(db, r.q("ProposalCode")) == null || !r.q("Qty").matches("[1-9][0-9]*"))
                return StubServer.fail("Give a known part and a quantity");
            JsonObject added = db.insert("proposalProducts", StubServer.row("ProposalCode", r.q("ProposalCode"), "IID", r.q("IID"),
                    "ProductId", r.q("ProductId"), "ProductCode", s(part, "PartNum"), "ProductItemName", s(part, "PartDescription"),
                    "QTY", r.q("Qty"), "ProductPrice", r.q("ProductPrice")));
            added.addProperty("FireRiskAuditSurveyId", s(added, "id"));
            return StubServer.ok(messages(s(part, "PartNum") + " added"));
        });
        server.on("MiniProposal/AddedProductList", r -> {
            JsonArray data = new JsonArray();
            db.rows("proposalProducts", p -> s(p, "ProposalCode").equals(r.q("ProposalCode"))).forEach(data::add);
            return StubServer.ok(data);
        });
        server.on("MiniProposal/DeleteProposalItem", r -> {
            if (!db.table("proposalProducts").remove(db.first("proposalProducts", p -> s(p, "FireRiskAuditSurveyId").equals(r.q("FireRiskAuditSurveyId")))))
                return StubServer.fail("No such product in the proposal");
            return StubServer.ok(messages("Product removed"));
        });
        server.on("MiniProposal/CompletedProposal", r -> {
            JsonObject p = proposal(db, r.q("ProposalCode"));
            if (p == null || total(db, p) == 0) return StubServer.fail("Add products before completing the proposal");
            if (s(p, "StatusId").equals(DRAFT)) p.addProperty("StatusId", COMPLETED);
            p.addProperty("CompletedDate", now());
            return StubServer.ok("Proposal " + s(p, "ProposalCode") + " completed");
        });
        server.on("MiniProposal/MyMiniProposal", r -> {
            LocalDate from = LocalDate.parse(r.q("FromDate")), to = LocalDate.parse(r.q("ToDate"));
            JsonArray data = new JsonArray();
            for (JsonObject p : db.rows("proposals", p -> s(p, "EmpCode").equalsIgnoreCase(r.q("EmpCode"))
                    && customer(db, p).toLowerCase().contains(r.q("CustomerName").trim().toLowerCase())
                    && !LocalDate.parse(s(p, "CreatedDate").substring(0, 10)).isBefore(from)
                    && !LocalDate.parse(s(p, "CreatedDate").substring(0, 10)).isAfter(to)))
                data.add(listRow(db, p));
            return StubServer.ok(data);
        });

        // ---- BATNA options, their approval and the sending to the customer
        server.on("MiniProposal/CreateBatnaOptions", r -> {
            JsonObject p = proposal(db, r.q("ProposalCode"));
            if (p == null || s(p, "StatusId").equals(DRAFT)) return StubServer.fail("Complete the proposal before its BATNA options");
            if (!r.q("Discount").matches("\\d+(\\.\\d+)?")) return StubServer.fail("Give the discount as a number");
            double price = total(db, p), discount = Double.parseDouble(r.q("Discount")), net = price * (100 - discount) / 100;
            JsonObject o = db.insert("batnaOptions", StubServer.row("ProposalCode", s(p, "ProposalCode"), "Client", customer(db, p),
                    "TotalPrice", money(price), "ProductAvgDiscount", money(discount), "ProductDiscountPercentage", money(discount),
                    "ProductDiscountValue", money(price - net), "DeliveryCharge", "0.00", "DiscDeliveryCharge", "0.00",
                    "InstallationCharge", "0.00", "DiscInstallationCharge", "0.00", "NetValue", money(net), "Tax", money(net * 0.18),
                    "TotalValue", money(net * 1.18), "AdvancePMT", r.q("OnAdvance"), "OnDeliveryPMT", r.q("OnDelivery"),
                    "OnInstallationPMT", r.q("OnInstallaion"), "CreditDays", r.q("CreditsDays"), "ApprovalStatus", "Pending",
                    "SalesPersonRemarks", "", "Level1Remarks", "", "Level2ApprovedBy", "", "Level2Status", "", "Level2Remarks", "",
                    "FinalStatus", "Pending", "InitialApprovalName", "", "FinalApprovalName", "", "FinalApproverEmpId", ""));
            o.addProperty("FASSOptionsTypeID", s(o, "id"));
            p.addProperty("StatusId", PENDING);
            return StubServer.ok(StubServer.row("MessageBox", "BATNA option " + s(o, "id") + " created for " + s(p, "ProposalCode")));
        });
        server.on("MiniProposal/BatnaOptionsList", r -> StubServer.ok(options(db, r.q("ProposalCode"))));
        server.on("Batna/BatnaOptionList", r -> StubServer.ok(options(db, r.q("ProposalCode"))));
        server.on("Batna/BatnaOptionsApprove", r -> {
            JsonObject p = proposal(db, r.q("ProposalCode"));
            JsonObject o = db.first("batnaOptions", x -> s(x, "FASSOptionsTypeID").equals(r.q("FASSOptionsTypeID")));
            JsonObject by = db.employee(r.q("ApprovedBy"));
            if (p == null || o == null || !r.q("ApprovedBy").equalsIgnoreCase(approver(db, p)))
                return refused("Only the approver of the proposal's branch decides its options");
            if (!s(o, "FinalStatus").equals("Pending")) return refused("The option is already " + s(o, "FinalStatus"));
            for (String k : new String[]{"ApprovalStatus", "FinalStatus"}) o.addProperty(k, r.q("ApproveStatus"));
            o.addProperty("Level1Remarks", r.q("ApproveRemarks"));
            o.addProperty("InitialApprovalName", s(by, "EmpName"));
            o.addProperty("FinalApprovalName", s(by, "EmpName"));
            o.addProperty("FinalApproverEmpId", s(by, "EmpCode"));
            List<JsonObject> all = db.rows("batnaOptions", x -> s(x, "ProposalCode").equals(s(p, "ProposalCode")));
            p.addProperty("StatusId", all.stream().anyMatch(x -> s(x, "FinalStatus").equals("Approved")) ? APPROVED
                    : all.stream().anyMatch(x -> s(x, "FinalStatus").equals("Pending")) ? PENDING : REJECTED);
            return StubServer.ok("Option " + s(o, "FASSOptionsTypeID") + " " + r.q("ApproveStatus"));
        });
        server.on("MiniProposal/SendProposalToCustomer", r -> {
            JsonObject p = proposal(db, r.q("ProposalCode"));
            JsonObject o = db.first("batnaOptions", x -> s(x, "FASSOptionsTypeID").equals(r.q("FASSOptionsTypeID"))
                    && s(x, "ProposalCode").equals(r.q("ProposalCode")));
            if (p == null || o == null || !s(o, "FinalStatus").equals("Approved")) return StubServer.fail("Only an approved option is sent");
            p.addProperty("StatusId", SENT);
            p.addProperty("SentDate", now());
            p.addProperty("SentOption", s(o, "FASSOptionsTypeID"));
            p.addProperty("SentBy", r.q("LoggedEmpCode"));
            return StubServer.ok("Proposal " + s(p, "ProposalCode") + " sent to " + customer(db, p));
        });

        // ---- the lists of proposals
        // my (and my team's) proposals; EmpCode alone (no LoggedInEmpCode) lists that employee's
        server.on("MyProposal/MyProposal", r -> {
            List<JsonObject> team = r.has("LoggedInEmpCode") ? team(db, r.q("LoggedInEmpCode")) : List.of();
            JsonArray data = new JsonArray();
            for (JsonObject p : filtered(db, r, p -> !r.has("LoggedInEmpCode") || team.stream().anyMatch(e -> s(e, "EmpCode").equalsIgnoreCase(s(p, "EmpCode")))))
                data.add(listRow(db, p));
            return StubServer.ok(data);
        });
        // the proposals with BATNA options of the branches this employee approves
        server.on("Batna/MyBatnaList", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : filtered(db, r, p -> r.q("LoggedInEmpCode").equalsIgnoreCase(approver(db, p))
                    && !options(db, s(p, "ProposalCode")).isEmpty()))
                data.add(header(db, p));
            return StubServer.ok(data);
        });
        server.on("Batna/GoToBatnaFromMyProposal", r -> {
            JsonArray data = new JsonArray();
            JsonObject p = proposal(db, r.q("ProposalCode"));
            if (p != null) data.add(header(db, p));
            return StubServer.ok(data);
        });

        // ---- the tracker: the seeded stages, done when the proposal's status is one they list
        server.on("MyProposal/GetTrackerList", r -> {
            JsonObject p = proposal(db, r.q("ProposalCode"));
            JsonArray data = new JsonArray();
            for (JsonObject t : db.rows("trackerStages", t -> p != null))
                data.add(StubServer.row("ShowText", s(t, "Stage"), "ShowValue",
                        List.of(s(t, "DoneAt").split(",")).contains(s(p, "StatusId")) ? "Completed" : "Pending"));
            return StubServer.ok(data);
        });
        server.on("MyProposal/GetTrackerDetails", r -> {
            JsonObject p = proposal(db, r.q("ProposalCode"));
            JsonArray data = new JsonArray();
            if (p == null) return StubServer.ok(data);
            List<JsonObject> options = options(db, s(p, "ProposalCode"));
            switch (r.q("Flag").toLowerCase()) {
                case "proposalcreated":
                    add(data, "Created By", s(db.employee(s(p, "EmpCode")), "EmpName"), "Created On", s(p, "CreatedDate"),
                            "Customer", customer(db, p), "Prospect", s(p, "ProspectCode"));
                    break;
                case "proposalcompleted":
                    add(data, "Completed On", s(p, "CompletedDate"), "Products",
                            String.valueOf(db.rows("proposalProducts", x -> s(x, "ProposalCode").equals(s(p, "ProposalCode"))).size()),
                            "Total Price", money(total(db, p)));
                    break;
                case "batnaoptions":
                    for (JsonObject o : options)
                        add(data, "Option " + s(o, "FASSOptionsTypeID"), s(o, "TotalValue") + " at " + s(o, "ProductAvgDiscount") + "% discount");
                    break;
                case "approval":
                    for (JsonObject o : options)
                        if (!s(o, "FinalStatus").equals("Pending"))
                            add(data, "Option " + s(o, "FASSOptionsTypeID"), s(o, "FinalStatus") + " by " + s(o, "FinalApprovalName") + ": " + s(o, "Level1Remarks"));
                    break;
                case "senttocustomer":
                    add(data, "Sent On", s(p, "SentDate"), "Option", s(p, "SentOption"));
                    break;
            }
            return StubServer.ok(data);
        });
    }

    /** proposals matching the filter parameters of the lists; "select", "0", "" and the placeholders mean no filter */
    static List<JsonObject> filtered(Db db, Req r, java.util.function.Predicate<JsonObject> base) {
        String month = r.q("Month"), branch = r.q("BranchName"), emp = r.q("Empcode"), status = r.q("statusid");
        boolean byMonth = List.of(Month.values()).stream().anyMatch(m -> m.name().equalsIgnoreCase(month));
        JsonObject b = db.first("branches", x -> s(x, "BranchName").equalsIgnoreCase(branch));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : db.rows("proposals", base))
            if ((!byMonth || Month.of(Integer.parseInt(s(p, "CreatedDate").substring(5, 7))).name().equalsIgnoreCase(month))
                    && (b == null || s(b, "BranchCode").equals(s(p, "BranchCode")))
                    && (emp.isEmpty() || emp.equals("0") || emp.equalsIgnoreCase(s(p, "EmpCode")))
                    && (status.isEmpty() || status.equals("0") || status.equals(s(p, "StatusId")))
                    && customer(db, p).toLowerCase().contains(r.q("customername").trim().toLowerCase()))
                out.add(p);
        return out;
    }

    /** the employee and those who report to him */
    static List<JsonObject> team(Db db, String code) {
        return db.rows("employees", e -> s(e, "EmpCode").equalsIgnoreCase(code) || s(e, "RepToCode").equalsIgnoreCase(code));
    }

    static JsonObject proposal(Db db, String code) {
        return db.first("proposals", p -> s(p, "ProposalCode").equals(code));
    }

    /** the customer as the lists show it, "Name (CODE)": the edit screen takes the code from the brackets */
    static String customer(Db db, JsonObject p) {
        JsonObject c = db.first("customers", x -> s(x, "cps_code").equals(s(p, "CustomerCode")));
        return s(c, "cps_name") + " (" + s(p, "CustomerCode") + ")";
    }

    static String approver(Db db, JsonObject p) {
        JsonObject a = db.first("approvalLevels", x -> s(x, "BranchCode").equals(s(p, "BranchCode")) && s(x, "Level").equals("1"));
        return a == null ? "" : s(a, "EmpCode");
    }

    static double total(Db db, JsonObject p) {
        return db.rows("proposalProducts", x -> s(x, "ProposalCode").equals(s(p, "ProposalCode"))).stream()
                .mapToDouble(x -> Double.parseDouble(s(x, "QTY")) * Double.parseDouble(s(x, "ProductPrice"))).sum();
    }

    static List<JsonObject> options(Db db, String proposalCode) {
        return db.rows("batnaOptions", o -> s(o, "ProposalCode").equals(proposalCode));
    }

    static JsonObject listRow(Db db, JsonObject p) {
        return StubServer.row("ProposalCode", s(p, "ProposalCode"), "ProspectCode", s(p, "ProspectCode"),
                "CustomerName", customer(db, p), "StatusName", statusName(db, p), "StatusId", s(p, "StatusId"));
    }

    static JsonObject header(Db db, JsonObject p) {
        return StubServer.row("ProposalCode", s(p, "ProposalCode"), "CustomerName", customer(db, p), "StatusName", statusName(db, p),
                "CreatedBy", s(db.employee(s(p, "EmpCode")), "EmpName"),
                "BranchName", s(db.first("branches", b -> s(b, "BranchCode").equals(s(p, "BranchCode"))), "BranchName"));
    }

    static String statusName(Db db, JsonObject p) {
        return s(db.first("proposalStatuses", x -> s(x, "StatusId").equals(s(p, "StatusId"))), "StatusName");
    }

    static Map<String, Object> statuses(Db db, boolean batnaOnly) {
        JsonArray data = select(true);
        for (JsonObject x : db.rows("proposalStatuses", x -> !batnaOnly || s(x, "Batna").equals("true")))
            data.add(StubServer.row("ShowText", s(x, "StatusName"), "ShowValue", s(x, "StatusId")));
        return StubServer.ok(data);
    }

    /** the lists' first entry, which the filters treat as "nothing chosen" */
    static JsonArray select(boolean withValue) {
        JsonArray data = new JsonArray();
        data.add(withValue ? StubServer.row("ShowText", "--Select--", "ShowValue", "0") : StubServer.row("ShowText", "--Select--"));
        return data;
    }

    /** a refusal whose Data is its text too: the approval screen shows only Data */
    static Map<String, Object> refused(String message) {
        Map<String, Object> answer = StubServer.fail(message);
        answer.put("Data", message);
        return answer;
    }

    static JsonArray messages(String text) {
        JsonArray data = new JsonArray();
        data.add(StubServer.row("MessageBox", text));
        return data;
    }

    static void add(JsonArray data, String... textsAndValues) {
        for (int i = 0; i < textsAndValues.length; i += 2)
            data.add(StubServer.row("ShowText", textsAndValues[i], "ShowValue", textsAndValues[i + 1]));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
