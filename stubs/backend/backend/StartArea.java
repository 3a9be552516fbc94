// Part of the backend stand-in (see BackendServer): the start and content paths, and the images it serves.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * GET languages, app, details, app_pois, countries; GET images/{name}.png (a small generated picture whose
 * colour follows the name). (The page's content paths are ContentArea's.)
 */
final class StartArea {

    static void register(BackendServer s) {
        // The app sends no parameters here: every language the backend holds.
        s.get("languages", req -> req.data().list("languages"));
        s.get("app", StartArea::app);
        s.get("details", StartArea::details);
        s.get("app_pois", req -> {
            JsonObject o = new JsonObject();
            o.add("pois", req.page().get("app_pois"));
            return o;
        });
        s.get("countries", req -> {
            JsonObject o = new JsonObject();
            o.add("countries", req.data().list("countries"));
            return o;
        });
        s.get("images/{name}", req -> image(req.path("name")));
    }

    /** The page's app settings; its id is the page's. */
    static JsonObject app(Request req) {
        JsonObject app = req.page().getAsJsonObject("app").deepCopy();
        app.addProperty("id", req.pageId());
        return app;
    }

    /** The page's details, listing the ids of its properties. */
    static JsonObject details(Request req) {
        JsonObject page = req.page();
        JsonObject details = page.getAsJsonObject("details").deepCopy();
        details.addProperty("id", req.pageId());
        JsonArray ids = new JsonArray();
        for (JsonElement p : Data.array(page, "properties")) ids.add(Data.str(p.getAsJsonObject(), "id"));
        details.add("properties", ids);
        return details;
    }

    static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (name.hashCode() & 0xffff) / 65535f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.55f));
        g.fillRect(0, 32, 64, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
