/*
 * Lists feature groups by their short translated title, each row with an arrow. Tapping a row
 * opens DetailFeaturesActivity with the tapped group passed as a Serializable extra named
 * feature_group. The holder styles the title and arrow once, when it is created. Its click
 * listener reads the adapter's list and context, so both must stay valid for as long as rows can
 * be tapped.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.DetailFeaturesActivity;
import gr.brarofen.lodge.objects.FeatureGroup;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyFeaturesAdapter extends RecyclerView.Adapter {
    private ArrayList<FeatureGroup> restFeaturedData;
    /**
     * Used both to color the arrow and to start the detail screen. If it is null, taps do nothing.
     */
    private Context context;

    public PropertyFeaturesAdapter(Context context, ArrayList<FeatureGroup> restFeaturedData) {
        this.context = context;
        this.restFeaturedData = restFeaturedData;
    }

    @Override
    public PropertyFeaturesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_features_item, parent, false);
        return new PropertyFeaturesAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return restFeaturedData == null ? 0 : restFeaturedData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PropertyFeaturesAdapter.ViewHolder p = (PropertyFeaturesAdapter.ViewHolder) holder;
        p.featureTextView.setText(restFeaturedData.get(position).getTranslation().getTitleShort());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) TextView featureTextView;
        @BindView(R.id.arrow) ImageView arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before styling, because the fields read below are filled only by
            // this call.
            ButterKnife.bind(this, itemView);

            // get colors
            int textPrimaryColor = Helper.text1_color();

            // setup UI - style
            featureTextView.setTextColor(textPrimaryColor);
            Helper.colorImage(context, arrow, textPrimaryColor, true);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context != null) {
                        Intent intent = new Intent(context, DetailFeaturesActivity.class);
                        // The position is read when the row is tapped, not when it is bound, so a
                        // recycled holder opens the group it currently shows.
                        intent.putExtra("feature_group", (Serializable) restFeaturedData.get(getAdapterPosition()));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
