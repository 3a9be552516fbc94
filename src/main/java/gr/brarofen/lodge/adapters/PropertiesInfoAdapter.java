/*
 * Shows a list of property details in which each row has a value, a description, a badge for
 * control entries and a separator between rows. Text colors are given once at construction and
 * applied when each holder is created. Binding then fills the text and sets visibility for each
 * position.
 */
package gr.brarofen.lodge.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.PropertyInfoObject;

import java.util.ArrayList;

public class PropertiesInfoAdapter extends RecyclerView.Adapter {

    private ArrayList<PropertyInfoObject> dataArray;
    private int clr_text1;
    private int clr_text2;
    /**
     * Row width override used in onCreateViewHolder; 0 keeps the inflated width.
     */
    private int width;

    private final boolean ui_v2 = false;

    public PropertiesInfoAdapter(ArrayList<PropertyInfoObject> dataArray,
                                 int clr_text1,
                                 int clr_text2) {
        this.dataArray = dataArray;
        this.width = 0;
        this.clr_text1 = clr_text1;
        this.clr_text2 = clr_text2;
    }

    class PropertyThemeItem extends RecyclerView.ViewHolder {

        @BindView(R.id.info_value) TextView info_value;
        @BindView(R.id.description) TextView description;
        @BindView(R.id.info_badge) LinearLayout badge;
        @BindView(R.id.separator) View separator;

        PropertyThemeItem(View view) {
            super(view);
            ButterKnife.bind(this, view);

            info_value.setTextColor(clr_text1);
            description.setTextColor(clr_text2);

            // The separator may be missing from the layout, so it is styled only when present, at
            // half opacity in the secondary text color.
            if (separator != null) {
                separator.setAlpha(0.5f);
                separator.setBackgroundColor(clr_text2);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataArray == null ? 0 : dataArray.size();
    }

    @Override
    public PropertyThemeItem onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.property_detail_item_old, parent, false);

        if (width != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = width;

                view.setLayoutParams(params);
            }
        }
        return new PropertyThemeItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PropertyThemeItem item = (PropertyThemeItem) holder;
        PropertyInfoObject obj = dataArray.get(position);

        // An empty spanned value falls back to the plain value; otherwise the spanned value is
        // parsed as HTML.
        item.info_value.setText(obj.getValue_spanned().length() == 0 ? obj.getValue() : Html.fromHtml(obj.getValue_spanned()));
        item.description.setText(obj.getTitle());
        // The badge is visible only for entries flagged as control.
        Helper.setVisibilityTo(item.badge, obj.isControl());

        if (item.separator != null) {
            // Every row but the last gets a separator: with 3 entries, rows 0 and 1 show it and
            // row 2 hides it.
            Helper.setVisibilityTo(item.separator, position < (getItemCount() - 1));
        }
    }
}
