// Part of the backend stand-in (see BackendServer): users, their logins and devices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * POST check/user_exists, user/login, user/send_confirmation_pin, user/confirm_pin, user/register,
 * user/reset_password, user/update_info, user/update_email, user/update_mobile, user/update_password,
 * user/preferences_edit, push/subscribe; GET user/{user_id}/page_data.
 * A stored user is a UserObject plus "password" (none yet: a client with user_status other than "5");
 * "roles" ([{role, page: {id}}]) give its roles on each page (1 admin, 6 client, 7 owner, 9 maintainer).
 * Several accounts may share one email: a staff account (its roles 1/7/9 as role_ids) and a client account.
 * Replies carry the role on the requested page (the asked one when held) and hasCurrentBookings /
 * bookingActiveNow from the "bookings" (check_in, check_out as yyyy-MM-dd).
 * PINs: the last one sent to each user is kept in "pins" ({user_id, to, pin, sent, expires (epoch seconds),
 * confirmed}), as the mail or SMS inbox would hold it. A new one is refused until the page's
 * confirmation_pin_duration has passed since the last; one is valid for PIN_VALID_SECONDS; register,
 * reset_password and update_email need a confirmed one, which they use up.
 * Still to serve here: POST user/resend/pin, check/encrypted_user_id.
 */
final class UserArea {

    static final int PIN_LENGTH = 4;
    static final int PIN_VALID_SECONDS = 600;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer s) {
        s.post("check/user_exists", UserArea::userExists);
        s.post("user/login", UserArea::login);
        s.post("user/send_confirmation_pin", UserArea::sendPin);
        s.post("user/confirm_pin", UserArea::confirmPin);
        s.post("user/register", req -> {
            JsonObject user = req.data().find("users", req.param("user_id"));
            if (user == null || "5".equals(Data.str(user, "user_status"))) return error("invalid_user");
            Object refused = passwordRefusal(req);
            if (refused == null) refused = usePin(req, user, null);
            if (refused != null) return refused;
            user.addProperty("password", req.param("password"));
            user.addProperty("user_status", "5");
            copy(req, user, "firstname", "firstName", "lastname", "lastName", "gender_id", "gender_id");
            JsonObject o = userFor(req.data(), user, req.pageId());
            o.addProperty("success", "1");
            return o;
        });
        s.post("user/reset_password", req -> {
            JsonObject user = req.data().find("users", req.param("user_id"));
            if (user == null) return error("invalid_user");
            Object refused = passwordRefusal(req);
            if (refused == null) refused = usePin(req, user, null);
            if (refused != null) return refused;
            user.addProperty("password", req.param("password"));
            return success();
        });
        s.post("user/update_info", req -> {
            JsonObject user = req.data().find("users", req.param("user_id"));
            if (user == null) return error("invalid_user");
            copy(req, user, "firstname", "firstName", "lastname", "lastName", "gender_id", "gender_id",
                    "identification", "identification", "nationality", "nationality");
            user.addProperty("gdpr_consent", "1".equals(req.param("gdpr_consent")));
            return success();
        });
        s.post("user/update_email", req -> {
            JsonObject user = req.data().find("users", req.param("user_id"));
            String email = req.param("email", "");
            if (user == null) return error("invalid_user");
            for (JsonElement e : req.data().list("users")) {
                if (email.equalsIgnoreCase(Data.str(e.getAsJsonObject(), "email"))) return error("email_exists");
            }
            Object refused = usePin(req, user, email);
            if (refused != null) return refused;
            user.addProperty("email", email);
            user.addProperty("emailVerified", true);
            return success();
        });
        s.post("user/update_mobile", req -> {
            JsonObject user = req.data().find("users", req.param("user_id"));
            if (user == null) return error("invalid_user");
            if (req.param("phone") == null || req.data().find("countries", req.param("phone_prefix")) == null) return error("invalid_mobile");
            copy(req, user, "phone", "mobilePhone", "phone_prefix", "mobilePrefixId");
            user.addProperty("mobileVerified", false);
            return success();
        });
        s.post("user/update_password", req -> {
            JsonObject user = req.data().find("users", req.param("user_id"));
            if (user == null) return error("invalid_user");
            if (!req.param("current_password", "").equals(Data.str(user, "password"))) return error("invalid_credentials");
            Object refused = passwordRefusal(req);
            if (refused != null) return refused;
            user.addProperty("password", req.param("password"));
            return success();
        });
        // The languages kept for the user come back with every login (appLang, contentLang).
        s.post("user/preferences_edit", req -> {
            JsonObject user = req.data().find("users", req.param("user_id"));
            if (user == null) return error("invalid_user");
            String[][] prefs = {{"app_language", "appLang"}, {"content_language", "contentLang"}};
            for (String[] pref : prefs) {
                String code = req.param(pref[0]);
                if (code == null) continue;
                JsonObject lang = Data.find(req.data().list("languages"), "langCode", code);
                if (lang == null) return error("invalid_language");
                user.add(pref[1], lang.deepCopy());
            }
            return success();
        });
        s.get("user/{user_id}/page_data", req -> {
            JsonObject user = req.data().find("users", req.path("user_id"));
            if (user == null || roleOn(user, req.pageId()) == null) return error("invalid_user");
            return userFor(req.data(), user, req.pageId());
        });
        s.post("push/subscribe", UserArea::subscribe);
    }

    /**
     * The accounts on this page with the email (else the phone): "admin" is the staff account, its staff roles as
     * role_ids; "user" the client account. None: invalid_user.
     */
    static Object userExists(Request req) {
        String pageId = req.pageId();
        String email = req.param("email"), phone = req.param("phone");
        JsonObject o = new JsonObject();
        for (JsonElement e : req.data().list("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean same = email != null ? email.equalsIgnoreCase(Data.str(u, "email")) : phone != null && phone.equals(Data.str(u, "mobilePhone"));
            if (!same || roleOn(u, pageId) == null) continue;
            JsonArray staff = new JsonArray();
            for (String role : rolesOn(u, pageId)) if (!"6".equals(role)) staff.add(role);
            JsonObject account = userFor(req.data(), u, pageId, staff.isEmpty() ? "6" : staff.get(0).getAsString());
            if (staff.isEmpty()) {
                o.add("user", account);
            } else {
                account.add("role_ids", staff);
                o.add("admin", account);
            }
        }
        return o.size() == 0 ? error("invalid_user") : o;
    }

    /**
     * A new PIN for the user (user_id), sent to the email given, else the phone given, else the user's own email;
     * the reply names where it went. Refused (pin_wait) while the page's resend wait since the last one lasts.
     */
    static Object sendPin(Request req) {
        JsonObject user = req.data().find("users", req.param("user_id"));
        if (user == null) return error("invalid_user");
        long now = Instant.now().getEpochSecond();
        JsonArray pins = req.data().list("pins");
        JsonObject last = Data.find(pins, "user_id", Data.str(user, "id"));
        String wait = Data.str(req.page().getAsJsonObject("app"), "confirmation_pin_duration");
        if (last != null && now - last.get("sent").getAsLong() < (wait == null || wait.isEmpty() ? 120 : Long.parseLong(wait))) {
            return error("pin_wait");
        }
        JsonObject o = success();
        String to;
        if (req.param("email") != null) {
            to = req.param("email");
            o.addProperty("email", to);
        } else if (req.param("phone") != null) {
            JsonObject country = req.data().find("countries", req.param("phone_prefix"));
            to = "+" + (country == null ? "" : Data.str(country, "phonePrefix")) + req.param("phone");
            o.addProperty("mobile", req.param("phone"));
            o.addProperty("mobile_prefix", req.param("phone_prefix"));
        } else {
            to = Data.str(user, "email");
            o.addProperty("email", to);
        }
        StringBuilder pin = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) pin.append(RANDOM.nextInt(10));
        if (last != null) pins.remove(last);
        JsonObject sent = new JsonObject();
        sent.addProperty("user_id", Data.str(user, "id"));
        sent.addProperty("to", to);
        sent.addProperty("pin", pin.toString());
        sent.addProperty("sent", now);
        sent.addProperty("expires", now + PIN_VALID_SECONDS);
        sent.addProperty("confirmed", false);
        pins.add(sent);
        o.addProperty("title", "Confirmation PIN");
        o.addProperty("message", "We sent a " + PIN_LENGTH + "-digit PIN to " + to + ". Please enter it here.");
        o.addProperty("pin_length", String.valueOf(PIN_LENGTH));
        return o;
    }

    /** Checks the PIN against the last one sent to the user: pin_expired, invalid_pin, or confirmed. */
    static Object confirmPin(Request req) {
        JsonObject sent = Data.find(req.data().list("pins"), "user_id", req.param("user_id"));
        if (sent == null) return error("invalid_pin");
        if (Instant.now().getEpochSecond() > sent.get("expires").getAsLong()) return error("pin_expired");
        if (!req.param("pin", "").equals(Data.str(sent, "pin"))) return error("invalid_pin");
        sent.addProperty("confirmed", true);
        return success();
    }

    /** Uses up the user's confirmed, unexpired PIN (sent to `to` when given); the refusal, or null. */
    static Object usePin(Request req, JsonObject user, String to) {
        JsonArray pins = req.data().list("pins");
        JsonObject sent = Data.find(pins, "user_id", Data.str(user, "id"));
        if (sent == null || !Data.bool(sent, "confirmed") || (to != null && !to.equalsIgnoreCase(Data.str(sent, "to")))) {
            return error("pin_not_confirmed");
        }
        if (Instant.now().getEpochSecond() > sent.get("expires").getAsLong()) return error("pin_expired");
        sent.addProperty("confirmed", false);
        sent.addProperty("expires", 0);
        return null;
    }

    /** invalid_password when the "password" parameter is shorter than the page's minimum length, else null. */
    static Object passwordRefusal(Request req) {
        String min = Data.str(req.page().getAsJsonObject("app"), "minimum_password_length");
        return req.param("password", "").length() < (min == null || min.isEmpty() ? 6 : Integer.parseInt(min)) ? error("invalid_password") : null;
    }

    /** Copies request parameters to user fields, given as parameter, field pairs; absent ones are left. */
    static void copy(Request req, JsonObject user, String... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (req.param(pairs[i]) != null) user.addProperty(pairs[i + 1], req.param(pairs[i]));
        }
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
        return userFor(req.data(), account, pageId, req.param("role"));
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

    /** The user's (first) role on the page, or null. */
    static String roleOn(JsonObject user, String pageId) {
        List<String> roles = rolesOn(user, pageId);
        return roles.isEmpty() ? null : roles.get(0);
    }

    static List<String> rolesOn(JsonObject user, String pageId) {
        List<String> roles = new ArrayList<>();
        for (JsonElement e : Data.array(user, "roles")) {
            JsonObject role = e.getAsJsonObject();
            if (pageId.equals(Data.str(role.getAsJsonObject("page"), "id"))) roles.add(Data.str(role, "role"));
        }
        return roles;
    }

    static JsonObject userFor(Data data, JsonObject user, String pageId) {
        return userFor(data, user, pageId, null);
    }

    /**
     * The user as the app reads it on this page: no password, its role there (the asked one when it holds it),
     * the current-booking flags.
     */
    static JsonObject userFor(Data data, JsonObject user, String pageId, String role) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.addProperty("role", rolesOn(user, pageId).contains(role) ? role : roleOn(user, pageId));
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

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        return o;
    }

    static JsonObject error(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }
}
