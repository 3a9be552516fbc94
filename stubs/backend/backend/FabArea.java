// Part of the backend stand-in (see BackendServer): room service (FAB) and its orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Map;

/**
 * GET delivery/{delivery_id}, get_fab_user, menu/{menu_id}/coupons, menu/{menu_id}/complete,
 * menu/{menu_id}/unavailable_products, offer/{offer_id}, product/{product_id};
 * POST delivery/{delivery_id}/check_open, delivery/{delivery_id}/save_basket, order/{order_id}/delivery,
 * check/order/{order_id}/delivery, order/{order_id}/delivery/cancel, order/{order_id}/pay.
 * Not served: GET menu/{menu_id}/languages (only the admin's menu screen calls it, which no start reaches:
 * drawer item 9 exists under APPS_ONLY only).
 *
 * A page's "deliveries" hold {id, delivery_options (as the app reads them), answer_after_checks}; its "menus" hold
 * the Menu plus unavailable_products / unavailable_offers (ids), coupons (StoreCoupon plus user_ids),
 * product_options (product id -> combinations, options and the add-on groups every combination offers) and
 * offer_options (offer id -> its slots). Open hours are seconds after local midnight (timestamp + offset) on the
 * listed days (1 Monday .. 7 Sunday).
 *
 * Orders (top-level "orders") are saved from the basket, then submitted (pending); the kitchen answers at the
 * delivery's answer_after_checks-th status check: canceled FOOD_UNAVAILABLE when an ordered product or offer is
 * unavailable by then, DELIVERY_CLOSED when the delivery has closed, else completed with the delivery time (or the
 * hour the guest chose). A card payment counts only when the gateway (GatewayArea) marked its transaction paid.
 */
final class FabArea {

    static void register(BackendServer s) {
        s.get("delivery/{delivery_id}", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", req.path("delivery_id"));
            o.add("delivery_options", delivery(req, req.path("delivery_id")).get("delivery_options"));
            return o;
        });
        s.get("menu/{menu_id}/complete", req -> {
            JsonObject menu = menu(req, req.path("menu_id")).deepCopy();
            for (String internal : new String[]{"unavailable_products", "unavailable_offers", "coupons", "product_options", "offer_options"}) {
                menu.remove(internal);
            }
            return menu;
        });
        s.get("menu/{menu_id}/unavailable_products", req -> {
            JsonObject menu = menu(req, req.path("menu_id"));
            JsonObject o = new JsonObject();
            o.add("unavailable_products", Data.array(menu, "unavailable_products"));
            o.add("unavailable_offers", Data.array(menu, "unavailable_offers"));
            return o;
        });
        s.get("menu/{menu_id}/coupons", FabArea::coupons);
        s.get("get_fab_user", FabArea::fabUser);
        s.get("product/{product_id}", FabArea::productOptions);
        s.get("offer/{offer_id}", FabArea::offerOptions);
        s.post("delivery/{delivery_id}/check_open", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", "1");
            o.addProperty("open", isOpen(delivery(req, req.path("delivery_id"))));
            return o;
        });
        s.post("delivery/{delivery_id}/save_basket", FabArea::saveBasket);
        s.post("order/{order_id}/delivery", FabArea::submit);
        s.post("check/order/{order_id}/delivery", FabArea::check);
        s.post("order/{order_id}/delivery/cancel", req -> {
            JsonObject order = order(req);
            if (!"pending".equals(Data.str(order, "status"))) return UserArea.error("order_not_pending");
            order.addProperty("status", "canceled");
            order.addProperty("message", "NO_RESPONSE");
            return status(order);
        });
        s.post("order/{order_id}/pay", FabArea::pay);
    }

    // -------- menus and deliveries

    /** The delivery of the request's page, or of any page when the request names none; 404 when unknown. */
    static JsonObject delivery(Request req, String id) {
        return find(req, "deliveries", id, "unknown_delivery");
    }

    static JsonObject menu(Request req, String id) {
        return find(req, "menus", id, "unknown_menu");
    }

    private static JsonObject find(Request req, String list, String id, String error) {
        for (Map.Entry<String, JsonElement> page : req.data().root().getAsJsonObject("pages").entrySet()) {
            if (req.param("page_id") != null && !req.param("page_id").equals(page.getKey())) continue;
            JsonObject found = Data.find(Data.array(page.getValue().getAsJsonObject(), list), "id", id);
            if (found != null) return found;
        }
        throw new BackendServer.Failure(404, error);
    }

    /**
     * MenuProductOptions: the combinations and option groups as stored, and one add-on root per combination (or
     * for the product itself without combinations) holding the product's add-on groups.
     */
    static JsonObject productOptions(Request req) {
        JsonObject stored = new JsonObject();
        for (JsonElement menu : Data.array(req.page(), "menus")) {
            JsonObject all = menu.getAsJsonObject().getAsJsonObject("product_options");
            if (all != null && all.has(req.path("product_id"))) stored = all.getAsJsonObject(req.path("product_id"));
        }
        JsonObject o = new JsonObject();
        JsonArray combinations = Data.array(stored, "combinations");
        o.add("options", Data.array(stored, "options"));
        o.add("combinations", combinations);
        JsonArray roots = new JsonArray();
        boolean restrictions = false;
        for (JsonElement group : Data.array(stored, "addons")) {
            for (JsonElement item : Data.array(group.getAsJsonObject(), "items")) {
                restrictions |= Data.array(item.getAsJsonObject(), "restrictions").size() > 0;
            }
        }
        JsonArray owners = new JsonArray();
        if (combinations.size() == 0) owners.add(req.path("product_id"));
        for (JsonElement c : combinations) owners.add(Data.str(c.getAsJsonObject(), "id"));
        for (JsonElement owner : owners) {
            JsonObject root = new JsonObject();
            root.add("id", owner);
            root.add("addons", Data.array(stored, "addons"));
            roots.add(root);
        }
        o.add("addons", roots);
        o.addProperty("has_restrictions", restrictions);
        for (JsonElement c : combinations) {
            if (Data.bool(c.getAsJsonObject(), "isDefaultCombination")) o.add("selectedProductId", c.getAsJsonObject().get("id"));
        }
        return o;
    }

    /** MenuOfferOptions: the offer's slots, each item titled as the menu's product it names. */
    static JsonObject offerOptions(Request req) {
        JsonArray slots = new JsonArray();
        for (JsonElement menu : Data.array(req.page(), "menus")) {
            JsonObject all = menu.getAsJsonObject().getAsJsonObject("offer_options");
            if (all == null || !all.has(req.path("offer_id"))) continue;
            for (JsonElement stored : Data.array(all.getAsJsonObject(req.path("offer_id")), "options")) {
                JsonObject slot = stored.getAsJsonObject().deepCopy();
                for (JsonElement item : Data.array(slot, "items")) {
                    String product = Data.str(item.getAsJsonObject(), "product");
                    for (JsonElement section : Data.array(menu.getAsJsonObject(), "sections")) {
                        JsonObject p = Data.find(Data.array(section.getAsJsonObject(), "products"), "id", product);
                        if (p != null) item.getAsJsonObject().add("translation", p.get("translation"));
                    }
                }
                slots.add(slot);
            }
        }
        JsonObject o = new JsonObject();
        o.add("options", slots);
        return o;
    }

    /** The menu's coupons that the user holds (those without user_ids are everyone's). */
    static JsonObject coupons(Request req) {
        JsonArray coupons = new JsonArray();
        for (JsonElement c : Data.array(menu(req, req.path("menu_id")), "coupons")) {
            JsonArray users = Data.array(c.getAsJsonObject(), "user_ids");
            if (users.size() == 0 || users.contains(new JsonPrimitive(req.param("user_id", "")))) coupons.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("coupons", coupons);
        return o;
    }

    /** Open when the page has its delivery open and now falls in one of today's open hours. */
    static boolean isOpen(JsonObject delivery) {
        JsonObject options = delivery.getAsJsonObject("delivery_options");
        if (!Data.bool(options, "pageHasOpenDelivery")) return false;
        LocalDateTime now = LocalDateTime.now();
        long seconds = now.toLocalTime().toSecondOfDay();
        for (JsonElement e : Data.array(options, "deliveryOpenHours")) {
            JsonObject hours = e.getAsJsonObject();
            if (!Arrays.asList(Data.str(hours, "days").split("\\|")).contains(String.valueOf(now.getDayOfWeek().getValue()))) continue;
            if (time(hours, "openTime") <= seconds && seconds < time(hours, "closeTime")) return true;
        }
        return false;
    }

    private static long time(JsonObject hours, String field) {
        JsonObject t = hours.getAsJsonObject(field);
        return Long.parseLong(Data.str(t, "timestamp")) + Long.parseLong(Data.str(t, "offset"));
    }

    /** The logged-in guest whose booking on the page is active today, and the bedroom the order goes to. */
    static JsonObject fabUser(Request req) {
        JsonObject user = req.user();
        if (user == null) return UserArea.error("not_logged_in");
        String today = LocalDate.now().toString();
        for (JsonElement e : req.data().list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (!Data.str(user, "id").equals(Data.str(b, "user_id")) || !req.pageId().equals(Data.str(b, "page_id"))
                    || "cancelled".equals(Data.str(b, "status"))
                    || Data.str(b, "check_in").compareTo(today) > 0 || Data.str(b, "check_out").compareTo(today) < 0) continue;
            JsonObject property = Data.find(Data.array(req.page(), "properties"), "id", Data.str(b, "property_id"));
            JsonObject bedroom = Data.find(Data.array(property, "bedrooms"), "id", Data.str(b, "bedroom_id"));
            JsonObject translation = new JsonObject();
            translation.add("title", bedroom.get("title"));
            translation.addProperty("description", text(req, property.getAsJsonObject("translation").get("title")) + ", " + text(req, bedroom.get("title")));
            JsonObject room = new JsonObject();
            room.add("id", bedroom.get("id"));
            room.add("translation", translation);
            JsonObject o = new JsonObject();
            o.add("user", UserArea.userFor(req.data(), user, req.pageId()));
            o.add("bedroom", room);
            return o;
        }
        return UserArea.error("no_active_booking");
    }

    private static String text(Request req, JsonElement text) {
        return req.data().localize(text, req.lang(), req.base()).getAsString();
    }

    // -------- orders

    /** The basket (the app's Basket JSON) becomes a saved order of the user; order_id is its id. */
    static Object saveBasket(Request req) {
        JsonObject delivery = delivery(req, req.path("delivery_id"));
        if (req.user() == null) return UserArea.error("not_logged_in");
        JsonObject basket = JsonParser.parseString(req.param("delivery", "{}")).getAsJsonObject();
        if (Data.array(basket, "products").size() == 0) return UserArea.error("empty_basket");
        JsonArray orders = req.data().list("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", Data.newId(orders));
        order.add("delivery_id", delivery.get("id"));
        order.addProperty("user_id", req.param("user_id"));
        order.addProperty("langCode", req.lang());
        order.add("basket", basket);
        order.addProperty("status", "saved");
        order.addProperty("created", LocalDateTime.now().toString());
        orders.add(order);
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.add("order_id", order.get("id"));
        return o;
    }

    static JsonObject order(Request req) {
        JsonObject order = req.data().find("orders", req.path("order_id"));
        if (order == null) throw new BackendServer.Failure(404, "unknown_order");
        return order;
    }

    /** Sends the saved order to the kitchen with where and how to deliver it; it is pending until answered. */
    static Object submit(Request req) {
        JsonObject order = order(req);
        if (!"saved".equals(Data.str(order, "status"))) return UserArea.error("order_already_submitted");
        for (String field : new String[]{"floor", "doorbell", "phone", "details"}) order.addProperty(field, req.param(field, ""));
        order.addProperty("status", "pending");
        order.addProperty("checks", 0);
        return status(order);
    }

    /** One status check of a pending order; the kitchen answers at the delivery's answer_after_checks-th. */
    static Object check(Request req) {
        JsonObject order = order(req);
        if ("saved".equals(Data.str(order, "status"))) return UserArea.error("order_not_submitted");
        if ("pending".equals(Data.str(order, "status"))) {
            int checks = order.get("checks").getAsInt() + 1;
            order.addProperty("checks", checks);
            JsonObject delivery = delivery(req, Data.str(order, "delivery_id"));
            if (checks >= Integer.parseInt(Data.str(delivery, "answer_after_checks"))) answer(req, order, delivery);
        }
        return status(order);
    }

    private static void answer(Request req, JsonObject order, JsonObject delivery) {
        JsonObject options = delivery.getAsJsonObject("delivery_options");
        JsonObject menu = menu(req, Data.str(options, "delivery_menu_id"));
        String reason = null;
        for (JsonElement e : Data.array(order.getAsJsonObject("basket"), "products")) {
            JsonObject item = e.getAsJsonObject();
            String product = Data.str(item.getAsJsonObject("product"), "id");
            if (Data.array(menu, "unavailable_products").contains(new JsonPrimitive(product))
                    || item.has("offer_id") && Data.array(menu, "unavailable_offers").contains(item.get("offer_id"))) {
                reason = "FOOD_UNAVAILABLE";
            }
        }
        if (reason == null && !isOpen(delivery)) reason = "DELIVERY_CLOSED";
        if (reason != null) {
            order.addProperty("status", "canceled");
            order.addProperty("message", reason);
        } else {
            String chosen = Data.str(order.getAsJsonObject("basket"), "userDeliveryTime");
            order.addProperty("status", "completed");
            order.addProperty("delay", chosen != null && !chosen.isEmpty() ? chosen : Data.str(options, "deliveryTime") + " min");
        }
    }

    private static JsonObject status(JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.add("order_id", order.get("id"));
        o.add("status", order.get("status"));
        if (order.has("delay")) o.add("delay", order.get("delay"));
        if (order.has("message")) o.add("message", order.get("message"));
        return o;
    }

    /**
     * Pays the order by card: method 3 sends the gateway's transaction (payment_method_nonce), method 8 the card
     * (viva_token), which is charged here through the gateway. Either counts only when the gateway marked the
     * transaction paid, for the order's total.
     */
    static Object pay(Request req) {
        JsonObject order = order(req);
        JsonObject delivery = delivery(req, Data.str(order, "delivery_id"));
        JsonObject method = Data.find(Data.array(delivery.getAsJsonObject("delivery_options"), "payment_methods"), "id", req.param("payment_method_id"));
        if (method == null) return UserArea.error("unknown_payment_method");
        if (order.has("payment")) return UserArea.error("order_already_paid");
        long cents = Math.round(order.getAsJsonObject("basket").get("total").getAsDouble() * 100);
        JsonObject transaction = null;
        String type = Data.str(method.getAsJsonObject("method"), "id");
        if ("3".equals(type) && req.param("payment_method_nonce") != null) {
            String id = Data.str(JsonParser.parseString(req.param("payment_method_nonce")).getAsJsonObject(), "TransactionId");
            transaction = GatewayArea.transaction(req.data(), id);
        } else if ("8".equals(type) && req.param("viva_token") != null) {
            JsonObject card = JsonParser.parseString(req.param("viva_token")).getAsJsonObject().getAsJsonObject("card_info");
            transaction = GatewayArea.charge(req.data(), Data.str(method, "vivaMerchantId"), Data.str(method, "vivaSourceId"), cents, card);
        }
        if (transaction == null) return UserArea.error("missing_payment");
        if (!GatewayArea.paid(transaction, Data.str(method, "vivaMerchantId"), cents)) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "Card payment declined");
            return o;
        }
        JsonObject payment = new JsonObject();
        payment.add("id", transaction.get("TransactionId"));
        payment.addProperty("method", type);
        order.add("payment", payment);
        JsonObject o = new JsonObject();
        o.addProperty("method", type);
        o.addProperty("type", "card");
        o.add("order_payment_id", transaction.get("TransactionId"));
        return o;
    }
}
