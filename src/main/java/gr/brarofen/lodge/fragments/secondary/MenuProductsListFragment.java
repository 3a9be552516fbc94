/*
 * Lists the products of one menu section as rows in a RecyclerView under an optional subtitle
 * banner, or its offers when the section has no regular products. onCreate reads the MenuSection
 * from the "menu_section" argument and keeps only products not marked offer-only. setupView styles
 * the subtitle and attaches the inner adapter. The adapter's count, its bind step and the row
 * click handler all repeat the same test, non-empty products first and otherwise non-empty offers,
 * so a row position indexes the same list everywhere. Tapping an available row posts a
 * TappedProduct notification carrying the item.
 */
package gr.brarofen.lodge.fragments.secondary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.adapters.ProductMarksAdapter;
import gr.brarofen.lodge.custom_views.CustomRecyclerDivider;
import gr.brarofen.lodge.custom_views.MyDisabledRecyclerView;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.objects.MenuOffer;
import gr.brarofen.lodge.objects.MenuProduct;
import gr.brarofen.lodge.objects.MenuSection;
import gr.brarofen.lodge.objects.ProductMark;
import gr.brarofen.lodge.utilities.CustomTypefaceSpan;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.FontManager;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class MenuProductsListFragment extends BaseFragment {

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.menu_products_recycler)
    RecyclerView menu_products_recycler;

    private MenuSection menu_section;
    private LinearLayoutManager products_lm;
    private ArrayList<MenuProduct> products;
    /**
     * Null when there is no section. Otherwise it holds whatever the section returns, and it is
     * used only when products is null or empty.
     */
    private ArrayList<MenuOffer> offers;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            menu_section = (MenuSection) args.getSerializable("menu_section");

            if (menu_section != null) {
                // Offer-only products are dropped here, so a section whose products are all
                // offer-only ends up with an empty list and shows its offers instead. For example,
                // 3 products that are all offer-only, plus 2 offers, give 2 offer rows.
                if (menu_section.getProducts() != null) {
                    ArrayList<MenuProduct> _products = new ArrayList<>();
                    for (MenuProduct product : menu_section.getProducts()) {
                        if (!product.isOfferOnlyProduct()) {
                            _products.add(product);
                        }
                    }
                    products = _products;
                }
                offers = menu_section.getOffers();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_products_list, container, false);
        ButterKnife.bind(this, view);

        setupView(view);

        return view;
    }

    @SuppressWarnings("SameParameterValue")
    @Override
    protected void setupView(View view) {
        super.setupView(view);

        subtitle.setTextColor(clr_bg2);
        // Subtitle banner: clr_bg2 text on clr_text1 at alpha 80 of 255, about a third opaque.
        subtitle.setBackgroundColor(ColorUtils.setAlphaComponent(clr_text1, 80));
        subtitle.setText(menu_section == null ? "" : menu_section.getSubtitle());
        // Hidden when the section is missing or has no subtitle, so no empty band is shown.
        Helper.setVisibilityTo(subtitle, subtitle.getText().length() > 0);

        products_lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        menu_products_recycler.setLayoutManager(products_lm);
        menu_products_recycler.addItemDecoration(new CustomRecyclerDivider(1, Helper.line_color()));

        MenuProductsAdapter adapter = new MenuProductsAdapter();
        menu_products_recycler.setAdapter(adapter);
    }

    /**
     * Reads the fragment's products and offers fields directly and holds no data of its own.
     * onCreate fills those fields before the view, and so this adapter, is built.
     */
    class MenuProductsAdapter extends RecyclerView.Adapter<MenuProductsAdapter.MenuProductItem> {

        @Override
        public int getItemCount() {
            // Products take precedence, and offers count only when products is null or empty. With
            // neither, the list has no rows.
            if (products != null && products.size() > 0) {
                return products.size();
            } else if (offers != null && offers.size() > 0) {
                return offers.size();
            }

            return 0;
        }

        @SuppressWarnings("ConstantConditions")
        @NonNull
        @Override
        public MenuProductItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_product_item, parent, false);
            return new MenuProductItem(view);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(@NonNull MenuProductItem holder, int position) {
            // Same precedence as getItemCount, so position indexes the list that was counted.
            if (products != null && products.size() > 0) {
                final MenuProduct menuProduct = products.get(position);
                holder.subtitle.setText(menuProduct.getSubtitle());
                // The unavailable label reflects FABHelper's state for this product id at the time
                // of binding.
                Helper.setVisibilityTo(holder.unavailable, FABHelper.get().product_is_unavailable(menuProduct.getId()));
                Helper.setVisibilityToTextView(holder.subtitle);
                holder.price.setText(menuProduct.the_price());

                String title = menuProduct.getTitle();
                ArrayList<ProductMark> product_marks = menuProduct.getMarks();
                // Builds a spanned string: the title in clr_text1, then one space, then for each
                // mark another space and its glyph in the mark's colour and typeface. For example,
                // "Salad" with two marks gives "Salad", space, space plus glyph 1, space plus
                // glyph 2. With no marks, or when getContext() is null, the plain title is used.
                if (product_marks.size() > 0 && getContext() != null) {
                    // Title followed by the product marks drawn as FontAwesome glyphs
                    Typeface fa_typeface = FontManager.getTypeface(getContext(), "fonts/fontawesome-webfont.ttf");
                    int length1 = title.length();
                    SpannableString spannableString1 = new SpannableString(title);
                    spannableString1.setSpan(new ForegroundColorSpan(clr_text1), 0, length1, 0);
                    CharSequence charSequence = TextUtils.concat(spannableString1, " ");
                    for (ProductMark product_mark : product_marks) {
                        String fa_character = product_mark.fontAwesomeIconString();
                        int length = fa_character.length();
                        SpannableString fa_string = new SpannableString(fa_character);
                        fa_string.setSpan(new ForegroundColorSpan(product_mark.fontAwesomeColor()), 0, length, 0);
                        fa_string.setSpan(new CustomTypefaceSpan("", fa_typeface), 0, length, 0);
                        charSequence = TextUtils.concat(charSequence, " ", fa_string);
                    }
                    holder.title.setText(charSequence);
                } else {
                    holder.title.setText(title);
                }

                String image_url = menuProduct.getFirstImage(true);
                // An empty first-image URL hides both the image area and its spinner.
                boolean show_image = image_url.length() > 0;
                Helper.setVisibilityTo(holder.image_container, show_image);
                Helper.setVisibilityTo(holder.progress, show_image);

                if (show_image) {
                    // The offer icon is hidden because a recycled holder may last have shown an
                    // offer row.
                    Helper.setVisibilityTo(holder.offer_image, false);
                    holder.image.setImageBitmap(null); //fix RecyclerViews caching of images
                    ImageDL.get().setImage(image_url, holder.image, new ImageDL.ImageDLCompletion() {
                        @Override
                        public void completed(String urlString, boolean success) {
                            // When the download finishes, the spinner is always hidden, and the
                            // image area stays only if the download succeeded.
                            Helper.setVisibilityTo(holder.progress, false);
                            Helper.setVisibilityTo(holder.image_container, success);
                        }
                    });
                }
            } else if (offers != null && offers.size() > 0) {
                // Offer rows never show marks. Their image area holds a tag icon in the red_faint
                // colour instead of a downloaded image.
                final MenuOffer menuOffer = offers.get(position);
                holder.title.setText(menuOffer.getTitle());
                holder.subtitle.setText(menuOffer.getSubtitle());
                holder.price.setText(menuOffer.the_price());

                Helper.setVisibilityToTextView(holder.subtitle);
                Helper.setVisibilityTo(holder.unavailable, FABHelper.get().offer_is_unavailable(menuOffer.getId()));
                Helper.setVisibilityTo(holder.marks_recycler, false);

                // Building the icon needs a Context, so without one the image area is hidden.
                boolean show_image = getContext() != null;
                Helper.setVisibilityTo(holder.image_container, show_image);
                if (show_image) {
                    Helper.setVisibilityTo(holder.offer_image, true);
                    Helper.setVisibilityTo(holder.image, false);
                    Helper.setVisibilityTo(holder.progress, false);

                    // The icon is built anew on every bind, at 24 dp.
                    IconicsDrawable icon_offer = new IconicsDrawable(getContext()).icon(FontAwesome.Icon.faw_tags).color(getContext().getResources().getColor(R.color.red_faint)).sizeDp(24);
                    holder.offer_image.setImageDrawable(icon_offer);
                }
            }
        }

        /**
         * Row holder that binds its views once, colours them from the fragment's colour fields and
         * installs the click handler. The content of each row is set in onBindViewHolder.
         */
        class MenuProductItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            RelativeLayout root;

            @BindView(R.id.image_container)
            RelativeLayout image_container;

            @BindView(R.id.text_container)
            RelativeLayout text_container;

            @BindView(R.id.progress)
            ProgressBar progress;

            @BindView(R.id.image)
            RoundedImageView image;

            @BindView(R.id.offer_image)
            AppCompatImageView offer_image;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.subtitle)
            TextView subtitle;

            @BindView(R.id.unavailable)
            TextView unavailable;

            @BindView(R.id.price)
            TextView price;

            @BindView(R.id.marks_recycler)
            MyDisabledRecyclerView marks_recycler;

            ProductMarksAdapter productMarksAdapter;

            MenuProductItem(View view) {
                super(view);

                ButterKnife.bind(this, view);

                Helper.setVisibilityTo(marks_recycler, false);

                root.setBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);
                price.setTextColor(clr_text1);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();

                        if (products != null && products.size() > 0) {
                            // getAdapterPosition gives the holder's current place in the adapter,
                            // so the tap maps to the item the row is showing now.
                            MenuProduct menuProduct = products.get(getAdapterPosition());
                            // Taps on unavailable items are ignored, and no notification is
                            // posted.
                            if (FABHelper.get().product_is_unavailable(menuProduct.getId())) {
                                return;
                            }

                            bundle.putSerializable("product", menuProduct);
                        } else if (offers != null && offers.size() > 0) {
                            MenuOffer menuOffer = offers.get(getAdapterPosition());
                            if (FABHelper.get().offer_is_unavailable(menuOffer.getId())) {
                                return;
                            }

                            bundle.putSerializable("offer", menuOffer);
                        }

                        // The bundle carries the tapped item under the key "product" or "offer",
                        // matching the list chosen by the same precedence as the adapter.
                        NotificationCenter.postNotification(getContext(), NotificationCenter.NotificationType.TappedProduct, null, bundle);
                    }
                });
            }
        }
    }
}
