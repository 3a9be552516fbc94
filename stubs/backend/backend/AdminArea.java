// Part of the backend stand-in (see BackendServer): the admin kiosk screens (front desk, documents, NPS, attendance).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * GET reservation/search, new_reservation_property, get_user_document, check_waiting_for_document_data, nps/data,
 * get_staff_list; POST update_waiting_for_document_data, nps/{nps_id}/submit/answer, update_staff_attendance_log.
 * (reservation/{order_id}/update is BookingsArea's; the admin bookings and inbox paths are in OwnerArea and ChatArea.)
 * Only an admin (role "1") of the page is served: else incorrect_admin.
 * <ul>
 * <li>Front desk: a reservation is found by its number, or by a text in its buyer's or guests' names or emails;
 * cancelled ones are not found. A new reservation is of the page's first property (as BookingsArea makes it).
 * <li>Documents: the top-level "documents" are the scanned documents (UserDocument, with the guest_id they
 * belong to); the scanner at a property delivers one by adding it there. "document_waits" keep, per property,
 * the guest its desk waits for (waiting, cancelled) and the document that guest had when the wait began: a
 * different one is the new scan (got_data), which verifies the guest (documentVerified).
 * <li>NPS: the page's "nps" surveys (NPSData, with the property_ids they are asked for); the answers are kept
 * in "nps_answers" with the time.
 * <li>Attendance: the staff are the page's admins and maintainers; each log sent is kept in "attendance" as one
 * entry per staff member, day and shift, the check-out adding its end and photo to the check-in's.
 * </ul>
 */
final class AdminArea {

    static void register(BackendServer s) {
        s.get("reservation/search", AdminArea::searchReservation);
        s.get("new_reservation_property", req -> {
            if (!isAdmin(req)) return UserArea.error("incorrect_admin");
            JsonObject order = new JsonObject();
            order.add("property", PropertiesArea.summary(req.page(), Data.array(req.page(), "properties").get(0).getAsJsonObject()));
            JsonObject o = new JsonObject();
            o.add("order", order);
            return o;
        });
        s.get("get_user_document", req -> {
            if (!isAdmin(req)) return UserArea.error("incorrect_admin");
            JsonObject document = Data.find(req.data().list("documents"), "guest_id", req.param("guest_id"));
            if (document == null) return UserArea.error("no_document");
            JsonObject o = new JsonObject();
            o.add("document", document);
            return o;
        });
        s.post("update_waiting_for_document_data", AdminArea::updateWaiting);
        s.get("check_waiting_for_document_data", AdminArea::checkWaiting);
        s.get("nps/data", req -> {
            if (!isAdmin(req)) return UserArea.error("incorrect_admin");
            for (JsonElement e : Data.array(req.page(), "nps")) {
                JsonObject nps = e.getAsJsonObject().deepCopy();
                if (!Data.array(nps, "property_ids").contains(new JsonPrimitive(req.param("property_id", "")))) continue;
                nps.remove("property_ids");
                JsonObject o = new JsonObject();
                o.add("nps_data", nps);
                return o;
            }
            return UserArea.error("no_nps");
        });
        s.post("nps/{nps_id}/submit/answer", AdminArea::submitAnswer);
        s.get("get_staff_list", req -> {
            if (!isAdmin(req)) return UserArea.error("incorrect_admin");
            JsonArray users = new JsonArray();
            for (JsonObject u : staff(req)) {
                JsonObject user = new JsonObject();
                for (String field : new String[]{"id", "email", "firstName", "lastName"}) user.add(field, u.get(field));
                users.add(user);
            }
            JsonObject o = new JsonObject();
            o.add("users", users);
            return o;
        });
        s.post("update_staff_attendance_log", AdminArea::updateAttendance);
    }

    private static boolean isAdmin(Request req) {
        JsonObject user = req.user();
        return user != null && UserArea.rolesOn(user, req.pageId()).contains("1");
    }

    // -------- front desk

    /** ReservationResponse {order, traveler_details} of the one reservation found; order_not_found, too_many_results. */
    private static Object searchReservation(Request req) {
        if (!isAdmin(req)) return UserArea.error("incorrect_admin");
        String text = req.param("search", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : req.data().list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (text.isEmpty() || !req.pageId().equals(Data.str(b, "page_id")) || "cancelled".equals(Data.str(b, "status"))) continue;
            if (text.equals(Data.str(b, "id")) || !text.matches("\\d+") && names(req, b).contains(text)) found.add(b);
        }
        if (found.isEmpty()) return UserArea.error("order_not_found");
        if (found.size() > 1) return UserArea.error("too_many_results");
        JsonObject booking = BookingsArea.bookingFor(req, found.get(0));
        JsonObject o = new JsonObject();
        o.add("order", booking.get("order"));
        o.add("traveler_details", booking.get("traveler_details"));
        return o;
    }

    /** The names and emails of the booking's buyer and guests, one per line, in lower case. */
    private static String names(Request req, JsonObject b) {
        StringBuilder names = new StringBuilder();
        JsonObject buyer = b.getAsJsonObject("buyer");
        if (buyer != null) names.append(Data.str(buyer, "firstname")).append(' ').append(Data.str(buyer, "lastname")).append('\n').append(Data.str(buyer, "email")).append('\n');
        JsonArray ids = Data.array(b, "guest_ids").deepCopy();
        if (Data.str(b, "user_id") != null) ids.add(Data.str(b, "user_id"));
        for (JsonElement id : ids) {
            JsonObject u = req.data().find("users", id.getAsString());
            if (u != null) names.append(Data.str(u, "firstName")).append(' ').append(Data.str(u, "lastName")).append('\n').append(Data.str(u, "email")).append('\n');
        }
        return names.toString().toLowerCase(Locale.ROOT);
    }

    // -------- documents

    /** guest_id, property_id, waiting and cancelled ("1"/"0"): the property's desk starts or stops waiting for the guest's scan. */
    private static Object updateWaiting(Request req) {
        if (!isAdmin(req)) return UserArea.error("incorrect_admin");
        String propertyId = req.param("property_id"), guestId = req.param("guest_id");
        if (Data.find(Data.array(req.page(), "properties"), "id", propertyId) == null) return UserArea.error("invalid_property");
        if (req.data().find("users", guestId) == null) return UserArea.error("invalid_user");
        JsonArray waits = req.data().list("document_waits");
        JsonObject wait = Data.find(waits, "property_id", propertyId);
        if ("1".equals(req.param("waiting"))) {
            if (wait != null) waits.remove(wait);
            wait = new JsonObject();
            wait.addProperty("property_id", propertyId);
            wait.addProperty("guest_id", guestId);
            wait.addProperty("admin_id", req.param("user_id"));
            JsonObject had = Data.find(req.data().list("documents"), "guest_id", guestId);
            if (had != null) wait.add("had_document", had.deepCopy());
            waits.add(wait);
        } else if (wait == null || !guestId.equals(Data.str(wait, "guest_id"))) {
            return UserArea.error("not_waiting");
        }
        wait.addProperty("waiting", "1".equals(req.param("waiting")));
        wait.addProperty("cancelled", "1".equals(req.param("cancelled")));
        return UserArea.success();
    }

    /** property_id: message "got_data" once the waited guest's new document is in (the guest is then verified), else "waiting". */
    private static Object checkWaiting(Request req) {
        if (!isAdmin(req)) return UserArea.error("incorrect_admin");
        JsonObject wait = Data.find(req.data().list("document_waits"), "property_id", req.param("property_id"));
        if (wait == null || !Data.bool(wait, "waiting")) return UserArea.error("not_waiting");
        JsonObject document = Data.find(req.data().list("documents"), "guest_id", Data.str(wait, "guest_id"));
        JsonObject o = UserArea.success();
        boolean got = document != null && !document.equals(wait.get("had_document"));
        if (got) req.data().find("users", Data.str(wait, "guest_id")).addProperty("documentVerified", true);
        o.addProperty("message", got ? "got_data" : "waiting");
        return o;
    }

    // -------- NPS

    /** choice (one of the survey's values) and email (required by a survey with user_required), kept with the time. */
    private static Object submitAnswer(Request req) {
        if (!isAdmin(req)) return UserArea.error("incorrect_admin");
        JsonObject nps = Data.find(Data.array(req.page(), "nps"), "id", req.path("nps_id"));
        if (nps == null) return UserArea.error("invalid_nps");
        if (Data.find(Data.array(nps, "choices"), "value", req.param("choice")) == null) return UserArea.error("invalid_choice");
        if (Data.bool(nps, "user_required") && req.param("email", "").isEmpty()) return UserArea.error("email_required");
        JsonObject answer = new JsonObject();
        answer.addProperty("nps_id", Data.str(nps, "id"));
        answer.addProperty("choice", req.param("choice"));
        answer.addProperty("email", req.param("email", ""));
        answer.addProperty("admin_id", req.param("user_id"));
        answer.addProperty("time", LocalDateTime.now().toString());
        req.data().list("nps_answers").add(answer);
        return UserArea.success();
    }

    // -------- attendance

    /** The page's admins and maintainers. */
    private static List<JsonObject> staff(Request req) {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonElement e : req.data().list("users")) {
            List<String> roles = UserArea.rolesOn(e.getAsJsonObject(), req.pageId());
            if (roles.contains("1") || roles.contains("9")) staff.add(e.getAsJsonObject());
        }
        return staff;
    }

    /** staff_id, year and log ({"log": {date, start, end, shift, is_day_off, photo_start, photo_end}}). */
    private static Object updateAttendance(Request req) {
        if (!isAdmin(req)) return UserArea.error("incorrect_admin");
        String staffId = req.param("staff_id");
        if (staff(req).stream().noneMatch(u -> Data.str(u, "id").equals(staffId))) return UserArea.error("invalid_staff");
        JsonObject log = JsonParser.parseString(req.param("log", "{}")).getAsJsonObject().getAsJsonObject("log");
        if (log == null || Data.str(log, "date") == null) return UserArea.error("invalid_log");
        JsonObject entry = null;
        for (JsonElement e : req.data().list("attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (staffId.equals(Data.str(a, "staff_id")) && Data.str(log, "date").equals(Data.str(a, "date")) && Data.str(log, "shift").equals(Data.str(a, "shift"))) entry = a;
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("page_id", req.pageId());
            entry.addProperty("staff_id", staffId);
            entry.addProperty("year", req.param("year"));
            req.data().list("attendance").add(entry);
        }
        for (String field : log.keySet()) entry.add(field, log.get(field));
        return UserArea.success();
    }
}
