/*
 * Turns drawable resources into marker icons whose longer side is 101 pixels and caches them by
 * resource id in one static LRU cache. initCache must run before getBitmapDescriptor, which reads
 * the cache without a null check.
 */
package gr.brarofen.lodge.map_classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import gr.brarofen.lodge.Helper;

public class MapMarkerIconsManager {

    private static LruCache<String, BitmapDescriptor> cache = null;

    public static void initCache() {
        if (cache == null) {
            // LruCache counts entries by default, so the cap is the heap limit in KB divided by 8.
            // For example, a 256 MB heap gives 262144 / 8 = 32768 icons.
            cache = new LruCache<>((int) ((Runtime.getRuntime().maxMemory() / 1024) / 8));
        }
    }

    public static BitmapDescriptor getBitmapDescriptor(int id) {
        String resourceId = String.valueOf(id);
        // Keyed by the id as a string. The first request for an id builds the icon, and later
        // requests reuse it.
        BitmapDescriptor icon = cache.get(resourceId);
        if (icon == null) {
            // load the icon from the drawable resource and cache it
            icon = BitmapDescriptorFactory.fromBitmap(getMarkerIconFromDrawable(Helper.appCtx().getResources().getDrawable(id), id));
            cache.put(resourceId, icon);
        }
        return icon;
    }

    private static Bitmap getMarkerIconFromDrawable(Drawable drawable, int id) {
        Canvas canvas = new Canvas();
        // Starts from a blank bitmap at the drawable's intrinsic size and scales it to the target
        // size. The drawable is then drawn stretched over the scaled bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        bitmap = getResizedBitmap(bitmap, 101);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap getResizedBitmap(Bitmap bitmap, int newSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Fits the longer side to newSize and keeps the aspect ratio. For example, 200x100 has
        // ratio 2 and gives 101x50, 100x200 gives 50x101, and a square gives 101x101.
        float ratio = (float) width / height;

        int newHeight = newSize;
        int newWidth = newSize;
        if (ratio > 1) {
            newHeight = (int) (newWidth / ratio);
        } else {
            newWidth = (int) (newHeight * ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
