/*
 * Shows one menu product, downloads its options and lets the user pick a combination and addon
 * items, set a quantity and notes, then puts the result in the basket or updates an existing order
 * item. onCreate reads the intent extras, then downloadOptions fetches MenuProductOptions, and
 * setLoading builds the combination chooser. setupAddOnOptions then builds one section adapter per
 * addon group of the chosen combination. Every selection or quantity change ends in updateCounter,
 * which reprices through getTotalPrice, finds the first incomplete section and refreshes the offer
 * extra label. Item restrictions collected at download are applied through the shared
 * FABHelper.get().restricted_items map, and addTheProductNow turns the adapters' selections into a
 * MenuProductOptions for the basket.
 */
package gr.brarofen.lodge.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.MultipleSelectionAddonsAdapter;
import gr.brarofen.lodge.adapters.ProductMarksAdapter;
import gr.brarofen.lodge.custom_views.MyDisabledRecyclerView;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.AddOnItemRestriction;
import gr.brarofen.lodge.objects.AddOnObj;
import gr.brarofen.lodge.objects.AddOnRootObj;
import gr.brarofen.lodge.objects.GeneralMenuItemObj;
import gr.brarofen.lodge.objects.MenuProduct;
import gr.brarofen.lodge.objects.MenuProductOptions;
import gr.brarofen.lodge.objects.OrderItem;
import gr.brarofen.lodge.objects.ProductOption;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observer;

import trikita.log.Log;

public class AddProductActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; FOR_OFFER_KEY holds the offer index as a string, and
     * THE_OFFER_HAS_PRICE_KEY counts as set whenever its string is non-empty.
     */
    public static final String PRODUCT_KEY = "product";
    public static final String ORDER_ITEM_KEY = "order_item";
    public static final String FOR_OFFER_KEY = "for_offer";
    public static final String OFFER_DETAILS_KEY = "offer_details";
    public static final String THE_OFFER_HAS_PRICE_KEY = "the_offer_price";
    public static final String PRICE_IN_OFFER_KEY = "price_in_offer";
    public static final String PRODUCT_ID_KEY = "product_id";
    public static final int ADD_PRODUCT_RESULT = 666;

    public static final int ADD_PRODUCT_IN_OFFER_RESULT = 777;

    @BindView(R.id.main_container)
    LinearLayout main_container;

    @BindView(R.id.loading)
    RelativeLayout loading_view;

    @BindView(R.id.normal)
    LinearLayout normal;

    @BindView(R.id.scroller)
    NestedScrollView scroller;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.options_container)
    LinearLayout options_container;

    @BindView(R.id.quantity_txt)
    TextView quantity_txt;

    @BindView(R.id.total_txt)
    TextView total_txt;

    @BindView(R.id.marks_recycler)
    MyDisabledRecyclerView marks_recycler;

    @BindView(R.id.counter_container)
    RelativeLayout counter_container;

    @BindView(R.id.confirm_button)
    RelativeLayout confirm_button;

    @BindView(R.id.price_container)
    LinearLayout price_container;

    @BindView(R.id.extra_price_txt)
    TextView extra_price_txt;

    @BindView(R.id.extra_info_container)
    ViewGroup extra_info_container;

    @BindView(R.id.extra_info)
    TextInputEditText extra_info;

    @BindView(R.id.extra_info_title)
    TextView extra_notes_title;

    @BindView(R.id.radio_product_options)
    RecyclerView radio_product_options;

    @BindView(R.id.options_required)
    TextView options_required;

    @BindView(R.id.required_options_container)
    ViewGroup required_options_container;

    @BindView(R.id.product_options_title)
    TextView product_options_title;

    @BindView(R.id.plus)
    AppCompatImageView plus;

    @BindView(R.id.minus)
    AppCompatImageView minus;

    /**
     * Submits only when updateSubmitBtn found every section complete; otherwise it shows an alert
     * naming the first incomplete section by its adapter description. The product id starts as the
     * product's own id and becomes the combination adapter's selected id when a chooser exists.
     */
    private void addTheProductNow() {

        if (incomplete_adapter == null) {
            // Besides returning the unit total, getTotalPrice rewrites the_base_price, which
            // price_for_adding reads below.
            Double the_total_price = getTotalPrice();

            String the_product_id = product.getId();

            // IN case there's no main product or variation
            // Assign product ID to the product itself
            if (main_options_adapter != null) {
                the_product_id = main_options_adapter.getSelectedProductID();
            }

            AddOnRootObj the_addon = null;
            // Same lookup as setupAddOnOptions: the addon root whose id equals the chosen product
            // id. If none matches, the_addon stays null and only combination choices are saved.
            for (AddOnRootObj addon : the_product_options.getAddons()) {
                if (addon.getId().equals(Helper.safeString(the_product_id))) {
                    the_addon = addon;
                    break;
                }
            }
            Log.e("SelectedAddon = " + the_addon);

            MenuProductOptions optionsObject = new MenuProductOptions();

            optionsObject.setSelectedProductId(the_product_id);

            // Adapter choices.
            for (MultipleSelectionAddonsAdapter adapter : option_adapters) {
                ArrayList<GeneralMenuItemObj> selected_items = adapter.getSelectedItems();

                //Only add choices which are selected.
                if (selected_items.size() > 0) {

                    //Add combination product to general array
                    if (adapter == main_options_adapter) {
                        // Combination choices go to the combinations list, and continue keeps them
                        // out of the addon roots.
                        optionsObject.getCombinations().addAll(selected_items);
                        continue;
                    }

                    // Add the selected addons
                    if (the_addon != null) {
                        // Each selected addon adapter adds its own root entry: a clone of the
                        // matched root whose addon list keeps only the groups with this adapter's
                        // group id, with those groups' items replaced by the selection. Two
                        // selected groups therefore give two root entries of one group each.
                        AddOnRootObj add_row_root = (AddOnRootObj) the_addon.clone();

                        Log.e("\n\n000ADAPTER===== " + add_row_root.getAddons().size());
                        ArrayList<AddOnObj> newAddons = new ArrayList<>();
                        for (AddOnObj add : add_row_root.getAddons()) {
                            if (add.getGroup().getId().equals(adapter.getGroup_id())) {
                                add.setItems(selected_items);
                                newAddons.add(add);
                            }
                        }


                        add_row_root.setAddons(newAddons);
                        Log.e("111ADAPTER=====" + adapter.getAdapter_description() + " -- " + add_row_root.getAddons().size());
                        optionsObject.getAddons().add(add_row_root);
                    }


                }
            }

            // With an offer item price, the base is the product price when there is no chooser and
            // 0 when there is. Otherwise it is the_base_price. For example, with no offer,
            // combination price 2 and addon price 1: result starts at 0, base 2, total 3, so 2 is
            // passed as base and 3 as total.
            double price_for_adding;

            if (the_price_in_offer > -1.0) {

                if (main_options_adapter == null) {
                    price_for_adding = product.priceValue();
                } else {
                    price_for_adding = 0.0;
                }

            } else {

                price_for_adding = the_base_price;
            }

            Log.e("THE TOTAL PRICe == " + the_price_in_offer + " -- " + the_base_price + " === " + the_total_price + " ===> " + price_for_adding);

            // The base and total are per unit; quantity goes separately. orderItem is non-null
            // only when editing, and for_offer_index and offerOptions link the item to an offer.
            FABHelper.myBasket().basketAddProduct(
                    product, the_product_id,
                    price_for_adding,
                    the_total_price, quantity, extra_info.getText().toString(),
                    orderItem,
                    optionsObject, for_offer_index, offerOptions);

            // RESULT_OK tells the caller the basket changed before the screen closes.
            setResult(RESULT_OK, new Intent());
            finish();

        } else {
            Helper.createAlertDialog(this, null, getString(R.string.INCOMPLETE_ORDER_ITEM, incomplete_adapter.getAdapter_description()),
                    getResources().getString(R.string.OK), null, null, null);
        }
    }

    boolean is_for_offer = false;

    MenuProduct product;
    String menu_id;
    /**
     * Starts at 1, or at the order item's quantity when editing; the plus and minus buttons keep
     * it within 1..100.
     */
    int quantity = 1;

    OrderItem orderItem;

    /**
     * True only when the intent carried an order item and no product.
     */
    boolean editing = false;
    /**
     * Saved selections of the edited item; every adapter gets them so it can restore its earlier
     * picks.
     */
    MenuProductOptions editing_product_options;
    ProductMarksAdapter productMarksAdapter;

    /**
     * All restrictions of all addon items, flattened. Built only when the options report
     * has_restrictions; while null, updatedSelection records no restricted items.
     */
    private ArrayList<AddOnItemRestriction> restrictions;

    /**
     * Combination whose id equals the id last passed to setupAddOnOptions, or null.
     */
    private GeneralMenuItemObj selectedCombination;


    MenuProductOptions the_product_options;

    /**
     * Combination chooser, null when the product has no options. Its presence makes pricing start
     * from 0 so the combination's own price supplies the base.
     */
    MultipleSelectionAddonsAdapter main_options_adapter;
    /**
     * First adapter whose section is not complete, set by updateSubmitBtn; null means the item can
     * be submitted.
     */
    MultipleSelectionAddonsAdapter incomplete_adapter;

    ProductOption offerOptions = null;

    boolean the_offer_has_price = false;
    /**
     * -1 means the product is not being chosen for an offer.
     */
    int for_offer_index = -1;

    /**
     * -1 means no per-item offer price, so every check uses > -1.0. the_base_price is recomputed
     * on each getTotalPrice call.
     */
    double the_price_in_offer = -1;
    double the_base_price = -0;

    /**
     * Main adapter first when present, then one adapter per addon group in display order; that
     * order decides which incomplete section is reported.
     */
    ArrayList<MultipleSelectionAddonsAdapter> option_adapters = new ArrayList<>();

    /**
     * Set while options download, so a second request is not started.
     */
    private boolean loading = false;

    @BindView(R.id.submit_image)
    AppCompatImageView submit_image;

    @BindView(R.id.submit_text)
    AppCompatButton submit_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);

        setBackButton();

        // Clears restrictions left by an earlier product screen; a fresh map is set only once
        // options download successfully.
        FABHelper.get().restricted_items = null;

        scroller.setBackgroundColor(clr_bg2);

        main_container.setBackgroundColor(clr_bg2);

        price_container.setBackgroundColor(Statics.mainData() == null ? getResources().getColor(R.color.gray) : Statics.mainData().getMainColor());

        Helper.setVisibilityTo(extra_price_txt, false);

        // Get the menu ID.
        menu_id = FABHelper.get().getSelected_menu().getId();

        Intent intent = getIntent();
        Helper.dumpIntent(intent);
        if (intent.getExtras() != null) {


            // A missing extra falls back to "-1", which leaves the screen out of offer mode.
            for_offer_index = Integer.parseInt(Helper.safeString(intent.getExtras().getString(FOR_OFFER_KEY), "-1"));

            offerOptions = (ProductOption) intent.getExtras().getSerializable(OFFER_DETAILS_KEY);


            String the_offer_price = intent.getExtras().getString(THE_OFFER_HAS_PRICE_KEY);
            the_offer_has_price = the_offer_price != null && the_offer_price.length() > 0;
            Log.e("PRICE IN OFFER = " + offerOptions + " === " + (offerOptions != null ? offerOptions.has_price() : "null"));

            // The offer item's own price is used only when the offer as a whole has no price and
            // the offer details carry one; otherwise the_price_in_offer stays -1.
            if (!the_offer_has_price && offerOptions != null && offerOptions.has_price()) {
                the_price_in_offer = offerOptions.priceValue();
                Log.e("PRICE IN OFFER = " + the_price_in_offer);
            }

            is_for_offer = for_offer_index != -1;

            // Get the product; when editing, it comes from the order item.
            product = (MenuProduct) intent.getExtras().getSerializable(PRODUCT_KEY);

            orderItem = (OrderItem) intent.getExtras().getSerializable(ORDER_ITEM_KEY);
            editing = product == null && orderItem != null;
            if (editing) {
                // When editing, product, quantity, saved options and notes all come from the order
                // item.
                product = orderItem.getOriginal_product();
                quantity = orderItem.getQuantity();
                editing_product_options = orderItem.getTheProductOptions();
                extra_info.setText(orderItem.getNotes());
            }


        }

        Log.v((editing ? "EDITING " : "") + "Product = " + product + " - " + menu_id + " For_Offer: " + is_for_offer);

        // Check all necessary data exist, else we can't continue.
        if (product == null || menu_id == null) {
            Helper.showToastError(getString(R.string.COULD_NOT_INIT_PRODUCT));
            finish();
            return;
        }

        // region Counters Setting.
        int black87P = getResources().getColor(R.color.light_gray);
        int white = getResources().getColor(R.color.white);
        extra_price_txt.setTextColor(black87P);
        quantity_txt.setTextColor(black87P);
        total_txt.setTextColor(white);

        ColorStateList colorStateList = ColorStateList.valueOf(black87P);
        minus.setSupportImageTintList(colorStateList);
        plus.setSupportImageTintList(colorStateList);
        // endregion

        // region Extra info container.
        Helper.changeColorEditText(extra_info, clr_text1, clr_text2);
        // endregion


        // make submit button visible or not
        Helper.setVisibilityTo(submit_image, !editing);
        Helper.setVisibilityTo(submit_text, editing);

        // Adjusting toolbat shadow
        if (is_for_offer && activityToolbar != null && Build.VERSION.SDK_INT >= 21) {
            activityToolbar.setElevation(8.0f);
        }

        // region Product Details Setting.
        View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTheProductNow();
            }
        };
        if (editing) {
            // In edit mode only the text button reacts, and the container's background is removed.
            confirm_button.setBackground(null);
            submit_text.setOnClickListener(onSubmitClickListener);
        } else {
            submit_image.setImageResource(FABHelper.is24Delivery() ? R.drawable.basket_icon : R.drawable.cart_icon);
            confirm_button.setOnClickListener(onSubmitClickListener);
        }

        // Set the title
        setTitle(product.getTitle());
        extra_info_container.setBackgroundColor(clr_bg1);
        extra_notes_title.setTextColor(getResources().getColor(R.color.my_drive_header_text_color));

        description.setTextColor(clr_text1);
        description.setText(product.getSubtitle());

        Helper.setVisibilityTo(description, description.getText().length() > 0);

        product_options_title.setTextColor(getResources().getColor(R.color.my_drive_header_text_color));

        // The marks list is shown and given an adapter only when the product has marks.
        boolean has_marks = product.getMarks().size() > 0;
        Helper.setVisibilityTo(marks_recycler, has_marks);
        if (has_marks) {
            marks_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            productMarksAdapter = new ProductMarksAdapter(this, product.getMarks());
            marks_recycler.setAdapter(productMarksAdapter);
        }

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCounter(false);
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCounter(true);
            }
        });

        // download options
        if (the_product_options == null) {
            // Downloads when no options are held yet; otherwise setLoading(false) builds the
            // option sections directly.
            downloadOptions();
        } else {

            setLoading(false);
        }

    }

    /**
     * Shows the loading view while fetching options for the product id. On error it shows a
     * general error and closes the screen. On success it stores the options, collects restrictions
     * and hands over to setLoading(false), which builds the UI.
     */
    private void downloadOptions() {
        if (!loading) {
            setLoading(true);
            new RetrofitManager(AddProductActivity.this, new rx.Observer<MenuProductOptions>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getMenuProductOptions ERROR:" + e.toString());


                    setLoading(false);
                    Helper.showGeneralError();
                    finish();
                }

                @Override
                public void onNext(MenuProductOptions options) {

                    Log.v("getMenuProductOptions Options: " + options);

                    the_product_options = options;


                    // Nested loops skip null addon lists, item lists and restriction lists, so
                    // partial data gives a shorter list rather than no list.
                    if (the_product_options != null && the_product_options.isHas_restrictions() && the_product_options.getAddons() != null) {
                        restrictions = new ArrayList<>();
                        for (AddOnRootObj root : the_product_options.getAddons()) {
                            if (root.getAddons() != null) {
                                for (AddOnObj add : root.getAddons())
                                    if (add.getItems() != null) {
                                        for (GeneralMenuItemObj i : add.getItems()) {
                                            if (i.getRestrictions() != null) {
                                                restrictions.addAll(i.getRestrictions());
                                            }
                                        }
                                    }
                            }
                        }
                    }

                    // A non-null map is what enables restriction handling in updatedSelection,
                    // even when restrictions is null.
                    FABHelper.get().restricted_items = new HashMap<>();
                    setLoading(false);
                }
            }).getMenuProductOptions(product.getId());
        }
    }

    /**
     * Swaps the loading view and content. Confirm and price stay hidden when the basket is
     * disabled, and the price is hidden in offer mode. Once loading ends with options present, it
     * builds the combination chooser and then the addon sections.
     */
    private void setLoading(boolean isLoading) {
        loading = isLoading;

        Helper.setVisibilityTo(loading_view, loading);
        Helper.setVisibilityTo(normal, !loading);
        Helper.setVisibilityTo(confirm_button, !FABHelper.disabled_basket && !loading);
        Helper.setVisibilityTo(counter_container, !loading);
        Helper.setVisibilityTo(price_container, !FABHelper.disabled_basket && !loading && !is_for_offer);


        // setupAddOnOptions clears option_adapters and adds the main adapter back, so adding it
        // here does not duplicate it.
        if (!isLoading && the_product_options != null) {

            int options_size = the_product_options.getOptions().size();
            boolean has_options = options_size > 0;


            Helper.setVisibilityTo(required_options_container, has_options);
            Helper.setVisibilityTo(product_options_title, has_options);
            Helper.setVisibilityTo(radio_product_options, has_options);
            Helper.setVisibilityTo(options_required, has_options);

            // Default selected product ID.
            String top_choice_title = the_product_options.getSelectedProductId();
            main_options_adapter = null;

            if (has_options) {
                String choose_string = getString(R.string.CHOOSE_FROM);
                String first_title = "";
                // With one option group the header reads "Choose <group title>", and that title
                // becomes the adapter description shown in the incomplete alert. With several
                // groups the header is generic and the description stays empty.
                if (options_size == 1) {
                    first_title = the_product_options.getOptions().get(0).getGroup().getTranslation().getTitle();
                    choose_string = getString(R.string.CHOOSE) + " " + first_title;
                }

                product_options_title.setText(choose_string);

                radio_product_options.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                main_options_adapter = new MultipleSelectionAddonsAdapter(this, the_product_options.getCombinations(),
                        editing_product_options,
                        false, new RunnableArg() {
                    @Override
                    public void run() {
                        // args[0] is the newly chosen combination id; the addon sections are
                        // rebuilt for it, because each combination has its own addon root.
                        Object[] args = getArgs();
                        String selectionID = args != null && args.length > 0 ? (String) args[0] : null;
                        setupAddOnOptions(selectionID);
                    }
                });
                main_options_adapter.setAdapter_description(first_title);
                top_choice_title = main_options_adapter.getSelectedProductID();


                option_adapters.add(main_options_adapter);
                radio_product_options.setAdapter(main_options_adapter);
            }


            setupAddOnOptions(top_choice_title);

        }
    }

    /**
     * Rebuilds the addon section views and adapters for a product id. Clearing first stops
     * sections of a previously chosen combination from stacking up or from being checked for
     * completeness.
     */
    private void setupAddOnOptions(String the_product_id) {

        options_container.removeAllViews();
        option_adapters.clear();

        if (main_options_adapter != null) {
            option_adapters.add(main_options_adapter);
        }

        AddOnRootObj the_addon = null;
        selectedCombination = null;

        // Without options there is nothing to build, but the price and submit state are still
        // refreshed.
        if (the_product_options == null) {
            updateCounter();
            return;
        }

        // Assign it directly
        // With combinations, the id passed in is the adapter's current pick and is kept.
        if (main_options_adapter == null && editing_product_options != null && editing_product_options.getSelectedProductId().length() > 0) {
            the_product_id = editing_product_options.getSelectedProductId();
        }

        // Find combination
        selectedCombination = null;
        // Combinations match by exact id, while addon roots below match against Helper.safeString
        // of the id.
        for (GeneralMenuItemObj combination : the_product_options.getCombinations()) {
            if (combination.getId().equals(the_product_id)) {
                selectedCombination = combination;
                break;
            }
        }

        // Find addon
        for (AddOnRootObj addon : the_product_options.getAddons()) {
            if (addon.getId().equals(Helper.safeString(the_product_id))) {
                the_addon = addon;
                break;
            }
        }

        Log.e("SelectedAddon = " + the_addon);

        // No matching addon root means no addon sections, only a price refresh.
        if (the_addon != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {

                // Add all addons
                for (final AddOnObj add_row : the_addon.getAddons()) {


                    // One section per addon group. The required marker shows when the group is
                    // required, and the header reads "Choose <group title>". The adapter's group
                    // id and description are used later to match selections and to name incomplete
                    // sections.
                    View section_view = inflater.inflate(R.layout.product_options_selector_item_v2, options_container, false);

                    TextView required = (TextView) section_view.findViewById(R.id.required);
                    Helper.setVisibilityTo(required, add_row.getGroup().isGroupRequired());

                    String border_copy = add_row.getGroup().getTitle();

                    TextView header_title = (TextView) section_view.findViewById(R.id.header_title);
                    header_title.setText(String.format("%s %s", getResources().getString(R.string.CHOOSE), border_copy));
                    header_title.setTextColor(getResources().getColor(R.color.my_drive_header_text_color));

                    RecyclerView options_recycler = (RecyclerView) section_view.findViewById(R.id.options_recycler);
                    options_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    MultipleSelectionAddonsAdapter productDetailsAdapter = new MultipleSelectionAddonsAdapter(this, add_row, editing_product_options,
                            new RunnableArg() {
                                @Override
                                public void run() {
                                    // Any addon selection change re-evaluates restrictions across
                                    // all sections and reprices.
                                    updatedSelection(getArgs());
                                }
                            });
                    productDetailsAdapter.setGroup_id(add_row.getGroup().getId());
                    productDetailsAdapter.setAdapter_description(border_copy);

                    option_adapters.add(productDetailsAdapter);

                    options_recycler.setAdapter(productDetailsAdapter);
                    options_container.addView(section_view);
                }

            }
        }

        updateCounter();

    }

    /**
     * Snapshot of the restricted ids before a change; a null map gives an empty copy.
     */
    private HashMap<String, String> copyRestrictions(HashMap<String, String> original) {
        HashMap<String, String> copy = new HashMap<>();
        if (original != null) {
            for (Map.Entry<String, String> entry : original.entrySet()) {
                copy.put(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }

    /**
     * Compares only key sets, since every stored value is "1". Null on either side counts as
     * different.
     */
    private boolean restrictionsSame(HashMap<String, String> original, HashMap<String, String> copy) {
        if (original == null || copy == null) {
            return false;
        } else {
            return original.keySet().equals(copy.keySet());
        }

    }

    /**
     * Rebuilds the restricted ids from scratch. For each selected item in every adapter, each
     * restriction whose item id matches adds its restricted item id; selecting A under a rule A→B
     * puts B in the map. The map is filled before adapters drop restricted picks, so they read the
     * new set.
     */
    private void updatedSelection(Object[] args) {

        HashMap<String, String> copy = copyRestrictions(FABHelper.get().restricted_items);

        // Before a successful download the map is null, so only the price is refreshed.
        if (FABHelper.get().restricted_items != null) {

            FABHelper.get().restricted_items.clear();

            for (MultipleSelectionAddonsAdapter adapter : option_adapters) {

                ArrayList<GeneralMenuItemObj> selected_items = adapter.getSelectedItems();

                if (selected_items != null) {
                    for (GeneralMenuItemObj selected : selected_items) {
                        if (restrictions != null) {
                            for (AddOnItemRestriction restriction : restrictions) {
                                if (restriction.getItemId().equals(selected.getId())) {
                                    FABHelper.get().restricted_items.put(restriction.getRestrictItemId(), "1");
                                }
                            }
                        }
                    }
                }
            }


            if (FABHelper.get().restricted_items.size() > 0) {
                Log.e("RESTRICTED===" + FABHelper.get().restricted_items);

                for (MultipleSelectionAddonsAdapter adapter : option_adapters) {
                    adapter.removePreviouslySelectedRestrictedItems();
                }
                Log.e("REMOVED PREVIOUSLY SELECTED RESTRICTED");
            }

            // Adapters redraw only when the set of restricted ids changed from the snapshot, which
            // keeps no-op changes from rerendering every section.
            if (!restrictionsSame(FABHelper.get().restricted_items, copy)) {
                Log.e("RESTRICTIONS changed");
                for (MultipleSelectionAddonsAdapter adapter : option_adapters) {
                    adapter.notifyUpdateAllItems();
                }
            }

        }

        updateCounter();
    }

    private void updateCounter(boolean increase) {
        quantity += increase ? 1 : -1;
        // 1 <= quantity <= 100
        quantity = Math.min(100, Math.max(quantity, 1));

        updateCounter();
    }

    /**
     * Shows unit total times quantity; for example, a unit total of 3.5 and quantity 2 shows 7.0
     * through Helper.priceFor. Minus is dimmed at quantity 1.
     */
    private void updateCounter() {

        Double totalPrice = getTotalPrice();

        quantity_txt.setText(String.format(Locale.getDefault(), "%s: %d", getString(R.string.QUANTITY), quantity));
        total_txt.setText(Helper.priceFor(Double.valueOf(quantity * totalPrice)));

        minus.setAlpha(quantity > 1 ? 1f : 0.5f);

        updateSubmitBtn();
    }

    private void updateSubmitBtn() {

        // Picks the first incomplete section in list order. Confirm is only dimmed, not disabled,
        // so a tap reaches addTheProductNow, which shows the alert.
        incomplete_adapter = null;
        for (MultipleSelectionAddonsAdapter adapter : option_adapters) {
            if (!adapter.sectionIsCompleted()) {
                incomplete_adapter = adapter;
                break;
            }
        }

        confirm_button.setAlpha(incomplete_adapter == null ? 1f : 0.6f);

        updateOfferExtra();
    }

    /**
     * Starts from the offer item price when set, else the product price without a chooser, else 0.
     * It then adds the price of every adapter with a non-empty selection. the_base_price is the
     * start plus the combination's price when no offer price is set. For example, offer price 4,
     * combination 2 and addon 1 give 7 with base 4.
     */
    private Double getTotalPrice() {
        Double result = the_price_in_offer > -1.0 ? the_price_in_offer : main_options_adapter == null ? product.priceValue() : 0.0;

        the_base_price = result;
        for (MultipleSelectionAddonsAdapter adapter : option_adapters) {
            if  ( adapter.getSelectedTitle().length() > 0){
                result += adapter.getPriceOfSelection();
                if (adapter == main_options_adapter && the_price_in_offer == -1){
                    the_base_price += adapter.getPriceOfSelection();
                }
            }

        }
        return result;
    }

    /**
     * In offer mode it shows the amount beyond what the offer covers; a zero or negative amount
     * hides the label.
     */
    private void updateOfferExtra() {


        if (is_for_offer) {

            double offer_extra = getTotalPrice();

            // There's no price for the offer item....
            // Subtract base price to present the item price
            if (!(the_price_in_offer > -1.0) && the_offer_has_price) {
                offer_extra -= the_base_price;
            }

            boolean show_extra = offer_extra > 0;
            Helper.setVisibilityTo(extra_price_txt, show_extra);

            if (show_extra) {

                extra_price_txt.setText(String.format("%s%s", the_offer_has_price ? "+" : "", Helper.priceFor(Double.valueOf(offer_extra))));
            }

        }
    }
}
