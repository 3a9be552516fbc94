/*
 * Lists a product's marks in a RecyclerView, one row per mark, showing the mark's Font Awesome
 * icon in its own color followed by its translated tooltip. The row text is built at bind time by
 * joining two styled spannable strings.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.ProductMark;
import gr.brarofen.lodge.utilities.CustomTypefaceSpan;
import gr.brarofen.lodge.utilities.FontManager;

import java.util.ArrayList;

public class ProductMarksAdapter extends RecyclerView.Adapter<ProductMarksAdapter.ProductMarkItem> {

    /**
     * A null list shows no rows.
     */
    private ArrayList<ProductMark> marks;
    private Context context;

    public ProductMarksAdapter(Context context, ArrayList<ProductMark> marks) {
        this.context = context;
        this.marks = marks;
    }

    class ProductMarkItem extends RecyclerView.ViewHolder {
        @BindView(R.id.root) RelativeLayout root;
        @BindView(R.id.title) TextView title;

        ProductMarkItem(View view) {
            super(view);
            ButterKnife.bind(this, view);

            title.setTextColor(Helper.text1_color());
        }
    }

    @Override
    public ProductMarkItem onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.menu_product_mark_item, parent, false);

        return new ProductMarkItem(view);
    }

    @Override
    public int getItemCount() {
        return marks == null ? 0 : marks.size();
    }

    @Override
    public void onBindViewHolder(ProductMarkItem holder, int position) {
        ProductMark mark = marks.get(position);

        String tooltip = mark.getTranslation().getTooltip();

        String icon_str = mark.fontAwesomeIconString();
        // The icon string renders as an icon only once this typeface is spanned over it.
        Typeface fa_type = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");

        int len0 = icon_str.length();

        SpannableString icon_header = new SpannableString(icon_str);
        // Both the color span and the typeface span cover the whole icon string, from 0 to its
        // length.
        icon_header.setSpan(new ForegroundColorSpan(mark.fontAwesomeColor()), 0, len0, 0);
        icon_header.setSpan( new CustomTypefaceSpan("", fa_type) , 0, len0 , 0);

        int len1 = tooltip.length();
        SpannableString title_header = new SpannableString(tooltip);
        // The tooltip takes the theme's primary text color.
        title_header.setSpan(new ForegroundColorSpan(Statics.mainData().getText1Color()), 0, len1, 0);

        // Two spaces separate the icon from the tooltip inside one TextView.
        holder.title.setText(TextUtils.concat(icon_header, "  ", title_header));
    }
}
