// Part of the stand-in for the company's server: scanned business cards and shared-card records.
// A saved card (table "cards", its pictures in "cardImages", served under CardImages/) belongs to the
// employee who scanned it; mapping it to a CPS customer or suspect logs the visit ("cardMappings") and
// marks it Mapped. Shared-card records ("shareDetails") are linked to a customer, marked personal or not
// required (MapWith), or deleted (IsActive "0", left out of the list).
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CardScan {

    static void register(StubServer server) {
        Db db = server.db;
        // the card the app read and checked; its pictures come as Base64 JPEG
        server.on("VisitingCard/DataSave", r -> {
            JsonObject in = r.json().getAsJsonObject();
            if (s(in, "frontImage").isEmpty()) return Map.of("status", false, "message", "The card's picture is missing");
            JsonObject card = new JsonObject();
            for (String[] k : new String[][]{{"uid", "Uid"}, {"name", "Name"}, {"email", "Email"}, {"phone", "Phone"},
                    {"address", "Address"}, {"company", "Company"}, {"designation", "Designation"}, {"website", "Website"},
                    {"MobileNumber", "MobileNumber"}, {"userImage", "UserImage"}})
                card.addProperty(k[1], s(in, k[0]));
            card.addProperty("MappingStatus", "");
            db.insert("cards", card);
            card.addProperty("FrontImage", picture(db, s(card, "id") + "_front.jpg", s(in, "frontImage")));
            card.addProperty("BackImage", picture(db, s(card, "id") + "_back.jpg", s(in, "backImage")));
            return Map.of("status", true, "message", "Data Save Successfully");
        });
        server.on("CardImages/*", r -> {
            String file = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject image = db.first("cardImages", i -> s(i, "File").equals(file));
            return image == null ? StubServer.fail("No such picture") : Base64.getDecoder().decode(s(image, "Data"));
        });
        // the employee's saved cards
        server.on("VisitingCard/FatchData", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("cards", c -> s(c, "Uid").equalsIgnoreCase(r.q("username")))) {
                JsonObject row = StubServer.row("Id", s(c, "id"));
                for (String k : new String[]{"Name", "Email", "Phone", "Address", "Company", "Designation", "Website", "MobileNumber", "MappingStatus"})
                    row.addProperty(k, s(c, k));
                row.addProperty("FrontImage", url(r, s(c, "FrontImage")));
                row.addProperty("BackImage", url(r, s(c, "BackImage")));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        server.on("VisitingCard/DeleteData", r -> {
            JsonObject c = card(db, r, r.q("Id"));
            if (c == null) return StubServer.fail("No such card");
            synchronized (db) {
                db.table("cards").remove(c);
            }
            JsonArray data = new JsonArray();
            data.add(StubServer.row("MessageBox", "Card of " + s(c, "Name") + " deleted"));
            return StubServer.ok(data);
        });
        // logs a visit to the customer or suspect the card belongs to
        server.on("VisitingCard/SaveVisitMapping", r -> {
            JsonObject in = r.json().getAsJsonObject();
            JsonObject c = card(db, r, s(in, "CardModelID"));
            String code = s(in, "CPS_Suspect_Code");
            if (c == null) return mapped(false, "No such card");
            if (db.first("customers", k -> s(k, "cps_code").equals(code) && s(k, "EmpCode").equalsIgnoreCase(r.q("username"))) == null)
                return mapped(false, "Select a customer of yours");
            db.table("cardMappings").add(in);
            c.addProperty("MappingStatus", "Mapped");
            return mapped(true, s(c, "Name") + " mapped to " + s(in, "CPSName"));
        });
        // the cards the employee shared with customers, deleted ones left out
        server.on("smp/GetShareDetails", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject d : db.rows("shareDetails", d -> s(d, "EmpCode").equalsIgnoreCase(r.q("Empcode")) && !s(d, "IsActive").equals("0"))) {
                JsonObject row = StubServer.row("Id", s(d, "id"));
                for (String k : new String[]{"Name", "EmpCode", "ShareDate", "MapWith", "CustomerName", "MapOn", "IsActive", "ISActiveDate", "Email", "mobile"})
                    row.addProperty(k, s(d, k));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        server.on("smp/DeleteShareDetail", r -> {
            JsonObject d = shared(db, r, r.q("id"));
            if (d == null) return StubServer.fail("No such record");
            if (r.q("IsActiveRemark").isBlank()) return StubServer.fail("Remark required");
            d.addProperty("IsActive", "0");
            d.addProperty("IsActiveRemark", r.q("IsActiveRemark"));
            d.addProperty("ISActiveDate", now());
            return say(true, "Record deleted");
        });
        // links a shared card to a CPS customer or a suspect, or marks it personal or not required
        server.on("smp/MapShareDetails", r -> {
            JsonObject d = shared(db, r, r.q("Id"));
            if (d == null) return StubServer.fail("No such record");
            if (!List.of("CPS", "Suspect", "Personal", "NotRequired").contains(r.q("MapWith")) || r.q("CustomerName").isBlank())
                return StubServer.fail("Say what the card is linked to");
            d.addProperty("MapWith", r.q("MapWith"));
            d.addProperty("CustomerName", r.q("CustomerName"));
            d.addProperty("MapOn", now());
            for (String k : new String[]{"Map_mobile_lat", "map_mobile_long", "map_mobile_appid", "map_Mobile_Entry_Address"})
                d.addProperty(k, r.q(k));
            return say(true, "Details linked as " + r.q("MapWith"));
        });
    }

    /** stores a picture sent as Base64 under this file name; "" when none was sent */
    private static String picture(Db db, String file, String base64) {
        if (base64.isEmpty()) return "";
        db.table("cardImages").add(StubServer.row("File", file, "Data", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(base64))));
        return file;
    }

    private static String url(Req r, String file) {
        return file.isEmpty() ? "" : r.base + "CardImages/" + file;
    }

    private static JsonObject card(Db db, Req r, String id) {
        return db.first("cards", c -> s(c, "id").equals(id) && s(c, "Uid").equalsIgnoreCase(r.q("username")));
    }

    private static JsonObject shared(Db db, Req r, String id) {
        return db.first("shareDetails", d -> s(d, "id").equals(id) && s(d, "EmpCode").equalsIgnoreCase(r.q("username")) && !s(d, "IsActive").equals("0"));
    }

    private static Map<String, Object> mapped(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", ok);
        m.put("MessageBox", message);
        return m;
    }

    private static Map<String, Object> say(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", ok);
        m.put("Message", message);
        return m;
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}
