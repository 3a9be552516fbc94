// Part of the backend stand-in (see BackendServer): users, their logins and devices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * POST user/login, push/subscribe; GET user/{user_id}/page_data.
 * A stored user is a UserObject plus "password"; "roles" ([{role, page: {id}}]) give its role on each page
 * (1 admin, 6 client, 7 owner, 9 maintainer). Replies carry the role on the requested page and
 * hasCurrentBookings / bookingActiveNow from the "bookings" (check_in, check_out as yyyy-MM-dd).
 * Still to serve here: POST user/register, user/reset_password, user/update_email, user/update_mobile,
 * user/update_password, user/update_info, user/preferences_edit, user/resend/pin, user/send_confirmation_pin,
 * user/confirm_pin, check/user_exists, check/encrypted_user_id.
 */
final class UserArea {

    static void register(BackendServer s) {
        s.post("user/login", UserArea::login);
        s.get("user/{user_id}/page_data", req -> {
            JsonObject user = req.data().find("users", req.path("user_id"));
            if (user == null || roleOn(user, req.pageId()) == null) return error("invalid_user");
            return userFor(req.data(), user, req.pageId());
        });
        s.post("push/subscribe", UserArea::subscribe);
    }

    /**
     * The account is the one named by user_id, else the one with the email or phone (and the role, when several
     * share them). It must have a role on the page and the password must match.
     */
    static Object login(Request req) {
        String pageId = req.pageId();
        JsonObject account = null;
        if (req.param("user_id") != null) {
            account = req.data().find("users", req.param("user_id"));
        } else {
            for (JsonElement e : req.data().list("users")) {
                JsonObject u = e.getAsJsonObject();
                boolean same = req.param("email") != null ? req.param("email").equalsIgnoreCase(Data.str(u, "email"))
                        : req.param("phone") != null && req.param("phone").equals(Data.str(u, "mobilePhone"));
                if (!same || roleOn(u, pageId) == null) continue;
                if (account == null || req.param("role", "").equals(roleOn(u, pageId))) account = u;
            }
        }
        if (account == null || roleOn(account, pageId) == null || !req.param("password", "").equals(Data.str(account, "password"))) {
            return error("invalid_credentials");
        }
        return userFor(req.data(), account, pageId);
    }

    /** Registers the device (found by its id or token, else new) with its push token and user; message = its id. */
    static Object subscribe(Request req) {
        JsonArray devices = req.data().list("devices");
        JsonObject device = Data.find(devices, "id", req.param("device"));
        if (device == null) device = Data.find(devices, "push_token", req.param("push_token"));
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", Data.newId(devices));
            devices.add(device);
        }
        for (String field : new String[]{"push_token", "platform", "user_id", "page_id", "langCode"}) {
            if (req.param(field) != null) device.addProperty(field, req.param(field));
            else device.remove(field);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.addProperty("message", Data.str(device, "id"));
        return o;
    }

    /** The user's role on the page, or null. */
    static String roleOn(JsonObject user, String pageId) {
        for (JsonElement e : Data.array(user, "roles")) {
            JsonObject role = e.getAsJsonObject();
            if (pageId.equals(Data.str(role.getAsJsonObject("page"), "id"))) return Data.str(role, "role");
        }
        return null;
    }

    /** The user as the app reads it on this page: no password, the page's role, the current-booking flags. */
    static JsonObject userFor(Data data, JsonObject user, String pageId) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.addProperty("role", roleOn(user, pageId));
        String today = LocalDate.now().toString();
        boolean current = false, active = false;
        for (JsonElement e : data.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (!Data.str(user, "id").equals(Data.str(b, "user_id")) || !pageId.equals(Data.str(b, "page_id"))
                    || "cancelled".equals(Data.str(b, "status"))) continue;
            if (Data.str(b, "check_out").compareTo(today) >= 0) current = true;
            if (Data.str(b, "check_in").compareTo(today) <= 0 && Data.str(b, "check_out").compareTo(today) >= 0) active = true;
        }
        o.addProperty("hasCurrentBookings", current);
        o.addProperty("bookingActiveNow", active);
        return o;
    }

    static JsonObject error(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }
}
