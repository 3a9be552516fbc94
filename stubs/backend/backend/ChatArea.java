// Part of the backend stand-in (see BackendServer): the inbox chat (communicator).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * POST communicator/threads: the logged-in user's threads on the page, the one with the latest message first,
 * paged (limit, offset): {threads}. The threads are "chat_threads", kept in the app's ConversationThread shape
 * (ThreadID, ThreadTitle, ReservationChannelID, Members {MemberID, NickName, ...}, Messages {MessageID, MemberID,
 * textContent, RemoteCreatedAt as yyyy-MM-dd[ HH:mm:ss]}) with page_id and user_ids (the staff whose inbox holds it).
 */
final class ChatArea {

    static void register(BackendServer s) {
        s.post("communicator/threads", ChatArea::threads);
    }

    static JsonObject threads(Request req) {
        JsonObject user = req.user();
        if (user == null) throw new BackendServer.Failure(401, "not_logged_in");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : req.data().list("chat_threads")) {
            JsonObject t = e.getAsJsonObject();
            if (req.pageId().equals(Data.str(t, "page_id")) && Data.array(t, "user_ids").contains(user.get("id"))) mine.add(t);
        }
        mine.sort(Comparator.comparing(ChatArea::latest).reversed());

        int offset = Math.max(0, req.intParam("offset", 0)), limit = req.intParam("limit", 0);
        int end = limit > 0 ? Math.min(mine.size(), offset + limit) : mine.size();
        JsonArray threads = new JsonArray();
        for (int i = offset; i < end; i++) threads.add(mine.get(i));
        JsonObject o = new JsonObject();
        o.add("threads", threads);
        return o;
    }

    /** When the thread's latest message was written. */
    private static String latest(JsonObject thread) {
        String latest = "";
        for (JsonElement m : Data.array(thread, "Messages")) {
            String at = Data.str(m.getAsJsonObject(), "RemoteCreatedAt");
            if (at.compareTo(latest) > 0) latest = at;
        }
        return latest;
    }
}
