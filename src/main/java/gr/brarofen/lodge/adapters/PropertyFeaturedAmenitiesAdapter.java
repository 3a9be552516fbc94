/*
 * Shows featured amenities in a RecyclerView, each row being an icon inside a tinted background
 * with a translated title under it. Each row is inflated and given its background tint once, in
 * the holder's constructor, which reads the two colors passed to the adapter and the current
 * theme. onBindViewHolder then fills only the per-position title, text color and icon.
 */
package gr.brarofen.lodge.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.Feature;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class PropertyFeaturedAmenitiesAdapter extends RecyclerView.Adapter {
    private ArrayList<Feature> featured_amenities;
    /**
     * Tint for the icon container unless the current theme has noBaseColor set, in which case
     * clr_text2 is used instead.
     */
    int clr_base;
    int clr_text2;

    public PropertyFeaturedAmenitiesAdapter(ArrayList<Feature> featured_amenities, @ColorInt int clr_base, @ColorInt int clr_text2) {
        this.featured_amenities = featured_amenities;
        this.clr_base = clr_base;
        this.clr_text2 = clr_text2;
    }

    @Override
    public PropertyFeaturesItem onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.property_amenities_item, parent, false);
        return new PropertyFeaturesItem(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return featured_amenities == null ? 0 : featured_amenities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PropertyFeaturesItem item = (PropertyFeaturesItem) holder;

        Feature f = featured_amenities.get(position);

        item.title.setText(f.getTranslation().getTitle());
        // The text color comes from Helper on every bind, not from the colors given to the
        // constructor.
        item.title.setTextColor(Helper.text1_color());

        ImageDL.get().setImage(f.getIcon(), item.imageview);
    }

    class PropertyFeaturesItem extends RecyclerView.ViewHolder {
        @BindView(R.id.image) ImageView imageview;
        @BindView(R.id.img_bg) RelativeLayout img_bg;
        @BindView(R.id.title) TextView title;

        PropertyFeaturesItem(View v) {
            super(v);

            ButterKnife.bind(this, v);

            @ColorInt int color;
            // The theme is read when the holder is created, so rows already created keep their
            // tint if the theme changes later.
            if (Statics.mainData().getCurrentTheme().noBaseColor) {
                color = clr_text2;
            } else {
                color = clr_base;
            }
            Helper.changeViewBackgroundDrawableColor(img_bg, color);
        }
    }
}
