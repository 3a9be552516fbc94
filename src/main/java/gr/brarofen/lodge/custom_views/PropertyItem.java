/*
 * A list row holder that shows one property as a card. The constructor binds the views, applies
 * theme colors and sets up click handlers that report to a PropertyItemInterface. setData then
 * fills the views for each property the adapter binds. Clicks on the row and on the favorite icon
 * reach the listener with the holder's current adapter position. toggleFavorite returns a map that
 * decides whether the icon changes.
 */
package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.HashMap;

public class PropertyItem extends RecyclerView.ViewHolder {

    @BindView(R.id.root) CardView root;
    @BindView(R.id.image) ImageView imageview;
    @BindView(R.id.loadingProgress) ProgressBar progressBar;
    @BindView(R.id.fav_icon) ImageView fav_icon;

    @BindView(R.id.location) TextView location;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.lbl_guests) TextView lbl_guests;
    @BindView(R.id.lbl_bedrooms) TextView lbl_bedrooms;
    @BindView(R.id.lbl_baths) TextView lbl_baths;


    private PropertyItemInterface listener;
    private Context context;

    public PropertyItem(View view, Context context, PropertyItemInterface listen) {
        super(view);
        ButterKnife.bind(this,view);
        this.context = context;
        this.listener = listen;

        // Theme colors are set once per holder, not on each bind, because they do not depend on
        // the property.
        int bg1_color = Helper.bg1_color();
        int text1_color = Helper.text1_color();
        int text2_color = Helper.text2_color();

        root.setCardBackgroundColor(bg1_color);
        location.setTextColor(text2_color);
        title.setTextColor(text1_color);
        subtitle.setTextColor(text2_color);

        lbl_guests.setTextColor(text2_color);
        lbl_bedrooms.setTextColor(text2_color);
        lbl_baths.setTextColor(text2_color);
        price.setTextColor(text2_color);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // Can be -1 while the item is being removed or before layout; such a click
                    // is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The first argument is the raw adapter position and the second is that
                    // position clamped at zero.
                    listener.onItemClicked(position,property_true_index(position));
                }
            }
        });

        Helper.setVisibilityTo(fav_icon, true);
        fav_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Only a non-null "change" entry updates the icon. The icon is then activated
                    // if the map has any non-null "isFav" value, whatever its text. A null map
                    // leaves the icon as it was.
                    HashMap<String, String> feedback = listener.toggleFavorite(property_true_index(position));
                    if (feedback != null && feedback.get("change") != null) {
                        fav_icon.setActivated(feedback.get("isFav") != null);
                    }
                }
            }
        });

    }

    /**
     * Clamps to zero, so a negative position maps to 0 and any other position passes through
     * unchanged.
     */
    private int property_true_index(int position) {
        return Math.max(0, position);
    }

    public void setData(Property property) {

        // Favorite state is read from Statics on each bind, so recycled holders do not keep the
        // previous row's state.
        fav_icon.setActivated(Statics.isFavoriteProperty(property));

        String url = property.getFirstImage();
        //show the loading progress indicator while the image is downloaded and passed on the imageview
        imageview.setImageDrawable(null); //remove any previous image
        // An empty URL skips the download and hides the spinner. Otherwise the spinner stays
        // visible until the completion callback runs, whether the download succeeded or not.
        if (url.length() > 0) {
            Helper.setVisibilityTo(progressBar,true);
            ImageDL.get().setImage(url, imageview, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String url, boolean ok) {
                    Helper.setVisibilityTo(progressBar,false);
                }
            });
        } else {
            Helper.setVisibilityTo(progressBar,false);
        }
        location.setText(property.locationName());
        title.setText(property.getTranslation().getTitle());
        subtitle.setText(property.getTranslation().getMotto());
        subtitle.setText(property.getTranslation().getMotto());

        String from_the_price = Helper.formatPrice(property.getPrice());
        // An empty formatted price stays empty, so no lone "from" label is shown. A non-empty one
        // gets the localized FROM string and a space in front of it.
        if (from_the_price.length() > 0) {

            from_the_price = Helper.getResString(context, R.string.FROM) + " " + from_the_price;
        }
        price.setText(from_the_price);

        // Each of these is called after its text is set, so it sees the text of the current bind.
        Helper.setVisibilityToTextView(location);
        Helper.setVisibilityToTextView(title);
        Helper.setVisibilityToTextView(subtitle);
        Helper.setVisibilityToTextView(price);

        // The same two colors are passed in the same order to all three count labels below.
        int r1 = Helper.text2_color();
        int r2 = Helper.text1_color();

        //bottom numbers
        Helper.setFontAwesomeString(context, lbl_guests,       property.getCapacityMax(), R.string.fa_users, r1, r2);
        Helper.setFontAwesomeString(context, lbl_bedrooms, property.getBedroomsTotal(), R.string.fa_bed, r1, r2);
        Helper.setFontAwesomeString(context, lbl_baths, property.getBaths(), R.string.fa_shower, r1, r2);
    }

    public interface PropertyItemInterface {
        void onItemClicked(int position, int whole_index);
        HashMap<String, String> toggleFavorite(int position);
    }

}
