// Part of the backend stand-in (see BackendServer): the guests' bookings and their reservations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GET guest_current_booking_details, guest_bookings_list, reservation_details, bedroom_locations;
 * POST reservation/{order_id}/update, update_booking_transport_details. (The owners' paths are in OwnerArea.)
 * The bookings are the shared "bookings" (as OwnerArea describes them) with guest_ids: the users travelling, the
 * buyer (user_id) first. A companion is a client user of the page without a password (user_status "1"), who may
 * register later. The journey the guest gives is kept as the booking's flight_details, its locations taken from
 * the page's "airports" (DetailObj, each with the bedroom_ids it serves).
 * bookingFor / myBookingFor give a stored booking in the app's shapes (BookingObj, MyBookingResponse).
 */
final class BookingsArea {

    /** Guest fields of the app's guest JSON (UserObject.guestToJSON) and the user fields they are kept in. */
    private static final String[][] GUEST_FIELDS = {{"email", "email"}, {"firstname", "firstName"}, {"lastname", "lastName"},
            {"gender_id", "gender_id"}, {"phone", "mobilePhone"}, {"phone_prefix", "mobilePrefixId"},
            {"identification", "identification"}, {"nationality", "nationality"}};

    static void register(BackendServer s) {
        s.get("guest_current_booking_details", req -> {
            JsonObject current = null;
            String today = LocalDate.now().toString();
            for (JsonObject b : bookingsOf(req)) {
                if ("cancelled".equals(Data.str(b, "status")) || Data.str(b, "check_out").compareTo(today) < 0) continue;
                if (current == null || Data.str(b, "check_in").compareTo(Data.str(current, "check_in")) < 0) current = b;
            }
            if (current == null) throw new BackendServer.Failure(404, "no_current_booking");
            return myBookingFor(req, current);
        });
        s.get("guest_bookings_list", req -> {
            List<JsonObject> mine = bookingsOf(req);
            mine.sort(Comparator.comparing((JsonObject b) -> Data.str(b, "check_in")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject b : mine) list.add(bookingFor(req, b));
            JsonObject o = new JsonObject();
            o.add("bookings", list);
            return o;
        });
        s.get("reservation_details", req -> {
            JsonObject b = visibleBooking(req, req.param("order_id"));
            if (b == null) return UserArea.error("invalid_booking");
            JsonObject o = new JsonObject();
            o.add("order", bookingFor(req, b).get("order"));
            if ("traveler_details".equals(req.param("with"))) o.add("traveler_details", travelerDetails(req, b));
            return o;
        });
        s.get("bedroom_locations", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : Data.array(req.page(), "airports")) {
                if (Data.array(a.getAsJsonObject(), "bedroom_ids").contains(new JsonPrimitive(req.param("bedroom_id", "")))) list.add(a);
            }
            return list;
        });
        s.post("reservation/{order_id}/update", BookingsArea::updateReservation);
        s.post("update_booking_transport_details", req -> {
            JsonObject b = visibleBooking(req, req.param("order_id"));
            if (b == null) return UserArea.error("invalid_booking");
            JsonObject flight = new JsonObject();
            for (String leg : new String[]{"arrival", "departure"}) {
                JsonObject t = new JsonObject();
                String location = req.param(leg + "_location_id");
                JsonObject airport = Data.find(Data.array(req.page(), "airports"), "id", location);
                if (location != null && airport == null) return UserArea.error("invalid_location");
                if (req.param(leg + "_time") != null) t.addProperty("time", req.param(leg + "_time"));
                if (req.param("flight_" + leg) != null) t.addProperty("flightNumber", req.param("flight_" + leg));
                if (airport != null) t.add("location", airport.deepCopy());
                flight.add(leg, t);
            }
            b.add("flight_details", flight);
            return myBookingFor(req, b);
        });
    }

    // -------- reservations

    /**
     * data: {"users": [guest JSON], "delete_users": [user ids], "new_order": {from, to, num_adults, num_kids,
     * kids_ages}, "notify": "1"}. A guest without an id is a new companion; each guest's given fields are stored
     * and the guest is listed on the booking; deleted ones leave it. Order "0" with new_order makes a new booking
     * (of the page's first property and its first bookable bedroom), bought by its first guest; order_id answers
     * the booking's id. (notify asks the real server to mail the guests; the stand-in sends no mail.)
     */
    static Object updateReservation(Request req) {
        JsonObject data = JsonParser.parseString(req.param("data", "{}")).getAsJsonObject();
        JsonObject b;
        if ("0".equals(req.path("order_id"))) {
            if (!data.has("new_order") || Data.array(data, "users").isEmpty()) return UserArea.error("invalid_booking");
            b = newBooking(req, data.getAsJsonObject("new_order"));
        } else {
            b = visibleBooking(req, req.path("order_id"));
        }
        if (b == null) return UserArea.error("invalid_booking");
        JsonArray guests = Data.array(b, "guest_ids");
        for (JsonElement e : Data.array(data, "users")) {
            JsonObject user = guest(req, e.getAsJsonObject());
            if (user == null) return UserArea.error("invalid_user");
            if (!guests.contains(user.get("id"))) guests.add(user.get("id"));
        }
        for (JsonElement id : Data.array(data, "delete_users")) guests.remove(new JsonPrimitive(id.getAsString()));
        b.add("guest_ids", guests);
        if (Data.str(b, "user_id") == null || Data.str(b, "user_id").isEmpty()) {
            b.addProperty("user_id", guests.get(0).getAsString());
        }
        if (!req.data().list("bookings").contains(b)) req.data().list("bookings").add(b);
        JsonObject o = UserArea.success();
        o.add("order_id", b.get("id"));
        return o;
    }

    /** A new booking from the check-in's new_order, not yet stored. */
    private static JsonObject newBooking(Request req, JsonObject order) {
        JsonObject property = Data.array(req.page(), "properties").get(0).getAsJsonObject();
        JsonObject b = new JsonObject();
        b.addProperty("id", Data.newId(req.data().list("bookings")));
        b.addProperty("page_id", req.pageId());
        b.addProperty("user_id", "");
        b.add("property_id", property.get("id"));
        b.add("bedroom_id", Data.array(property, "booking_bedrooms_ids").get(0));
        b.add("check_in", order.get("from"));
        b.add("check_out", order.get("to"));
        b.addProperty("adults", Integer.parseInt(Data.str(order, "num_adults") == null ? "1" : Data.str(order, "num_adults")));
        b.addProperty("kids", Integer.parseInt(Data.str(order, "num_kids") == null ? "0" : Data.str(order, "num_kids")));
        if (order.has("kids_ages")) b.add("kids_ages", order.get("kids_ages"));
        b.addProperty("status", "confirmed");
        b.add("guest_ids", new JsonArray());
        return b;
    }

    /** The user a guest JSON names by id (none: a new companion; an unknown one: null), with its given fields stored. */
    private static JsonObject guest(Request req, JsonObject g) {
        JsonArray users = req.data().list("users");
        JsonObject user = Data.find(users, "id", Data.str(g, "id"));
        if (user == null && Data.str(g, "id") != null) return null;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", Data.newId(users));
            user.addProperty("user_status", "1");
            JsonObject role = JsonParser.parseString("{\"role\": \"6\", \"page\": {}}").getAsJsonObject();
            role.getAsJsonObject("page").addProperty("id", req.pageId());
            JsonArray roles = new JsonArray();
            roles.add(role);
            user.add("roles", roles);
            users.add(user);
        }
        for (String[] field : GUEST_FIELDS) {
            if (g.has(field[0])) user.add(field[1], g.get(field[0]));
        }
        if (g.has("gdpr_consent")) user.addProperty("gdpr_consent", "1".equals(Data.str(g, "gdpr_consent")));
        if (g.has("address")) user.add("address", g.get("address"));
        return user;
    }

    // -------- finding bookings

    /** The logged-in user's bookings on the page. */
    private static List<JsonObject> bookingsOf(Request req) {
        JsonObject user = req.user();
        if (user == null) throw new BackendServer.Failure(401, "not_logged_in");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : req.data().list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (Data.str(user, "id").equals(Data.str(b, "user_id")) && req.pageId().equals(Data.str(b, "page_id"))) mine.add(b);
        }
        return mine;
    }

    /** The page's booking with this id when the logged-in user travels on it or is staff of the page; else null. */
    static JsonObject visibleBooking(Request req, String id) {
        JsonObject user = req.user(), b = req.data().find("bookings", id);
        if (user == null || b == null || !req.pageId().equals(Data.str(b, "page_id"))) return null;
        boolean staff = UserArea.rolesOn(user, req.pageId()).stream().anyMatch(r -> !"6".equals(r));
        return staff || Data.array(b, "guest_ids").contains(user.get("id")) || Data.str(user, "id").equals(Data.str(b, "user_id")) ? b : null;
    }

    // -------- the app's shapes

    /** MyBookingResponse: the booking, its property in full and bedroom, the confirmation. */
    static JsonObject myBookingFor(Request req, JsonObject b) {
        JsonObject property = property(req, b);
        JsonObject o = new JsonObject();
        o.add("booking", bookingFor(req, b));
        o.add("property", PropertiesArea.full(req.page(), property));
        o.add("bedroom", Data.find(Data.array(property, "bedrooms"), "id", Data.str(b, "bedroom_id")));
        o.add("booking_confirmation_id", b.get("id"));
        o.addProperty("booking_confirmation_text", "Booking #" + Data.str(b, "id"));
        return o;
    }

    /**
     * BookingObj (OwnerArea.bookingObj) with the order's guests (as the app's users) and property, the travellers'
     * status and the journey's: "empty" with nothing given, "complete" with times, airports and flights of both legs.
     */
    static JsonObject bookingFor(Request req, JsonObject b) {
        JsonObject o = OwnerArea.bookingObj(req, b);
        JsonObject order = o.getAsJsonObject("order");
        order.add("property", PropertiesArea.summary(req.page(), property(req, b)));
        JsonArray users = new JsonArray();
        for (JsonElement id : Data.array(b, "guest_ids")) {
            JsonObject u = req.data().find("users", id.getAsString());
            if (u != null) users.add(UserArea.userFor(req.data(), u, req.pageId()));
        }
        order.add("users", users);
        o.add("traveler_details", travelerDetails(req, b));
        JsonObject flight = b.has("flight_details") ? b.getAsJsonObject("flight_details").deepCopy() : new JsonObject();
        int given = 0;
        for (String leg : new String[]{"arrival", "departure"}) {
            for (String field : new String[]{"time", "flightNumber", "location"}) {
                if (Data.str(flight.getAsJsonObject(leg), field) != null) given++;
            }
        }
        flight.addProperty("status", given == 0 ? "empty" : given == 6 ? "complete" : "incomplete");
        o.add("flight_details", flight);
        return o;
    }

    /**
     * BookingTravelerDetails: max the guests booked (kids too when the page checks children in), current the
     * guests listed; "complete" when all are listed, "empty" when only the buyer is, else "incomplete".
     */
    static JsonObject travelerDetails(Request req, JsonObject b) {
        int adults = Integer.parseInt(Data.str(b, "adults")), kids = Integer.parseInt(Data.str(b, "kids"));
        boolean children = Data.bool(req.page().getAsJsonObject("app").getAsJsonObject("check_in_options"), "check_in_children");
        int max = adults + (children ? kids : 0), current = Data.array(b, "guest_ids").size();
        JsonObject o = new JsonObject();
        o.addProperty("num_adults", adults);
        o.addProperty("num_kids", kids);
        o.addProperty("current", current);
        o.addProperty("max", max);
        o.addProperty("status", current >= max ? "complete" : current <= 1 ? "empty" : "incomplete");
        return o;
    }

    private static JsonObject property(Request req, JsonObject b) {
        return Data.find(Data.array(req.page(), "properties"), "id", Data.str(b, "property_id"));
    }
}
