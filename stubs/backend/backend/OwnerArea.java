// Part of the backend stand-in (see BackendServer): an owner's bookings and the availability of its bedrooms.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * POST booking/search, GET booking/bedrooms, booking/availability.
 * The bookings are the shared "bookings" (property_id, bedroom_id, check_in / check_out as yyyy-MM-dd, adults,
 * kids, status: one of STATUS_CODES' words), which may also hold kids_ages, buyer {gender, firstname, lastname,
 * email, phone, passport} (else the booking's user_id gives the buyer), total (else the property's price per
 * night), source (an id of "booking_sources": {id, title, img}), tags (titles), notes and flight_details (as the
 * app's BookingFlightDetails). "blocked_days" ({bedroom_id, from, to}) are nights from .. to not for sale.
 * The properties a user sees are the page's properties it owns (owner_id); an admin of the page sees them all.
 * GET bookings_filters and booking_details serve the admins' bookings screens.
 */
final class OwnerArea {

    /** The order status codes the app colours rows by, for the stored status words. */
    static final Map<String, String> STATUS_CODES = Map.of("pending", "1", "confirmed", "2", "cancelled", "3", "on_request", "8");

    static void register(BackendServer s) {
        s.post("booking/search", OwnerArea::search);
        s.get("booking/bedrooms", OwnerArea::bedrooms);
        s.get("booking/availability", OwnerArea::availability);
        s.get("bookings_filters", OwnerArea::filters);
        s.get("booking_details", req -> {
            JsonObject b = BookingsArea.visibleBooking(req, req.param("order_id"));
            return b == null ? UserArea.error("invalid_booking") : BookingsArea.myBookingFor(req, b);
        });
    }

    /** The page's properties the logged-in user sees. */
    static List<JsonObject> visible(Request req) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject user = req.user();
        if (user == null) return list;
        boolean admin = UserArea.rolesOn(user, req.pageId()).contains("1");
        for (JsonElement e : Data.array(req.page(), "properties")) {
            if (admin || Data.str(user, "id").equals(Data.str(e.getAsJsonObject(), "owner_id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    // -------- booking/search

    /**
     * The bookings of the asked properties ("properties", ids CSV; none or "all": all the user sees) whose check-in
     * falls in the season ("season", a year; default this one; with upcoming_only "1" any year), that pass the
     * admin's filters (see wanted), by check-in, paged (limit, offset), with the totals of the season and of the one
     * before: {bookings, totals {this_season, last_season, total_all, nights_all, total_amount_last_season,
     * nights_last_season}} (bookings not cancelled).
     */
    static JsonObject search(Request req) {
        List<String> asked = Arrays.asList(req.param("properties", "").split(","));
        List<String> properties = new ArrayList<>();
        for (JsonObject p : visible(req)) {
            if (req.param("properties", "all").equals("all") || asked.contains(Data.str(p, "id"))) properties.add(Data.str(p, "id"));
        }
        int season = req.intParam("season", LocalDate.now().getYear());
        List<JsonObject> found = ofSeason(req, properties, "1".equals(req.param("upcoming_only")) ? 0 : season);
        found.removeIf(b -> !wanted(req, b));
        found.sort(Comparator.comparing((JsonObject b) -> Data.str(b, "check_in")).thenComparing(b -> Long.parseLong(Data.str(b, "id"))));

        int offset = Math.max(0, req.intParam("offset", 0)), limit = req.intParam("limit", 0);
        int end = limit > 0 ? Math.min(found.size(), offset + limit) : found.size();
        JsonArray bookings = new JsonArray();
        for (int i = offset; i < end; i++) bookings.add(bookingObj(req, found.get(i)));

        List<JsonObject> last = ofSeason(req, properties, season - 1);
        JsonObject totals = new JsonObject();
        totals.addProperty("this_season", String.valueOf(season));
        totals.addProperty("last_season", String.valueOf(season - 1));
        totals.addProperty("total_all", amount(req, found));
        totals.addProperty("nights_all", String.valueOf(nights(found)));
        totals.addProperty("total_amount_last_season", amount(req, last));
        totals.addProperty("nights_last_season", String.valueOf(nights(last)));
        JsonObject o = new JsonObject();
        o.add("bookings", bookings);
        o.add("totals", totals);
        return o;
    }

    /** The bookings of the properties (ids) with check-in in the year (0: any). */
    static List<JsonObject> ofSeason(Request req, List<String> properties, int year) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : req.data().list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (properties.contains(Data.str(b, "property_id")) && (year == 0 || LocalDate.parse(Data.str(b, "check_in")).getYear() == year)) list.add(b);
        }
        return list;
    }

    /**
     * The admin's filters, each when sent: active_only "1" (not cancelled), upcoming_only "1" (check-in today or
     * later), selectedBedrooms (ids CSV: of a property with some of its bedrooms listed, only those), source_types
     * (ids CSV), page_tags (ids CSV of the page's "booking_tags" {id, title}: the booking has one of their titles).
     */
    private static boolean wanted(Request req, JsonObject b) {
        if ("1".equals(req.param("active_only")) && "cancelled".equals(Data.str(b, "status"))) return false;
        if ("1".equals(req.param("upcoming_only")) && Data.str(b, "check_in").compareTo(LocalDate.now().toString()) < 0) return false;
        List<String> bedrooms = Arrays.asList(req.param("selectedBedrooms", "").split(","));
        if (!bedrooms.contains(Data.str(b, "bedroom_id"))) {
            JsonObject property = Data.find(Data.array(req.page(), "properties"), "id", Data.str(b, "property_id"));
            for (JsonElement e : Data.array(property, "bedrooms")) if (bedrooms.contains(Data.str(e.getAsJsonObject(), "id"))) return false;
        }
        if (req.param("source_types") != null && !Arrays.asList(req.param("source_types").split(",")).contains(source(b))) return false;
        if (req.param("page_tags") == null) return true;
        List<String> tags = Arrays.asList(req.param("page_tags").split(","));
        for (JsonElement t : Data.array(req.page(), "booking_tags")) {
            if (tags.contains(Data.str(t.getAsJsonObject(), "id")) && Data.array(b, "tags").contains(t.getAsJsonObject().get("title"))) return true;
        }
        return false;
    }

    /** The booking's source: an id of "booking_sources"; none: "direct" (booked in the app). */
    private static String source(JsonObject b) {
        return b.has("source") ? Data.str(b, "source") : "direct";
    }

    private static long nights(JsonObject b) {
        return ChronoUnit.DAYS.between(LocalDate.parse(Data.str(b, "check_in")), LocalDate.parse(Data.str(b, "check_out")));
    }

    private static long nights(List<JsonObject> bookings) {
        long sum = 0;
        for (JsonObject b : bookings) if (!"cancelled".equals(Data.str(b, "status"))) sum += nights(b);
        return sum;
    }

    private static String amount(Request req, List<JsonObject> bookings) {
        double sum = 0;
        for (JsonObject b : bookings) if (!"cancelled".equals(Data.str(b, "status"))) sum += total(req, b);
        return String.format(Locale.ROOT, "%.2f", sum);
    }

    /** The booking's total: stored, else the property's price per night. */
    static double total(Request req, JsonObject b) {
        if (b.has("total")) return Double.parseDouble(Data.str(b, "total"));
        JsonObject property = Data.find(Data.array(req.page(), "properties"), "id", Data.str(b, "property_id"));
        return Double.parseDouble(Data.str(property, "price")) * nights(b);
    }

    /** A stored booking as the app's BookingObj; check-in/out as epoch seconds (noon UTC of the day). */
    static JsonObject bookingObj(Request req, JsonObject b) {
        JsonObject property = Data.find(Data.array(req.page(), "properties"), "id", Data.str(b, "property_id"));
        JsonObject o = new JsonObject();
        o.addProperty("checkin", String.valueOf(LocalDate.parse(Data.str(b, "check_in")).atTime(12, 0).toEpochSecond(ZoneOffset.UTC)));
        o.addProperty("checkout", String.valueOf(LocalDate.parse(Data.str(b, "check_out")).atTime(12, 0).toEpochSecond(ZoneOffset.UTC)));
        o.add("property_name", property.getAsJsonObject("translation").get("title"));
        o.addProperty("bedroom_id", Data.str(b, "bedroom_id"));
        o.addProperty("num_adults", Data.str(b, "adults"));
        o.addProperty("num_kids", Data.str(b, "kids"));
        o.addProperty("kids_ages", Data.str(b, "kids_ages"));
        JsonObject flight = b.getAsJsonObject("flight_details");
        if (flight != null) {
            o.add("flight_details", flight);
            o.addProperty("arrival_time", Data.str(flight.getAsJsonObject("arrival"), "time"));
            o.addProperty("departure_time", Data.str(flight.getAsJsonObject("departure"), "time"));
        }

        JsonObject order = new JsonObject();
        order.addProperty("id", Data.str(b, "id"));
        JsonObject buyer = b.getAsJsonObject("buyer");
        JsonObject user = req.data().find("users", Data.str(b, "user_id"));
        if (buyer == null && user != null) {
            buyer = new JsonObject();
            buyer.add("firstname", user.get("firstName"));
            buyer.add("lastname", user.get("lastName"));
            buyer.add("email", user.get("email"));
            buyer.add("phone", user.get("mobilePhone"));
        }
        order.addProperty("buyerGender", Data.str(buyer, "gender"));
        order.addProperty("buyerFirstname", Data.str(buyer, "firstname"));
        order.addProperty("buyerLastname", Data.str(buyer, "lastname"));
        order.addProperty("buyerEmail", Data.str(buyer, "email"));
        order.addProperty("buyerPhone", Data.str(buyer, "phone"));
        order.addProperty("buyerPassport", Data.str(buyer, "passport"));
        order.addProperty("booking_user_id", Data.str(b, "user_id"));
        order.addProperty("total", String.format(Locale.ROOT, "%.2f", total(req, b)));
        order.addProperty("status", STATUS_CODES.get(Data.str(b, "status")));
        JsonObject source = req.data().find("booking_sources", source(b));
        if (source != null) {
            order.addProperty("booking_source", Data.str(source, "id"));
            order.add("booking_source_title", source.get("title"));
            order.addProperty("booking_source_img", Data.str(source, "img"));
        }
        JsonArray tags = new JsonArray();
        for (JsonElement t : Data.array(b, "tags")) {
            JsonObject tag = new JsonObject();
            tag.add("title", t);
            tags.add(tag);
        }
        order.add("tags", tags);
        order.addProperty("notes", Data.str(b, "notes"));
        order.addProperty("check_in", Data.str(b, "check_in"));
        order.addProperty("check_out", Data.str(b, "check_out"));
        o.add("order", order);
        return o;
    }

    // -------- bookings_filters

    /**
     * {c_grouped_properties: the properties the user sees, each with its bookable bedrooms (bedroomDefaultTitle),
     * page_tags: the page's booking_tags, booking_sources_types: the booking sources {id, value},
     * can_select_multiple_properties}.
     */
    static JsonObject filters(Request req) {
        JsonArray properties = new JsonArray(), sources = new JsonArray();
        for (JsonObject p : visible(req)) {
            JsonObject property = new JsonObject();
            property.add("id", p.get("id"));
            property.add("title", p.getAsJsonObject("translation").get("title"));
            JsonArray bedrooms = new JsonArray();
            for (JsonElement e : Data.array(p, "bedrooms")) {
                if (!Data.array(p, "booking_bedrooms_ids").contains(e.getAsJsonObject().get("id"))) continue;
                JsonObject bedroom = new JsonObject();
                bedroom.add("id", e.getAsJsonObject().get("id"));
                bedroom.add("bedroomDefaultTitle", e.getAsJsonObject().get("title"));
                bedrooms.add(bedroom);
            }
            property.add("bedrooms", bedrooms);
            properties.add(property);
        }
        for (JsonElement e : req.data().list("booking_sources")) {
            JsonObject source = new JsonObject();
            source.add("id", e.getAsJsonObject().get("id"));
            source.add("value", e.getAsJsonObject().get("title"));
            sources.add(source);
        }
        JsonObject o = new JsonObject();
        o.add("c_grouped_properties", properties);
        o.add("page_tags", Data.array(req.page(), "booking_tags"));
        o.add("booking_sources_types", sources);
        o.addProperty("can_select_multiple_properties", true);
        return o;
    }

    // -------- booking/bedrooms

    /** {bedrooms}: the bookable bedrooms (booking_bedrooms_ids) of the properties the user sees, each with its property {id, title}. */
    static JsonObject bedrooms(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject p : visible(req)) {
            JsonObject property = new JsonObject();
            property.add("id", p.get("id"));
            property.add("title", p.getAsJsonObject("translation").get("title"));
            for (JsonElement e : Data.array(p, "bedrooms")) {
                if (!Data.array(p, "booking_bedrooms_ids").contains(e.getAsJsonObject().get("id"))) continue;
                JsonObject bedroom = e.getAsJsonObject().deepCopy();
                bedroom.add("property", property);
                list.add(bedroom);
            }
        }
        JsonObject o = new JsonObject();
        o.add("bedrooms", list);
        return o;
    }

    // -------- booking/availability

    /**
     * Each day from date_from to date_to (yyyy-MM-dd) of the bedroom (bedroom_id), keyed yyyy-MM-dd, as the app's
     * BookingDayObj {status, previous_day_status, is_first_day, is_last_day}: "63" when its night is blocked;
     * "60" when the nights before and after it are both booked; else "59" (bookable), is_first_day after a
     * booked night (a check-out), is_last_day before one (a check-in).
     */
    static JsonObject availability(Request req) {
        String bedroom = req.param("bedroom_id");
        LocalDate from = LocalDate.parse(req.param("date_from")), to = LocalDate.parse(req.param("date_to"));
        JsonObject days = new JsonObject();
        String previous = Data.str(day(req.data(), bedroom, from.minusDays(1)), "status");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            JsonObject day = day(req.data(), bedroom, d);
            day.addProperty("previous_day_status", previous);
            previous = Data.str(day, "status");
            days.add(d.toString(), day);
        }
        return days;
    }

    private static JsonObject day(Data data, String bedroom, LocalDate d) {
        String before = night(data, bedroom, d.minusDays(1)), after = night(data, bedroom, d);
        JsonObject day = new JsonObject();
        if ("blocked".equals(after)) {
            day.addProperty("status", "63");
        } else if ("booked".equals(after) && "booked".equals(before)) {
            day.addProperty("status", "60");
        } else {
            day.addProperty("status", "59");
            day.addProperty("is_first_day", "booked".equals(before));
            day.addProperty("is_last_day", "booked".equals(after));
        }
        return day;
    }

    /** The night of the day: "blocked", "booked" (a booking not cancelled) or null (free). */
    private static String night(Data data, String bedroom, LocalDate night) {
        String n = night.toString();
        for (JsonElement e : data.list("blocked_days")) {
            JsonObject b = e.getAsJsonObject();
            if (bedroom.equals(Data.str(b, "bedroom_id")) && Data.str(b, "from").compareTo(n) <= 0 && Data.str(b, "to").compareTo(n) >= 0) return "blocked";
        }
        for (JsonElement e : data.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (bedroom.equals(Data.str(b, "bedroom_id")) && !"cancelled".equals(Data.str(b, "status"))
                    && Data.str(b, "check_in").compareTo(n) <= 0 && Data.str(b, "check_out").compareTo(n) > 0) return "booked";
        }
        return null;
    }
}
