// Part of the backend stand-in (see BackendServer): the card gateway (Viva; RetrofitManager.viva_url / viva_demo_url point its host here).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;

/**
 * POST api/orders, api/cards, api/Transactions: a billing service for the merchants in "gateway".merchants
 * ({merchantId, apiKey, publicKey, sources}), who authenticate with Basic merchantId:apiKey. It keeps its payment
 * orders, card tokens and transactions in "gateway".orders / cards / transactions, keyed by their codes.
 * It declines every transaction (StatusId "E"): nothing here marks one paid ("F").
 */
final class GatewayArea {

    static void register(BackendServer s) {
        s.post("api/orders", req -> {
            JsonObject merchant = merchant(req);
            long amount = Long.parseLong(req.param("Amount", "0"));
            if (amount <= 0 || !merchant.getAsJsonArray("sources").contains(new JsonPrimitive(req.param("SourceCode", "")))) {
                throw new BackendServer.Failure(400, "invalid_order");
            }
            return answer(order(req.data(), Data.str(merchant, "merchantId"), req.param("SourceCode"), amount), "OrderCode");
        });
        s.post("api/cards", req -> {
            JsonObject merchant = merchant(req);
            if (!req.param("key", "").equals(Data.str(merchant, "publicKey"))) throw new BackendServer.Failure(401, "invalid_key");
            String number = req.param("Number", "");
            if (!luhn(number) || !req.param("CVC", "").matches("\\d{3,4}") || !req.param("ExpirationDate", "").matches("\\d{2,4}-\\d{1,2}-\\d{1,2}")
                    || req.param("CardHolderName", "").trim().isEmpty()) {
                throw new BackendServer.Failure(400, "invalid_card");
            }
            JsonObject card = card(req.data(), Data.str(merchant, "merchantId"), number, req.param("ExpirationDate"), req.param("CardHolderName"));
            return answer(card, "Token");
        });
        s.post("api/Transactions", req -> {
            JsonObject merchant = merchant(req);
            JsonObject order = mine(store(req.data(), "orders"), req.param("OrderCode"), merchant);
            JsonObject card = mine(store(req.data(), "cards"), req.param("CreditCard[Token]"), merchant);
            if (order == null || card == null) throw new BackendServer.Failure(404, "unknown_order_or_card");
            return transaction(req.data(), order, card);
        });
    }

    // -------- for the backend (FabArea)

    /** A stored transaction, or null. */
    static JsonObject transaction(Data data, String id) {
        JsonObject transactions = store(data, "transactions");
        return id == null || !transactions.has(id) ? null : transactions.getAsJsonObject(id);
    }

    /** Charges a card (card_info: number, cvc, expirationMonth, expirationYear, holderName) for the merchant. */
    static JsonObject charge(Data data, String merchantId, String source, long cents, JsonObject cardInfo) {
        return transaction(data, order(data, merchantId, source, cents), card(data, merchantId, Data.str(cardInfo, "number"),
                Data.str(cardInfo, "expirationYear") + "-" + Data.str(cardInfo, "expirationMonth") + "-15", Data.str(cardInfo, "holderName")));
    }

    /** Paid: the gateway finalized (StatusId "F") this merchant's transaction for this many cents. */
    static boolean paid(JsonObject transaction, String merchantId, long cents) {
        return "F".equals(Data.str(transaction, "StatusId")) && merchantId.equals(Data.str(transaction, "merchantId"))
                && Math.round(Double.parseDouble(Data.str(transaction, "Amount")) * 100) == cents;
    }

    // --------

    private static JsonObject order(Data data, String merchantId, String source, long cents) {
        JsonObject order = new JsonObject();
        order.addProperty("OrderCode", String.valueOf(1000000000000001L + store(data, "orders").size()));
        order.addProperty("Amount", cents);
        order.addProperty("SourceCode", source);
        order.addProperty("merchantId", merchantId);
        store(data, "orders").add(Data.str(order, "OrderCode"), order);
        return order;
    }

    /** A card token; the gateway keeps only the last four digits of the number. */
    private static JsonObject card(Data data, String merchantId, String number, String expiration, String holder) {
        JsonObject card = new JsonObject();
        card.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
        card.addProperty("Last4", number == null || number.length() < 4 ? "" : number.substring(number.length() - 4));
        card.addProperty("ExpirationDate", expiration);
        card.addProperty("CardHolderName", holder);
        card.addProperty("merchantId", merchantId);
        store(data, "cards").add(Data.str(card, "Token"), card);
        return card;
    }

    private static JsonObject transaction(Data data, JsonObject order, JsonObject card) {
        JsonObject t = new JsonObject();
        t.addProperty("TransactionId", UUID.randomUUID().toString());
        t.add("OrderCode", order.get("OrderCode"));
        t.addProperty("Amount", String.format(Locale.ROOT, "%.2f", order.get("Amount").getAsLong() / 100.0));
        t.addProperty("CurrencyCode", "978");
        t.add("Token", card.get("Token"));
        t.add("merchantId", order.get("merchantId"));
        // Whatever the card or amount, the transaction is stored as declined with the same error,
        // unlike a live card gateway, which approves or declines each charge by the card and its
        // issuer.
        t.addProperty("StatusId", "E");
        t.addProperty("ErrorCode", "10051");
        t.addProperty("ErrorText", "Declined");
        t.addProperty("Success", false);
        t.addProperty("TimeStamp", LocalDateTime.now().toString());
        store(data, "transactions").add(Data.str(t, "TransactionId"), t);
        return t;
    }

    /** The merchant whose Basic credentials the request carries; 401 otherwise. */
    private static JsonObject merchant(Request req) {
        String auth = req.header("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            for (JsonElement e : req.data().root().getAsJsonObject("gateway").getAsJsonArray("merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (pair.length == 2 && pair[0].equals(Data.str(m, "merchantId")) && pair[1].equals(Data.str(m, "apiKey"))) return m;
            }
        }
        throw new BackendServer.Failure(401, "unauthorized");
    }

    private static JsonObject mine(JsonObject store, String code, JsonObject merchant) {
        JsonObject o = code == null || !store.has(code) ? null : store.getAsJsonObject(code);
        return o != null && Data.str(merchant, "merchantId").equals(Data.str(o, "merchantId")) ? o : null;
    }

    private static JsonObject store(Data data, String name) {
        JsonObject gateway = data.root().getAsJsonObject("gateway");
        if (!gateway.has(name)) gateway.add(name, new JsonObject());
        return gateway.getAsJsonObject(name);
    }

    /** The record as the gateway answers it: the key field plus ErrorCode 0, no ErrorText, Success. */
    private static JsonObject answer(JsonObject record, String key) {
        JsonObject o = new JsonObject();
        o.add(key, record.get(key));
        o.addProperty("ErrorCode", "0");
        o.addProperty("TimeStamp", LocalDateTime.now().toString());
        o.addProperty("Success", true);
        return o;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
