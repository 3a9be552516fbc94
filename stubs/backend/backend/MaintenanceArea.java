// Part of the backend stand-in (see BackendServer): maintenance turns.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * POST staff/turns, staff/turn/{turn_id}/get, staff/turn/{turn_id}/update, staff/turn/{turn_id}/task/{task_id}/update;
 * GET staff/turn/{turn_id}/log.
 * The turns are "maintenance_turns", kept in the app's MaintenanceTurn shape (id, maintenance_title, status_id,
 * start / end as HH:mm, notes, notes_staff, tasks {id, title, completed}, canEditFromAnywhere, canEditAnytime) with
 * page_id, staff_id (the maintainer's user id), property_id, day (yyyy-MM-dd), checkin / checkout (epoch seconds;
 * in the seed also HH:mm on the turn's day, in the page's time zone) and log (MaintenanceTurnLog entries).
 * A maintainer sees its own turns, an admin all of the page's. The status codes are the app's: 108 scheduled,
 * 110 completed, 111 cancelled, 112 in progress (149 auto-generated and 107 out of schedule start like 108).
 */
final class MaintenanceArea {

    static void register(BackendServer s) {
        s.post("staff/turns", MaintenanceArea::turns);
        s.post("staff/turn/{turn_id}/get", req -> {
            JsonObject t = turn(req);
            return t == null ? UserArea.error("This turn was not found.") : answer(req, t);
        });
        s.post("staff/turn/{turn_id}/update", MaintenanceArea::update);
        s.post("staff/turn/{turn_id}/task/{task_id}/update", MaintenanceArea::task);
        s.get("staff/turn/{turn_id}/log", req -> {
            JsonObject t = turn(req), o = new JsonObject();
            if (t == null) return UserArea.error("This turn was not found.");
            o.add("turn_logs", Data.array(t, "log"));
            return o;
        });
    }

    /** The turns the user sees on the page. */
    private static List<JsonObject> mine(Request req) {
        JsonObject user = req.user();
        if (user == null) throw new BackendServer.Failure(401, "not_logged_in");
        boolean admin = UserArea.rolesOn(user, req.pageId()).contains("1");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : req.data().list("maintenance_turns")) {
            JsonObject t = e.getAsJsonObject();
            if (req.pageId().equals(Data.str(t, "page_id")) && (admin || Data.str(user, "id").equals(Data.str(t, "staff_id")))) list.add(t);
        }
        return list;
    }

    private static JsonObject turn(Request req) {
        return Data.find(toArray(mine(req)), "id", req.path("turn_id"));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    // -------- staff/turns

    /**
     * completed "1": the completed turns, the latest first; else the pending ones (from today on, and any in
     * progress) by day and start. Of one property when property_id is given, paged (limit, offset):
     * {maintenance_turns, properties: the properties {id, title} of the list's turns}.
     */
    static JsonObject turns(Request req) {
        boolean completed = "1".equals(req.param("completed"));
        String today = LocalDate.now().toString();
        List<JsonObject> list = new ArrayList<>();
        JsonArray properties = new JsonArray();
        for (JsonObject t : mine(req)) {
            String status = Data.str(t, "status_id");
            if (completed ? !"110".equals(status) : Data.str(t, "day").compareTo(today) < 0 && !"112".equals(status)) continue;
            if (Data.find(properties, "id", Data.str(t, "property_id")) == null) {
                JsonObject property = new JsonObject();
                property.add("id", t.get("property_id"));
                property.add("title", property(req, t).getAsJsonObject("translation").get("title"));
                properties.add(property);
            }
            if (req.param("property_id", "").isEmpty() || req.param("property_id").equals(Data.str(t, "property_id"))) list.add(t);
        }
        Comparator<JsonObject> order = Comparator.comparing((JsonObject t) -> Data.str(t, "day")).thenComparing(t -> String.valueOf(Data.str(t, "start")));
        list.sort(completed ? order.reversed() : order);

        int offset = Math.max(0, req.intParam("offset", 0)), limit = req.intParam("limit", 0);
        int end = limit > 0 ? Math.min(list.size(), offset + limit) : list.size();
        JsonArray turns = new JsonArray();
        for (int i = offset; i < end; i++) turns.add(turnObj(req, list.get(i)));
        JsonObject o = new JsonObject();
        o.add("maintenance_turns", turns);
        o.add("properties", properties);
        return o;
    }

    private static JsonObject property(Request req, JsonObject t) {
        return Data.find(Data.array(req.page(), "properties"), "id", Data.str(t, "property_id"));
    }

    /** A stored turn as the app's MaintenanceTurn: date as epoch seconds (noon UTC of the day), its property and staff. */
    static JsonObject turnObj(Request req, JsonObject t) {
        JsonObject o = t.deepCopy(), property = property(req, t), user = req.data().find("users", Data.str(t, "staff_id"));
        o.remove("log");
        o.addProperty("date", String.valueOf(LocalDate.parse(Data.str(t, "day")).atTime(12, 0).toEpochSecond(ZoneOffset.UTC)));
        o.add("property_title", property.getAsJsonObject("translation").get("title"));
        o.add("property_locations", Data.array(property, "locations"));
        JsonObject staff = new JsonObject();
        staff.add("id", user.get("id"));
        staff.add("firstName", user.get("firstName"));
        staff.add("lastName", user.get("lastName"));
        o.add("staff", staff);
        for (String field : new String[]{"checkin", "checkout"}) {
            if (!t.has(field)) continue;
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", String.valueOf(epoch(req, t, Data.str(t, field))));
            o.add(field + "_date", time);
        }
        return o;
    }

    /** A stored check-in/out time: epoch seconds, or HH:mm on the turn's day in the page's time zone. */
    private static long epoch(Request req, JsonObject t, String time) {
        if (!time.contains(":")) return Long.parseLong(time);
        ZoneId zone = ZoneId.of(Data.str(req.page().getAsJsonObject("app"), "timezone_name"));
        return LocalDate.parse(Data.str(t, "day")).atTime(LocalTime.parse(time)).atZone(zone).toEpochSecond();
    }

    private static JsonObject answer(Request req, JsonObject t) {
        JsonArray turns = new JsonArray();
        turns.add(turnObj(req, t));
        JsonObject o = new JsonObject();
        o.add("maintenance_turns", turns);
        return o;
    }

    // -------- updates

    /**
     * action (the app's action ids): 626 starts a scheduled turn (in progress, checked in now); 627 stops one in
     * progress (scheduled again, its check-in dropped); 628 completes one in progress (checked out now), or only
     * keeps the notes of a completed one; 630 cancels one not yet completed or cancelled. notes become the staff
     * notes. Each change is logged. Answers the turn.
     */
    static Object update(Request req) {
        JsonObject t = turn(req);
        if (t == null) return UserArea.error("This turn was not found.");
        String before = Data.str(t, "status_id"), status = before, now = String.valueOf(System.currentTimeMillis() / 1000);
        boolean started = "112".equals(before), finished = "110".equals(before) || "111".equals(before);
        switch (req.param("action", "")) {
            case "626":
                if (started || finished || t.has("checkin")) return UserArea.error("This turn has already started.");
                status = "112";
                t.addProperty("checkin", now);
                break;
            case "627":
                if (!started) return UserArea.error("This turn is not in progress.");
                status = "108";
                t.remove("checkin");
                break;
            case "628":
                if ("110".equals(before)) break;
                if (!started) return UserArea.error("This turn is not in progress.");
                status = "110";
                t.addProperty("checkout", now);
                break;
            case "630":
                if (finished) return UserArea.error("This turn is already " + ("110".equals(before) ? "completed." : "cancelled."));
                status = "111";
                break;
            default:
                return UserArea.error("Unknown action.");
        }
        t.addProperty("status_id", status);
        if (req.param("notes") != null) t.addProperty("notes_staff", req.param("notes"));
        log(req, t, before, now);
        return answer(req, t);
    }

    private static void log(Request req, JsonObject t, String before, String now) {
        JsonArray log = Data.array(t, "log");
        JsonObject entry = new JsonObject(), created = new JsonObject();
        entry.addProperty("id", Data.newId(log));
        entry.add("staff_id", req.user().get("id"));
        entry.addProperty("username", Data.str(req.user(), "firstName") + " " + Data.str(req.user(), "lastName"));
        entry.addProperty("notes", req.param("notes", ""));
        entry.addProperty("previous_status", before);
        entry.add("current_status", t.get("status_id"));
        created.addProperty("timestamp", now);
        entry.add("created", created);
        log.add(entry);
        t.add("log", log);
    }

    /** completed ("1"/"0") of a task of a turn in progress. */
    static Object task(Request req) {
        JsonObject t = turn(req);
        if (t == null) return UserArea.error("This turn was not found.");
        if (!"112".equals(Data.str(t, "status_id"))) return UserArea.error("This turn is not in progress.");
        JsonObject task = Data.find(Data.array(t, "tasks"), "id", req.path("task_id"));
        if (task == null) return UserArea.error("This task was not found.");
        task.addProperty("completed", "1".equals(req.param("completed")));
        JsonObject updated = new JsonObject();
        updated.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        task.add("updated_at", updated);
        return UserArea.success();
    }
}
