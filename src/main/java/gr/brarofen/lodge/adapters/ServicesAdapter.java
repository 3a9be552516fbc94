/*
 * Shows a property's add-on services in one list that switches between two sources: included
 * services and on-request services. The constructor starts on the included list when it has
 * entries, and on the on-request list otherwise. showServices later swaps dataArrayService
 * according to the checked radio button and refreshes every row. The arrow is shown only for
 * services with body text, the same test the click listener repeats before opening the article
 * detail.
 */
package gr.brarofen.lodge.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.AddonObject;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class ServicesAdapter extends RecyclerView.Adapter {
    private ArrayList<AddonObject> dataArrayService;
    private Activity activity;
    private ArrayList<AddonObject> propertyIncludedServices;
    private ArrayList<AddonObject> propertyOnRequestServices;
    private int clr_bg1;
    private int clr_text1, clr_text2;

    public ServicesAdapter(Activity a, ArrayList<AddonObject> propertyIncludedServices, ArrayList<AddonObject> propertyOnRequestServices, @ColorInt int clr_bg1, @ColorInt int clr_text1, @ColorInt int clr_text2) {
        // Example: an empty included list and three on-request services make the list start with
        // those three rows. A null included list gives the same result.
        this.dataArrayService = (propertyIncludedServices != null && propertyIncludedServices.size() > 0) ? propertyIncludedServices : propertyOnRequestServices;
        this.activity = a;
        this.propertyIncludedServices = propertyIncludedServices;
        this.propertyOnRequestServices = propertyOnRequestServices;
        this.clr_bg1 = clr_bg1;
        this.clr_text1 = clr_text1;
        this.clr_text2 = clr_text2;
    }

    @Override
    public PropertyServiceItem onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.property_service_item, parent, false);
        return new PropertyServiceItem(v);
    }

    @Override
    public int getItemCount() {
        return dataArrayService == null ? 0 : dataArrayService.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PropertyServiceItem item = (PropertyServiceItem) holder;

        AddonObject addonObject = dataArrayService.get(position);

        item.title.setText(addonObject.getTranslation().getTitle());

        String description = addonObject.getTranslation().getDescription();

        // An empty description is hidden. The description must be non-null, since its length is
        // read.
        Helper.setVisibilityTo(item.description, description.length() > 0);
        item.description.setText(description);

        String imageURL = addonObject.getFirstImage(true);

        // An empty image URL hides the image view and skips the download.
        boolean isVisible = (imageURL.length() > 0);
        Helper.setVisibilityTo(item.img, isVisible);
        if (isVisible) {
            ImageDL.get().setImage(imageURL, item.img);
        }

        // Only services with body text lead anywhere, so the arrow hint is shown just for those.
        boolean clickable = (addonObject.getTranslation().getBody().length() > 0);
        Helper.setVisibilityTo(item.arrow, clickable);

        Helper.setVisibilityToTextView(item.title);
        Helper.setVisibilityToTextView(item.description);
    }

    public void showServices(RadioGroup group, int checkedId) {
        showServices(group, checkedId, false);
    }

    public void showServices(RadioGroup group, int checkedId, boolean animated) {
        RadioButton checkedRadioButton = group.findViewById(checkedId);
        // Checking the button by id makes the group show the chosen option even when this is
        // called from code rather than a tap.
        checkedRadioButton.setChecked(true);

        // Any id other than btn_included selects the on-request list.
        if (checkedId == R.id.btn_included) {
            dataArrayService = propertyIncludedServices;
        } else {
            dataArrayService = propertyOnRequestServices;
        }
        // The whole list is reloaded because the two sources may differ in both length and
        // content.
        notifyDataSetChanged();
    }

    class PropertyServiceItem extends RecyclerView.ViewHolder {
        @BindView(R.id.root) LinearLayout root;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.description) TextView description;
        @BindView(R.id.arrow) ImageView arrow;
        @BindView(R.id.img) CircularImageView img;

        PropertyServiceItem(View v) {
            super(v);
            ButterKnife.bind(this, v);

            root.setBackgroundColor(clr_bg1);
            title.setTextColor(clr_text1);
            description.setTextColor(clr_text2);
            // Tinting with a ColorStateList needs Lollipop or later; on older versions the arrow
            // keeps its own colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                arrow.setImageTintList(ColorStateList.valueOf(clr_text2));
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A tap that arrives while the holder has no adapter position, for example
                    // during the relayout after notifyDataSetChanged, is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The service is read from whichever list is active now, so a tap after
                    // showServices uses the new source.
                    AddonObject addonObject = dataArrayService.get(position);

                    boolean clickable = (addonObject.getTranslation().getBody().length() > 0);

                    if (clickable) {
                        Helper.showArticleDetail(activity, view, addonObject);
                    }
                }
            });
        }
    }
}
