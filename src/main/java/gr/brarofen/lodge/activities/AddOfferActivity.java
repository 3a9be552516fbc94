/*
 * Lets the user fill a menu offer by choosing one product for each of its option slots, and then
 * puts the finished offer in the basket. onCreate takes either a new MenuOffer or existing
 * OfferDetails from the intent. The working OfferDetails is held in
 * FABHelper.myBasket().temp_offer, which is shared with the product screen. The slot list is
 * downloaded, shown in a RecyclerView and reread on each resume, so choices made elsewhere appear
 * in it. Confirming only works once every slot has a product. Going back clears temp_offer.
 */
package gr.brarofen.lodge.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.MenuOffer;
import gr.brarofen.lodge.objects.MenuOfferOptions;
import gr.brarofen.lodge.objects.OfferDetails;
import gr.brarofen.lodge.objects.OrderItem;
import gr.brarofen.lodge.objects.ProductOption;
import gr.brarofen.lodge.utilities.FABHelper;

import rx.Observer;

import trikita.log.Log;

public class AddOfferActivity extends BaseActivity {
    public static final int ADD_OFFER_RESULT = 888;
    /**
     * OFFER_KEY carries a MenuOffer to build a new offer, and ORDER_ITEM_KEY carries OfferDetails
     * to edit. When both are present, editing wins and the offer is taken from the details.
     */
    public static final String OFFER_KEY = "offer";
    public static final String ORDER_ITEM_KEY = "order_item";

    @BindView(R.id.confirm_button)RelativeLayout confirm_button;
    @BindView(R.id.submit_image)AppCompatImageView submit_image;
    @BindView(R.id.submit_text)AppCompatButton submit_text;
    @BindView(R.id.total_txt)TextView total_txt;

    @BindView(R.id.description)TextView description;
    @BindView(R.id.main_container)LinearLayout main_container;
    @BindView(R.id.scroller) NestedScrollView scroller;

    @BindView(R.id.loading)RelativeLayout loading_view;
    @BindView(R.id.normal)LinearLayout normal;

    @BindView(R.id.offer_products_list)RecyclerView offer_products_list;

    /**
     * Prevents downloadOptions from starting a second request while one is still running.
     */
    private boolean loading = false;

    /**
     * True only when OfferDetails came in the intent. It decides which confirm control is shown
     * and is passed on to basketAddTheOffer.
     */
    private boolean editing = false;

    private MenuOffer offer;
    private OfferDetails offerDetails;
    /**
     * Stays null until the options download succeeds. getItemCount and all_items_selected treat
     * null as zero slots and as not complete.
     */
    private MenuOfferOptions the_offer_options;
    /**
     * The displayed total is this quantity times the offer's price. It is set to 1 and left there.
     */
    private int quantity = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_offer);

        setBackButton();
        scroller.setBackgroundColor(clr_bg2);
        main_container.setBackgroundColor(clr_bg2);


        boolean success = true;
        final String menu_id = FABHelper.get().getSelected_menu().getId();
        Intent intent = getIntent();
        if(intent!=null && intent.getExtras() != null){
            offer = (MenuOffer) intent.getExtras().getSerializable(OFFER_KEY);
            offerDetails = (OfferDetails) intent.getExtras().getSerializable(ORDER_ITEM_KEY);
            // Editing is decided only by whether ORDER_ITEM_KEY held details.
            editing = offerDetails!=null;
            if(editing){
                // The offer is taken from the edited details so that the title, subtitle and
                // option download all refer to the same offer.
                offer = offerDetails.getMenuOffer();
                quantity = 1;
            }
        }
        Log.v((editing?"EDITING ":"")+"Offer = "+offer+" - "+menu_id);

        // The menu id is only checked for null here. A missing offer or menu id sends the activity
        // to OnError.
        success = offer!=null && menu_id!=null;
        if(success) {


            if(!editing){
                // A new offer starts from a fresh OfferDetails, while editing reuses the details
                // from the intent as the working copy that slot choices go into.
                FABHelper.myBasket().temp_offer = offer.createOfferDetails();
            }else{
                FABHelper.myBasket().temp_offer = offerDetails;
            }
            // If createOfferDetails yields null, nothing can be built and the activity ends
            // through OnError.
            success = FABHelper.myBasket().temp_offer!=null;

            if(success) {

                Log.e("Details: "+offerDetails);
                final int white = getResources().getColor(R.color.white);
                total_txt.setTextColor(white);

                // A new offer shows the basket or cart image, and editing shows the text button
                // instead. The click listener is then attached to whichever of the two is visible.
                Helper.setVisibilityTo(submit_image, !editing);
                Helper.setVisibilityTo(submit_text, editing);

                View.OnClickListener listener= new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addTheOfferNow();
                    }
                };
                if(editing){
                    confirm_button.setBackground(null);
                    submit_text.setOnClickListener(listener);
                }else{
                    submit_image.setImageResource(FABHelper.is24Delivery()?R.drawable.basket_icon:R.drawable.cart_icon);
                    confirm_button.setOnClickListener(listener);
                }

                setTitle(offer.getTitle());
                description.setTextColor(clr_text1);
                description.setText(offer.getSubtitle());
                // The description is hidden when the offer's subtitle is empty.
                Helper.setVisibilityTo(description, description.getText().length() > 0);

                if (the_offer_options == null)
                    downloadOptions();
                else
                    setLoading(false);

                // Runs before the options arrive, so the total shows while the confirm button
                // stays dimmed, because all_items_selected is false with no options.
                updateCounter();

            }
        }
        if(!success)
            OnError();

    }

    /**
     * Shown when the offer cannot be set up or temp_offer has gone missing. It shows a toast and
     * closes the screen.
     */
    private void OnError() {
        Helper.showToastError(getString(R.string.COULD_NOT_INIT_OFFER));
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // temp_offer becomes null after a back press or another clearing of the basket. In that
        // case nothing can be shown, so the screen closes. Otherwise the total and the row titles
        // are refreshed to show a product just chosen for a slot.
        if(FABHelper.myBasket().temp_offer == null){
            finish();
        }else {
            updateCounter();
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing this after leaving means an unfinished offer is not left in the basket's temp
        // slot.
        FABHelper.myBasket().temp_offer = null;
    }



    private void downloadOptions(){
        if (!loading) {
            setLoading(true);

            // A failed download closes the screen. A successful one stores the options, and
            // setLoading(false) then builds the slot list. Completion needs no extra work.
            Observer<MenuOfferOptions> observer = new Observer<MenuOfferOptions>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getMenuOfferOptions ERROR:" + e.toString());
                    setLoading(false);
                    Helper.showGeneralError();
                    finish();

                }

                @Override
                public void onNext(MenuOfferOptions response) {
                    Log.v("getMenuOfferOptions Options: " + response);
                    the_offer_options = response;
                    setLoading(false);

                }
            };


            // The response comes back through the observer above, looked up by the offer's id.
            RetrofitManager manager = new RetrofitManager(this, observer);
            manager.getMenuOfferOptions(offer.getId());
        }
    }


    /**
     * Switches between the loading view and the content. Once loading is over and options exist,
     * the list is shown only when at least one slot is present. For example, 3 slots give a
     * visible list and a new adapter with 3 rows, and 0 slots hide the list.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;

        Helper.setVisibilityTo(loading_view, loading);
        Helper.setVisibilityTo(normal, !loading);
        Helper.setVisibilityTo(confirm_button, !loading);

        if(!loading && the_offer_options!=null) {
            boolean has_options = the_offer_options.getOptions().size() > 0;
            Helper.setVisibilityTo(offer_products_list, has_options);

            if (has_options) {
                offer_products_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                adapter = new OfferProductsAdapter();
                offer_products_list.setAdapter(adapter);
            }
        }
        updateCounter();
    }

    /**
     * temp_offer is not checked here, so callers check it for null first, as updateCounter does.
     */
    private Double getTotalPrice(){
        OfferDetails offer_details = FABHelper.myBasket().temp_offer;
        return offer_details.getTotalPriceOfOffer();
    }


    private void updateCounter(){

        if(FABHelper.myBasket().temp_offer == null)
        {
            OnError();
            return;
        }

        Double price  = getTotalPrice();
        // A zero price shows an empty total. For example, a price of 7.5 with quantity 1 shows
        // priceFor(7.5).
        total_txt.setText(price>0?Helper.priceFor(quantity*price):"");
        updateSubmitBtn();
    }


    /**
     * Only counts are compared. For example, 3 slots with 2 chosen products gives false.
     */
    private boolean all_items_selected(){

        Log.e("TEMP_OFFER===" + FABHelper.myBasket().temp_offer +" ==== "+ the_offer_options);
        if (FABHelper.myBasket().temp_offer == null || the_offer_options == null)
            return false;

        return FABHelper.myBasket().temp_offer.getAddedProducts().size() == the_offer_options.getOptions().size();
    }

    private void updateSubmitBtn(){
        boolean check = all_items_selected();
        // Dimming only marks the offer as incomplete, because the button stays clickable.
        // addTheOfferNow repeats the check.
        confirm_button.setAlpha(check ? 1.0f : 0.6f);
    }


    /**
     * Remains null until options with at least one slot are loaded, which is why onResume checks
     * it before refreshing.
     */
    private OfferProductsAdapter adapter;
    class OfferProductsAdapter  extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offer_product_item, parent, false);
            RecyclerView.ViewHolder vh = new OfferProductItem(v);
            return vh;
        }

        @Override
        public int getItemCount() {
            // One row is shown for each option slot.
            return the_offer_options==null? 0 : the_offer_options.getOptions().size();
        }

        /**
         * Chosen products are keyed by the slot position as a string, such as "0" or "1". An
         * unfilled slot returns null.
         */
        private OrderItem selectedOrderItem(int pos){
            return FABHelper.myBasket().temp_offer.getAddedProducts().get(String.valueOf(pos));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            OfferProductItem theHolder = (OfferProductItem) holder;
            ProductOption option = the_offer_options.getOptions().get(position);
            theHolder.prompt_text.setText(option.getGroup().getTitle());

            OrderItem item = selectedOrderItem(position);
            // An unfilled slot shows the CHOOSE prompt, and a filled one shows the chosen
            // product's title.
            theHolder.spinner.setText(item==null?getResources().getString(R.string.CHOOSE):item.getProduct().getTitle());
        }

        class OfferProductItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)CardView root;
            @BindView(R.id.prompt_text) TextView prompt_text;
            @BindView(R.id.spinner) TextView spinner;

            OfferProductItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                root.setCardBackgroundColor(clr_bg1);
                prompt_text.setTextColor(clr_text1);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseProductFor(getAdapterPosition());
                    }
                });
            }
        }
    }


    /**
     * Lists the slot's products; the one picked opens AddProductActivity, which puts it in
     * temp_offer under the slot's position.
     */
    private void chooseProductFor(final int position){
        final ProductOption option = the_offer_options.getOptions().get(position);
        // The titles keep the order of the slot's items, so the dialog index which maps straight
        // back to option.getItems().get(which).
        String[] titles = new String[option.getItems().size()];
        for (int i = 0; i < titles.length; i++) titles[i] = option.getItems().get(i).getTranslation().getTitle();
        new AlertDialog.Builder(this).setTitle(option.getGroup().getTitle()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(AddOfferActivity.this, AddProductActivity.class);
                // The full product is looked up in the selected menu by the item's product id.
                intent.putExtra(AddProductActivity.PRODUCT_KEY, FABHelper.get().getSelected_menu().getProductFromID(option.getItems().get(which).getProduct()));
                // The slot position is passed as a string, the same key form that
                // selectedOrderItem reads back.
                intent.putExtra(AddProductActivity.FOR_OFFER_KEY, String.valueOf(position));
                intent.putExtra(AddProductActivity.OFFER_DETAILS_KEY, option);
                // An empty string is sent when the offer has no price of its own.
                intent.putExtra(AddProductActivity.THE_OFFER_HAS_PRICE_KEY, offer.has_price() ? offer.getPrice() : "");
                startActivityForResult(intent, AddProductActivity.ADD_PRODUCT_IN_OFFER_RESULT);
            }
        }).show();
    }

    /**
     * Returns silently while any slot is empty. Otherwise it adds the offer to the basket, with
     * editing deciding between add and update, reports RESULT_OK and closes.
     */
    private void addTheOfferNow(){
        if (!all_items_selected()) return;
        FABHelper.myBasket().basketAddTheOffer(editing);
        setResult(RESULT_OK, new Intent());
        finish();
    }




}
