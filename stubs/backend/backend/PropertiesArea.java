// Part of the backend stand-in (see BackendServer): the properties of a page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET properties, property/{id}/details (part = pois | feature_groups | services), properties_filters,
 * all_properties_data, property/{id}/space_details, booking_policy/{bedroom_id}; POST properties_search;
 * GET properties_search_text. The page's "properties" hold each property in full; lists leave out the parts
 * fetched separately. A property's "tag_ids" and "theme_ids" name entries of the page's "tags" and "themes".
 * Searches answer {"properties_count": all matches, "pageProperties": the page of them (limit, offset;
 * limit 0 = all)}.
 * Not served: GET property/{id}/price (only the booking button calls it, and Helper.SHOW_BOOK_NOW is off).
 */
final class PropertiesArea {

    /** The parts fetched on their own, by the part name the app sends. */
    private static final Map<String, String> PARTS = Map.of("pois", "property_pois", "feature_groups", "featureGroups", "services", "addons");

    static void register(BackendServer s) {
        s.get("properties", req -> list(req.page()));
        s.get("property/{id}/details", PropertiesArea::details);
        s.get("properties_filters", PropertiesArea::filters);
        s.get("all_properties_data", PropertiesArea::allData);
        s.post("properties_search", PropertiesArea::search);
        s.get("properties_search_text", PropertiesArea::searchText);
        s.get("property/{id}/space_details", PropertiesArea::spaceDetails);
        s.get("booking_policy/{bedroom_id}", PropertiesArea::bookingPolicy);
    }

    static JsonArray list(JsonObject page) {
        JsonArray list = new JsonArray();
        for (JsonElement p : Data.array(page, "properties")) list.add(summary(page, p.getAsJsonObject()));
        return list;
    }

    /** A property in full, with the page's themes it names. */
    static JsonObject full(JsonObject page, JsonObject property) {
        JsonObject p = property.deepCopy();
        JsonArray themes = new JsonArray();
        for (JsonElement t : Data.array(page, "themes")) {
            if (Data.array(property, "theme_ids").contains(t.getAsJsonObject().get("id"))) themes.add(t);
        }
        p.add("themes", themes);
        p.addProperty("full_data", true);
        return p;
    }

    /** A property as lists show it. */
    static JsonObject summary(JsonObject page, JsonObject property) {
        JsonObject p = full(page, property);
        for (String part : PARTS.values()) p.remove(part);
        p.addProperty("full_data", false);
        return p;
    }

    static JsonObject details(Request req) {
        JsonObject page = req.page();
        JsonObject property = Data.find(Data.array(page, "properties"), "id", req.path("id"));
        if (property == null) throw new BackendServer.Failure(404, "unknown_property");
        String part = PARTS.get(req.param("part", ""));
        if (part == null) return full(page, property);
        JsonObject p = new JsonObject();
        p.add("id", property.get("id"));
        if (property.has(part)) p.add(part, property.get(part));
        return p;
    }

    /** Sorts, the filters with their values and ranges taken from the properties, and the first page of them. */
    static JsonObject filters(Request req) {
        JsonObject page = req.page();
        JsonArray properties = Data.array(page, "properties");
        int minBedrooms = Integer.MAX_VALUE, maxBedrooms = 0, maxGuests = 0;
        for (JsonElement e : properties) {
            JsonObject p = e.getAsJsonObject();
            int bedrooms = Integer.parseInt(Data.str(p, "bedroomsTotal"));
            minBedrooms = Math.min(minBedrooms, bedrooms);
            maxBedrooms = Math.max(maxBedrooms, bedrooms);
            maxGuests = Math.max(maxGuests, Integer.parseInt(Data.str(p, "capacityMax")));
        }
        JsonObject all = allData(req);
        JsonArray filters = new JsonArray();
        for (JsonElement e : Data.array(page, "filters")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            switch (Data.str(f, "filter_class")) {
                case "location": f.add("values", all.get("propertiesLocations")); break;
                case "tags": f.add("values", all.get("propertiesTags")); break;
                case "theme": f.add("themes", used(page, "themes", "theme_ids")); break;
                case "bedrooms": f.addProperty("range_start", minBedrooms); f.addProperty("range_end", maxBedrooms); break;
                case "guests": f.addProperty("range_start", 1); f.addProperty("range_end", maxGuests); break;
                default: break;
            }
            filters.add(f);
        }
        JsonObject o = new JsonObject();
        o.addProperty("properties_count", properties.size());
        o.add("properties_sort", Data.array(page, "properties_sort"));
        o.add("properties_filters", filters);
        o.add("themes", used(page, "themes", "theme_ids"));
        JsonArray first = new JsonArray();
        int limit = Integer.parseInt(Data.str(page.getAsJsonObject("app"), "properties_paging_limit"));
        for (int i = 0; i < properties.size() && i < limit; i++) first.add(summary(page, properties.get(i).getAsJsonObject()));
        o.add("pageProperties", first);
        return o;
    }

    /** Every property by id and title, and the locations, tags and themes they use. */
    static JsonObject allData(Request req) {
        JsonObject page = req.page();
        JsonArray properties = new JsonArray();
        Map<String, JsonObject> locations = new LinkedHashMap<>();
        for (JsonElement e : Data.array(page, "properties")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject idTitle = idTitle(Data.str(p, "id"), p.getAsJsonObject("translation").get("title"));
            for (JsonElement l : Data.array(p, "locations")) {
                JsonObject loc = l.getAsJsonObject();
                if ("3".equals(Data.str(loc.getAsJsonObject("type"), "id"))) {
                    locations.putIfAbsent(Data.str(loc, "id"), idTitle(Data.str(loc, "id"), loc.get("title")));
                    idTitle.addProperty("property_city_id", Data.str(loc, "id"));
                }
            }
            properties.add(idTitle);
        }
        JsonObject o = new JsonObject();
        o.add("properties", properties);
        JsonArray locs = new JsonArray();
        locations.values().forEach(locs::add);
        o.add("propertiesLocations", locs);
        o.add("propertiesTags", used(page, "tags", "tag_ids"));
        o.add("propertiesThemes", used(page, "themes", "theme_ids"));
        return o;
    }

    /** The entries of the page's list (tags, themes) that some property names in its id list. */
    static JsonArray used(JsonObject page, String list, String idsField) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array(page, list)) {
            String id = Data.str(e.getAsJsonObject(), "id");
            for (JsonElement p : Data.array(page, "properties")) {
                if (Data.array(p.getAsJsonObject(), idsField).contains(new JsonPrimitive(id))) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject idTitle(String id, JsonElement title) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("title", title);
        return o;
    }

    // -------- searches

    /**
     * The page's properties that pass every filter sent: search ("location_<id>" or
     * "location_<location id>_property_<id>"), start_range/end_range (dd/MM/yyyy: no booking that is not
     * cancelled overlaps the stay), totalGuests (at most capacityMax), kids (none where kidsProhibited),
     * bedrooms (at least that many), tags (every one of the ids) and themes (any of the ids).
     */
    static JsonObject search(Request req) {
        JsonObject page = req.page();
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        String search = req.param("search", "");
        LocalDate from = req.param("start_range") == null ? null : LocalDate.parse(req.param("start_range"), dmy);
        LocalDate to = req.param("end_range") == null ? null : LocalDate.parse(req.param("end_range"), dmy);
        int guests = req.intParam("totalGuests", 0), kids = req.intParam("kids", 0), bedrooms = req.intParam("bedrooms", 0);
        List<String> tags = ids(req.param("tags")), themes = ids(req.param("themes"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Data.array(page, "properties")) {
            JsonObject p = e.getAsJsonObject();
            String id = Data.str(p, "id");
            if (search.contains("_property_")) {
                if (!search.endsWith("_property_" + id)) continue;
            } else if (search.startsWith("location_") && Data.find(Data.array(p, "locations"), "id", search.substring(9)) == null) {
                continue;
            }
            if (from != null && to != null && booked(req.data(), id, from, to)) continue;
            if (guests > number(p, "capacityMax") || (kids > 0 && Data.bool(p, "kidsProhibited"))) continue;
            if (bedrooms > number(p, "bedroomsTotal")) continue;
            List<String> tagIds = strings(Data.array(p, "tag_ids")), themeIds = strings(Data.array(p, "theme_ids"));
            if (!tagIds.containsAll(tags)) continue;
            if (!themes.isEmpty() && themes.stream().noneMatch(themeIds::contains)) continue;
            found.add(p);
        }
        return page(req, page, found);
    }

    /** The properties whose title (in the asked language) or location title or city holds "search", accents and case aside. */
    static JsonObject searchText(Request req) {
        JsonObject page = req.page();
        String text = plain(req.param("search", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Data.array(page, "properties")) {
            JsonObject p = e.getAsJsonObject();
            StringBuilder words = new StringBuilder(req.data().localize(p.getAsJsonObject("translation").get("title"), req.lang(), "").getAsString());
            for (JsonElement l : Data.array(p, "locations")) {
                words.append(' ').append(Data.str(l.getAsJsonObject(), "title")).append(' ').append(Data.str(l.getAsJsonObject(), "cityName"));
            }
            if (!text.isEmpty() && plain(words.toString()).contains(text)) found.add(p);
        }
        return page(req, page, found);
    }

    private static JsonObject page(Request req, JsonObject page, List<JsonObject> found) {
        int offset = Math.max(0, req.intParam("offset", 0)), limit = req.intParam("limit", 0);
        int end = limit > 0 ? Math.min(found.size(), offset + limit) : found.size();
        JsonArray list = new JsonArray();
        for (int i = offset; i < end; i++) list.add(summary(page, found.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("properties_count", found.size());
        o.add("pageProperties", list);
        return o;
    }

    /** Whether a booking of the property, not cancelled, overlaps the nights from .. to. */
    private static boolean booked(Data data, String propertyId, LocalDate from, LocalDate to) {
        for (JsonElement e : data.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (!propertyId.equals(Data.str(b, "property_id")) || "cancelled".equals(Data.str(b, "status"))) continue;
            if (LocalDate.parse(Data.str(b, "check_in")).isBefore(to) && LocalDate.parse(Data.str(b, "check_out")).isAfter(from)) return true;
        }
        return false;
    }

    private static List<String> ids(String csv) {
        return csv == null || csv.isEmpty() ? List.of() : Arrays.asList(csv.split(","));
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static int number(JsonObject o, String field) {
        String v = Data.str(o, field);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    // -------- one part of a property

    /** {"object": the bedroom, space or pool of the property named by bedroom_id, space_id or pool_id}. */
    static JsonObject spaceDetails(Request req) {
        JsonObject property = Data.find(Data.array(req.page(), "properties"), "id", req.path("id"));
        if (property == null) throw new BackendServer.Failure(404, "unknown_property");
        String[][] kinds = {{"bedroom_id", "bedrooms"}, {"space_id", "spaces"}, {"pool_id", "pools"}};
        for (String[] kind : kinds) {
            JsonObject item = Data.find(Data.array(property, kind[1]), "id", req.param(kind[0]));
            if (item != null) {
                JsonObject o = new JsonObject();
                o.add("object", item);
                return o;
            }
        }
        throw new BackendServer.Failure(404, "unknown_space");
    }

    /** The booking terms of a booking bedroom: its property's price, capacity, ages and stay limits. */
    static JsonObject bookingPolicy(Request req) {
        for (JsonElement e : Data.array(req.page(), "properties")) {
            JsonObject p = e.getAsJsonObject();
            if (!Data.array(p, "booking_bedrooms_ids").contains(new JsonPrimitive(req.path("bedroom_id")))) continue;
            JsonObject o = new JsonObject();
            o.add("base_price", p.get("price"));
            o.addProperty("capacityMax", number(p, "capacityMax"));
            for (String f : new String[]{"capacityIdeal", "capacityKids", "kidAgeLimit", "infantAgeLimit", "kidsProhibited", "minimum_stay", "maximum_stay"}) {
                if (p.has(f)) o.add(f, p.get(f));
            }
            return o;
        }
        throw new BackendServer.Failure(404, "unknown_bedroom");
    }
}
