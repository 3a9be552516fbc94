package gr.brarofen.lodge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import gr.brarofen.lodge.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: surefire's default includes leave it out): {@code mvn -B test -Dtest=StartApp}.
 * Starts the backend stand-in and the app from its launcher, picks the first language the picker offers (or
 * -Dlang=Deutsch ...), prints what each screen shows and saves the main screen as target/start-screen.png
 * (under -Dbuild.dir when given).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.setUp();
        System.out.println("Backend stand-in on " + backend.BackendServer.url());
        Activity languages = AppHost.launch();
        AppHost.waitUntil(() -> languages.isFinishing() || AppHost.findText(languages, "English") != null);
        if (!languages.isFinishing()) {
            System.out.println("Language picker: " + AppHost.texts(languages));
            AppHost.clickText(languages, System.getProperty("lang", "English"));
        }
        MainActivity main = (MainActivity) AppHost.next();
        // Images arrive from the stand-in a moment later.
        long until = System.currentTimeMillis() + 2000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until);

        TextView title = main.findViewById(R.id.activityTitle);
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", title \"" + title.getText() + "\"");
        System.out.println("Tabs: " + AppHost.tabs(main));
        System.out.println("Shows: " + AppHost.texts(main));

        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
