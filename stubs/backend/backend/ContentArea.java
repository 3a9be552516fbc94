// Part of the backend stand-in (see BackendServer): the page's content paths (news, categories, notifications).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * GET news (limit, offset), category_details (category_id), notifications_list, notification_content
 * (content_source, content_id), all from the requested page's own data:
 * - news: the page details' "news" (the newest, which the app already has) followed by the page's "news_archive".
 * - categories: any category of the page details (articlesCategories, extra_tabs, travelers_categories,
 *   owners_categories, and their subcategories); the details may leave a category's lists out, keeping them in
 *   the page's "category_details" under the category id.
 * - notifications: the page's "notifications", newest first; one with a "user_id" is that user's alone.
 *   Their action's content_source: "1" an article (content_id = the article id), "2" a bedroom, "3" a property
 *   ("5" and "6", bookings, the app opens by itself).
 */
final class ContentArea {

    private static final String[] CATEGORY_LISTS = {"articlesCategories", "extra_tabs", "travelers_categories", "owners_categories"};

    static void register(BackendServer s) {
        s.get("news", ContentArea::news);
        s.get("category_details", ContentArea::categoryDetails);
        s.get("notifications_list", ContentArea::notifications);
        s.get("notification_content", ContentArea::notificationContent);
    }

    /** A page of the page's news, newest first. */
    static JsonArray news(Request req) {
        JsonObject page = req.page();
        JsonArray all = new JsonArray();
        all.addAll(Data.array(page.getAsJsonObject("details"), "news"));
        all.addAll(Data.array(page, "news_archive"));
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = req.intParam("limit", all.size());
        JsonArray result = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) result.add(all.get(i));
        return result;
    }

    static JsonObject categoryDetails(Request req) {
        JsonObject page = req.page();
        String id = req.param("category_id");
        JsonObject category = null;
        for (String list : CATEGORY_LISTS) {
            category = findCategory(Data.array(page.getAsJsonObject("details"), list), id);
            if (category != null) break;
        }
        if (category == null) return UserArea.error("unknown_category");
        category = category.deepCopy();
        JsonObject kept = page.has("category_details") ? page.getAsJsonObject("category_details").getAsJsonObject(id) : null;
        if (kept != null) {
            for (Map.Entry<String, JsonElement> e : kept.entrySet()) category.add(e.getKey(), e.getValue());
        }
        JsonObject o = new JsonObject();
        o.add("category", category);
        return o;
    }

    private static JsonObject findCategory(JsonArray categories, String id) {
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (id != null && id.equals(Data.str(c, "id"))) return c;
            JsonObject sub = findCategory(Data.array(c, "subcategories"), id);
            if (sub != null) return sub;
        }
        return null;
    }

    /** The page's notifications for everyone, and the logged-in user's own, newest first. */
    static JsonObject notifications(Request req) {
        String user_id = req.param("user_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.array(req.page(), "notifications")) {
            JsonObject n = e.getAsJsonObject();
            String owner = Data.str(n, "user_id");
            if (owner == null || owner.equals(user_id)) list.add(n);
        }
        list.sort(Comparator.comparing((JsonObject n) -> String.valueOf(Data.str(n, "date"))).reversed());
        JsonArray notifications = new JsonArray();
        for (JsonObject n : list) notifications.add(n);
        JsonObject o = new JsonObject();
        o.add("notifications", notifications);
        return o;
    }

    static JsonObject notificationContent(Request req) {
        JsonObject page = req.page();
        String id = req.param("content_id");
        JsonObject o = new JsonObject();
        switch (req.param("content_source", "")) {
            case "1":
                JsonObject article = findArticle(page, id);
                if (article != null) o.add("article", article);
                break;
            case "2":
                for (JsonElement p : Data.array(page, "properties")) {
                    JsonObject bedroom = Data.find(Data.array(p.getAsJsonObject(), "bedrooms"), "id", id);
                    if (bedroom != null) {
                        o.add("bedroom", bedroom);
                        break;
                    }
                }
                break;
            case "3":
                JsonObject property = Data.find(Data.array(page, "properties"), "id", id);
                if (property != null) o.add("property", PropertiesArea.full(page, property));
                break;
        }
        return o.size() == 0 ? UserArea.error("unknown_content") : o;
    }

    /**
     * An article anywhere in the page's content: its news (archive too), uncategorised articles and categories at
     * any depth, with the lists the details leave out.
     */
    private static JsonObject findArticle(JsonObject page, String id) {
        JsonObject details = page.getAsJsonObject("details");
        JsonObject found = Data.find(Data.array(details, "news"), "id", id);
        if (found == null) found = Data.find(Data.array(page, "news_archive"), "id", id);
        if (found == null) found = Data.find(Data.array(details, "articlesNoCategories"), "id", id);
        for (int i = 0; found == null && i < CATEGORY_LISTS.length; i++) {
            found = findInCategories(Data.array(details, CATEGORY_LISTS[i]), id);
        }
        if (found == null && page.has("category_details")) {
            JsonArray kept = new JsonArray();
            for (Map.Entry<String, JsonElement> e : page.getAsJsonObject("category_details").entrySet()) kept.add(e.getValue());
            found = findInCategories(kept, id);
        }
        return found;
    }

    private static JsonObject findInCategories(JsonArray categories, String id) {
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            JsonObject found = Data.find(Data.array(c, "articles"), "id", id);
            if (found == null) found = findInCategories(Data.array(c, "subcategories"), id);
            if (found != null) return found;
        }
        return null;
    }
}
