// Part of the stand-in for the company's server: the employee's visiting card, its themes and sharing it.
// Themes (cardThemes), banner sets with their files (cardSets; FilePath holds the word "ColorName" where
// the theme's colour goes), each employee's chosen default templates (defaultTemplates: the last one is
// the card, its page link made from the choice), customers' contact persons (customerContacts), the
// cards the server sent by SMS, e-mail or WhatsApp (sentMessages), the record of each share
// (shareDetails, in the form smp/GetShareDetails lists) and card pages saved as images from the app (cardPageImages).
package server;

import static server.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

class VisitingCard {

    static void register(StubServer server) {
        Db db = server.db;
        server.on("SMP/GetVistining_Card_ThemeMaster", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : db.rows("cardThemes", t -> true))
                data.add(StubServer.row("DefaultTheamLayoutPath", r.base + s(t, "Layout"), "COLORNAME", s(t, "COLORNAME"), "THEMENAME", s(t, "THEMENAME")));
            return StubServer.ok(data);
        });
        server.on("SMP/GET_Vistining_Card_SetMaster", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject set : db.rows("cardSets", x -> true))
                data.add(StubServer.row("SetName", s(set, "SetName"), "DisplayName", s(set, "DisplayName")));
            return StubServer.ok(data);
        });
        // a set's banner files; a name the set lacks comes as "null"
        server.on("SMP/GET_Vistining_Card_SetFileMaster", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject set : db.rows("cardSets", x -> s(x, "SetName").equals(r.q("setName")))) {
                JsonObject row = StubServer.row("FilePath", r.base + s(set, "FilePath"), "SetName", s(set, "SetName"));
                for (int i = 1; i <= 8; i++)
                    row.addProperty("FileName" + i, s(set, "FileName" + i).isEmpty() ? "null" : s(set, "FileName" + i));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        // the employee's default templates, oldest first, each as its card page's link
        server.on("smp/GetDefaultTempletes", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : db.rows("defaultTemplates", t -> s(t, "EmpCode").equalsIgnoreCase(r.q("Empcode")))) {
                StringBuilder link = new StringBuilder(r.base + "VisitingCard/Card?EmpCode=" + enc(s(t, "EmpCode")));
                for (String k : new String[]{"Theme", "SetName", "COLORNAME", "FileName1", "FileName2", "FileName3", "FileName4"})
                    link.append('&').append(k).append('=').append(enc(s(t, k)));
                data.add(StubServer.row("Link", link + "&var6=0"));
            }
            return answer(true, data.size() == 0 ? "No Default Theme Set" : "Success", data);
        });
        // a new default template: a known set and up to four of its files
        server.on("smp/SaveDefaulTempletes", r -> {
            JsonObject t = r.json().getAsJsonObject();
            JsonObject set = db.first("cardSets", x -> s(x, "SetName").equals(s(t, "SetName")));
            if (set == null) return answer(false, "Set not found", null);
            if (s(t, "FileName1").isEmpty()) return answer(false, "Please select the banners", null);
            for (int i = 1; i <= 4; i++) {
                String f = s(t, "FileName" + i);
                boolean inSet = f.isEmpty();
                for (int j = 1; j <= 8; j++) inSet |= f.equals(s(set, "FileName" + j));
                if (!inSet) return answer(false, f + " is not a banner of " + s(set, "DisplayName"), null);
            }
            t.remove("UserPassword");
            t.addProperty("EmpCode", r.q("username"));
            t.addProperty("SavedOn", LocalDateTime.now().withNano(0).toString());
            db.insert("defaultTemplates", t);
            return answer(true, "Default Template Saved Successfully", null);
        });
        server.on("ProjectManagement/Get_Customer_Contact_PersonList", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : db.rows("customerContacts", c -> s(c, "cps_code").equals(r.q("cps_code"))))
                data.add(StubServer.row("NAME", s(c, "NAME"), "MOBILE", s(c, "MOBILE"), "EMAIL", s(c, "EMAIL")));
            return StubServer.ok(data);
        });
        // the server sends the card's link: to each mobile by SMS and WhatsApp and to each e-mail address
        server.on("SMP/SendEmailSMSWhatsUP", r -> send(db, r, "SMS,WhatsApp", "Email"));
        server.on("SMP/SendSMS", r -> send(db, r, "SMS", null));
        server.on("SMP/SendEmail", r -> send(db, r, null, "Email"));
        // the record of a share: a JSON array of them
        server.on("smp/InsertShareDetails", r -> {
            JsonObject e = db.employee(r.q("username"));
            for (JsonElement x : r.json().getAsJsonArray()) {
                JsonObject in = x.getAsJsonObject(), row = new JsonObject();
                for (String k : new String[]{"EmpCode", "CustomerName", "Email", "mobile", "mobile_lat", "mobile_long", "mobile_appid", "mobile_Entry_Address"})
                    row.addProperty(k, s(in, k));
                row.addProperty("Name", e == null ? "" : s(e, "EmpName"));
                row.addProperty("ShareDate", LocalDateTime.now().withNano(0).toString());
                row.addProperty("ShareDateSent", s(in, "ShareDate"));
                row.addProperty("MapWith", "");
                row.addProperty("MapOn", "");
                row.addProperty("IsActive", "1");
                row.addProperty("ISActiveDate", "");
                row.addProperty("Id", db.insert("shareDetails", row).get("id").getAsString());
            }
            return answer(true, "Share details saved", null);
        });
        // an image of a card page made on the phone (lower-case keys)
        server.on("VisitingCard/SaveTempImage", r -> {
            JsonObject in = r.json().getAsJsonObject();
            db.insert("cardPageImages", StubServer.row("emp_code", s(in, "emp_code"), "image", s(in, "image")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "true");
            m.put("message", "Image saved");
            return m;
        });
    }

    private static Object send(Db db, Req r, String mobileChannels, String mailChannel) {
        String[] mobiles = mobileChannels == null ? new String[0] : split(r.q("MobileNo")), mails = mailChannel == null ? new String[0] : split(r.q("toMail"));
        String refused = r.q("SLink").isEmpty() ? "Link required" : mobiles.length + mails.length > 0 ? null
                : mailChannel == null ? "Mobile number required" : mobileChannels == null ? "Email required" : "Mobile number or Email required";
        // the callers read Data before Message, so a refusal carries its message in both
        if (refused != null) return answer(false, refused, refused);
        for (String to : mobiles)
            for (String channel : mobileChannels.split(","))
                sent(db, r, channel, to);
        for (String to : mails) sent(db, r, mailChannel, to);
        String done = "Visiting card sent to " + (mobiles.length + mails.length) + " recipient(s)";
        return answer(true, done, done);
    }

    private static String[] split(String list) {
        return list.trim().isEmpty() ? new String[0] : list.trim().split("\\s*,\\s*");
    }

    private static void sent(Db db, Req r, String channel, String to) {
        db.insert("sentMessages", StubServer.row("EmpCode", r.q("username"), "Channel", channel, "To", to, "Name", r.q("EmpName"),
                "From", r.q("fromMail"), "Link", r.q("SLink"), "SentOn", LocalDateTime.now().withNano(0).toString()));
    }

    private static Map<String, Object> answer(boolean status, String message, Object data) {
        Map<String, Object> m = status ? StubServer.ok(data) : StubServer.fail(message);
        m.put("Message", message);
        m.put("Data", data);
        return m;
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }
}
