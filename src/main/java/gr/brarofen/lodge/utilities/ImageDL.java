/*
 * Loads images into ImageView widgets through the shared Picasso instance, downloads images to
 * JPEG files in the app's external cache, and inspects or wipes Picasso's on-disk cache folder.
 * Every setImage overload funnels into the four-argument version, which cancels any request
 * already bound to the view before starting a new load and reports the outcome through an optional
 * callback. downloadAndSaveImage hands Picasso a Target that is held in pendingTargets until
 * Picasso reports either outcome, then writes the bitmap on a new thread. The cache helpers all
 * locate the folder through imageCacheFolder and treat a missing folder as nothing to size or
 * delete.
 */
package gr.brarofen.lodge.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import trikita.log.Log;

/**
 * Our class which downloads or caches (using Picasso library) the images
 */
public class ImageDL {

    /**
     * Called once per load started by setImage, with success true from Picasso's success path and
     * false from its error path; it is never called when the url is null or empty.
     */
    public interface ImageDLCompletion { void completed(String url, boolean success); }
    /**
     * Receives the written file, or null when the input check fails, Picasso cannot load the
     * image, or writing the JPEG throws.
     */
    public interface SaveToFileCompletion { void completed(String url, File file); }

    private static ImageDL _instance = null;
    // Picasso holds targets weakly, so pending download targets are kept here until they finish.
    private final Set<Target> pendingTargets = new HashSet<>();
    /**
     * Created lazily on first call and then shared, so every caller works with the same
     * pendingTargets set.
     */
    public static ImageDL get() {
        if (_instance == null) {
            _instance = new ImageDL();
        }
        return _instance;
    }

    public void setImage(final File image, final ImageView imageView) {
        setImage(image, imageView, null);
    }

    public void setImage(final File image, final ImageView imageView, final ImageDLCompletion block) {
        String image_file_path = Uri.fromFile(image).toString();
        setImage(image_file_path, imageView, block);
    }

    public void setImage(final String image_url, final ImageView imageView) {
        setImage(image_url, imageView, null);
    }

    public void setImage(final String image_url, final ImageView imageView, final ImageDLCompletion block) {
        setImage(image_url, imageView, block, -1);
    }

    /**
     * A bg_color_on_failure of -1 means no fallback colour, and since an ARGB int of -1 is opaque
     * white, that colour cannot be requested as a fallback. The background is set on a load error
     * or when there is no url at all.
     */
    public void setImage(final String image_url, final ImageView imageView,
                         final ImageDLCompletion block, int bg_color_on_failure) {
        if (image_url != null && image_url.length() > 0) { // just in case
            // Cancelling first keeps an earlier, slower request for the same view from landing
            // after this one.
            cancelRequest(imageView);
            Picasso.get().load(image_url).into(imageView, new Callback() {

                @Override
                public void onSuccess() {
                    if (block != null) { block.completed(image_url, true); }
                }

                @Override
                public void onError(Exception e) {
                    if (block != null) { block.completed(image_url, false); }
                    if (bg_color_on_failure != -1) { imageView.setBackgroundColor(bg_color_on_failure); }
                }

            });
        } else {
            if (bg_color_on_failure != -1) { imageView.setBackgroundColor(bg_color_on_failure); }
        }
    }

    public void cancelRequest(final ImageView imageView) {
        Picasso.get().cancelRequest(imageView);
    }

    /**
     * Takes the text between the last '/' and the earlier of the last '?' and the last '#', so a
     * url ending in /img/a.jpg?w=2#top gives a.jpg. Returns an empty string for null, for text URL
     * cannot parse, and for a url that ends with its host, where no path segment exists.
     */
    private String getFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        try {
            URL resource = new URL(url);
            String host = resource.getHost();
            if (host.length() > 0 && url.endsWith(host)) {
                // I couldn't find any way to get file name in this case
                return "";
            }
        } catch(MalformedURLException e) {
            return "";
        }
        int startIndex = url.lastIndexOf('/') + 1;
        int length = url.length();
        // find end index for ?
        int endIndex = url.lastIndexOf('?');
        if (endIndex == -1) {
            endIndex = length;
        }
        // check if there is an anchor
        int anchorIndex = url.lastIndexOf('#');
        if (anchorIndex != -1) {
            endIndex = Math.min(endIndex, anchorIndex);
        }
        return url.substring(startIndex, Math.min(endIndex, length));
    }

    /**
     * Skips Picasso when context is null or url is empty, reporting null straight away. The file
     * name gets a .jpg suffix, so fileName should come without an extension, and a repeated name
     * overwrites the earlier file.
     */
    public void downloadAndSaveImage(final Context context, final String url, final String fileName, final SaveToFileCompletion block) {

        if (context != null && url != null && url.length() > 0) {

            final String finalFileName = fileName +".jpg";

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Dropping the reference here lets the target be collected; the bitmap stays
                    // held by the worker below.
                    pendingTargets.remove(this);
                    // The JPEG encoding and file write run off the thread Picasso uses for Target
                    // callbacks, so the success callback arrives on this worker thread while the
                    // failure callback below does not.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            File pictureFileDir = new File(context.getExternalCacheDir(), finalFileName);
                            FileOutputStream fos = null;
                            boolean saved = true;
                            try {
                                fos = new FileOutputStream(pictureFileDir);
                                // Quality 75 of 100 trades size for fidelity; saved stays true
                                // unless opening or closing the stream throws.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                            } catch (IOException e) {
                                saved = false;
                                e.printStackTrace();
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        saved = false;
                                        e.printStackTrace();
                                    }
                                }
                            }
                            Log.i("image", "image saved to >>>" + pictureFileDir.getAbsolutePath());

                            if (block != null) { block.completed(url, saved ? pictureFileDir : null); }
                        }
                    });

                    thread.start();
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                    if (block != null) {
                        block.completed(url, null);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

            };
            // Adding before load matters: Picasso may call the target synchronously when the image
            // is already in memory, and it keeps only a weak reference to it.
            pendingTargets.add(target);
            Picasso.get().load(url).into(target);

        } else {
            if (block != null) { block.completed(url, null); }
        }
    }

    /**
     * Returns false when the folder is missing or any entry in it cannot be deleted; on success
     * the folder itself is gone, so sizeOfImageCache returns an empty string until the folder
     * exists again.
     */
    public boolean clearImageDiskCache(Context context) {
        File dir = imageCacheFolder(context);
        if (dir != null) {
            return deleteDir(dir);
        } else {
            return false;
        }
    }

    /**
     * Depth first: children are removed before their parent because File.delete fails on a
     * non-empty directory, and the walk stops at the first failure, leaving the remaining entries
     * in place.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Looks for the picasso-cache folder under the application's internal cache dir; returns null
     * for a null context or when that path is absent or not a directory.
     */
    private File imageCacheFolder(Context context) {
        File dir = null;
        if (context != null) {
            context = context.getApplicationContext(); // just in case
            dir = new File(context.getCacheDir(), "picasso-cache");
        }
        if (dir != null && dir.exists() && dir.isDirectory()) {
            return dir;
        }
        return null;
    }

    public String sizeOfImageCache(Context context) {
        File dir = imageCacheFolder(context);
        if (dir != null) {
            return folderSize(dir, context);
        } else {
            return "";
        }
    }

    /**
     * Adds up the lengths of the directory's direct entries only, so files inside subfolders are
     * not counted; two files of 1000 and 2500 bytes give 3500 bytes, which Formatter renders as a
     * short localized size string.
     */
    public String folderSize(File directory, Context context) {
        long length = 0;
        for (File file : directory.listFiles()) {
            length += file.length();
        }
        return android.text.format.Formatter.formatFileSize(context, length);
    }
}
