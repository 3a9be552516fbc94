/*
 * Builds one full-screen ViewPager page per image, with a zoomable image, a caption and a loading
 * indicator. instantiateItem inflates and fills a page and adds it to the container, and
 * destroyItem removes it. isViewFromObject matches the two because the page view itself is the key
 * object handed back to the pager. ImageDL loads each image asynchronously, and its completion
 * callback settles what stays visible.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.custom_views.TouchImageView;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class ViewPagerImageZoomedAdapter extends PagerAdapter {

    /**
     * Raw list whose elements are cast to ImageObject by position; a null list counts as zero
     * pages.
     */
    private ArrayList objects;
    private LayoutInflater inflater;

    public ViewPagerImageZoomedAdapter(ArrayList objects, Context context) {
        this.objects = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.viewpager_img_item_zoomed, null);
        final ImageObject img = (ImageObject) objects.get(position);
        if (img != null) {
            String img_url = Statics.imageFrom(img, false);
            TextView title = (TextView)v.findViewById(R.id.image_title);
            final String caption = img.getTranslation().getCaption();
            title.setText(caption);
            // The caption bar is shown only when the caption is non-empty, so an empty string
            // hides the whole container, not just the text.
            Helper.setVisibilityTo((LinearLayout)v.findViewById(R.id.container), caption.length() > 0);
            final TouchImageView imgView = (TouchImageView)v.findViewById(R.id.image);
            final ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.loadingProgress);
            // When the download ends, the progress bar is hidden either way, and the image view
            // stays visible only if loading succeeded.
            ImageDL.get().setImage(img_url, imgView, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String url, boolean loaded) {
                    Helper.setVisibilityTo(progressBar, false);
                    Helper.setVisibilityTo(imgView, loaded);
                }
            });
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout)object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
