// Part of the backend stand-in (see BackendServer): the properties of a page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET properties, property/{id}/details (part = pois | feature_groups | services), properties_filters,
 * all_properties_data. The page's "properties" hold each property in full; lists leave out the parts fetched
 * separately. A property's "tag_ids" and "theme_ids" name entries of the page's "tags" and "themes".
 * Still to serve here: POST properties_search; GET properties_search_text, property/{id}/price,
 * property/{id}/space_details, booking_policy/{bedroom_id}.
 */
final class PropertiesArea {

    /** The parts fetched on their own, by the part name the app sends. */
    private static final Map<String, String> PARTS = Map.of("pois", "property_pois", "feature_groups", "featureGroups", "services", "addons");

    static void register(BackendServer s) {
        s.get("properties", req -> list(req.page()));
        s.get("property/{id}/details", PropertiesArea::details);
        s.get("properties_filters", PropertiesArea::filters);
        s.get("all_properties_data", PropertiesArea::allData);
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
            properties.add(idTitle(Data.str(p, "id"), p.getAsJsonObject("translation").get("title")));
            for (JsonElement l : Data.array(p, "locations")) {
                JsonObject loc = l.getAsJsonObject();
                if ("3".equals(Data.str(loc.getAsJsonObject("type"), "id"))) {
                    locations.putIfAbsent(Data.str(loc, "id"), idTitle(Data.str(loc, "id"), loc.get("title")));
                }
            }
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
}
