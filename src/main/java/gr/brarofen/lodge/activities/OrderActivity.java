package gr.brarofen.lodge.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.adapters.BasketItemsAdapter;
import gr.brarofen.lodge.custom_views.CustomRecyclerDivider;
import gr.brarofen.lodge.custom_views.CustomSpinner;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.Basket;
import gr.brarofen.lodge.objects.CityRegion;
import gr.brarofen.lodge.objects.CouponsResponse;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.UserAddress;
import gr.brarofen.lodge.utilities.FABHelper;

import rx.Observer;

import trikita.log.Log;

/**
 * The basket opened from MenuActivity's basket bar: the items with their quantities (edit and
 * delete through the rows' menu), where the order goes, the minimum order, the user's coupons, and
 * on to OrderCompletionActivity.
 */
public class OrderActivity extends BaseOrderActivity {

    @BindView(R.id.menu_products_recycler) RecyclerView menu_products_recycler;
    @BindView(R.id.submit_view) LinearLayout submit_view;
    @BindView(R.id.submit_view_selectable) RelativeLayout submit_view_selectable;
    @BindView(R.id.basket_total) TextView basket_total;
    @BindView(R.id.address_title) TextView address_title;
    @BindView(R.id.address_spinner) CustomSpinner address_spinner;
    @BindView(R.id.spinner_container) LinearLayout spinner_container;
    @BindView(R.id.line) View line;
    @BindView(R.id.progress_spinner) ProgressBar loadingProgress;
    @BindView(R.id.minimum_not_reached) TextView minimum_not_reached;
    @BindView(R.id.address_not_served_msg) TextView address_not_served_msg;

    private BasketItemsAdapter adapter;
    private boolean loading = false;
    private boolean address_served = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setBackButton();
        setTitle(getString(R.string.MY_ORDER));

        address_title.setTextColor(clr_text2);
        line.setBackgroundColor(Helper.line_color());
        submit_view.setBackgroundColor(clr_base);

        menu_products_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menu_products_recycler.addItemDecoration(new CustomRecyclerDivider(1, Helper.line_color()));
        adapter = new BasketItemsAdapter(this, false);
        menu_products_recycler.setAdapter(adapter);

        setupAddress();

        // Quantity changes and deletions refresh the total and the minimum.
        basketListener = new Basket.BasketListener() {
            @Override
            public void onBasketUpdated() {
                updateTotal();
            }
        };
        FABHelper.myBasket().addListener(basketListener);

        submit_view_selectable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubmit())
                    startActivity(new Intent(OrderActivity.this, OrderCompletionActivity.class));
            }
        });

        getCoupons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Items edited in AddProductActivity / AddOfferActivity are shown on return.
        adapter.notifyDataSetChanged();
        updateTotal();

        listenToNotification(NotificationCenter.NotificationType.EditProduct, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The row's item is under "order_item"; an offer also carries its "offer".
                Bundle extras = intent.getExtras();
                if (extras == null) return;
                boolean is_offer = extras.getSerializable("offer") != null;
                Intent edit = new Intent(OrderActivity.this, is_offer ? AddOfferActivity.class : AddProductActivity.class);
                edit.putExtras(extras);
                startActivity(edit);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FABHelper.myBasket().removeListener(basketListener);
    }

    /**
     * The order goes to the guest's room (the bedroom get_fab_user gave the basket). It can't be
     * delivered without one, or when the delivery lists its cities and the room's is not among
     * them.
     */
    private void setupAddress() {
        GeneralObject bedroom = FABHelper.myBasket().getBedroom();
        address_served = bedroom != null;
        if (address_served && FABHelper.getDeliveryOptions().getCities().size() > 0) {
            address_served = false;
            for (CityRegion city : FABHelper.getDeliveryOptions().getCities()) {
                if (city.getId().equals(bedroom.getProperty_city_id()))
                    address_served = true;
            }
        }

        Helper.setVisibilityTo(spinner_container, address_served);
        Helper.setVisibilityTo(address_not_served_msg, !address_served);
        if (!address_served) return;

        address_spinner.initializeStringValues(new String[]{bedroom.getDescriptionOrTitle()}, null, R.layout.spinner_dropdown_item, clr_text1, clr_text2);

        // The address of an earlier order keeps its extras (doorbell, floor, phone, notes) for the
        // same room.
        UserAddress address = FABHelper.myBasket().getAddress();
        if (address == null || !bedroom.getId().equals(address.getId())) {
            address = new UserAddress();
            address.setId(bedroom.getId());
            address.setAddressRoute(bedroom.getDescriptionOrTitle());
            address.setCityId(bedroom.getProperty_city_id());
        }
        // Also loads the delivery's minimum order.
        FABHelper.myBasket().setAddress(address);
    }

    /** The coupons the user holds for this menu; the first one applies to the total. */
    private void getCoupons() {
        showLoading(true);
        new RetrofitManager<>(this, new Observer<CouponsResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Without coupons the order goes on at the full price.
                Log.e("GetCoupons - ERROR: " + e.getLocalizedMessage());
                showLoading(false);
            }

            @Override
            public void onNext(CouponsResponse response) {
                String error = response.getError();
                Log.v("GetCoupons" + (error.length() > 0 ? " - Error:" + error : ""));
                if (error.length() == 0) {
                    FABHelper.myBasket().setCouponsResponse(response);
                }
                showLoading(false);
            }
        }).getCoupons(FABHelper.get().getSelected_menu().getId());
    }

    private void showLoading(boolean show) {
        loading = show;
        Helper.setVisibilityTo(loadingProgress, show);
        updateTotal();
    }

    private boolean canSubmit() {
        return !loading && address_served && FABHelper.myBasket().minimum_delivery_cost_reached();
    }

    private void updateTotal() {
        FABHelper.myBasket().calculateTotalBasket();
        basket_total.setText(FABHelper.myBasket().total_amount());

        boolean minimum_reached = FABHelper.myBasket().minimum_delivery_cost_reached();
        if (!minimum_reached)
            minimum_not_reached.setText(getString(R.string.MINIMUM_ORDER_NOT_REACHED, FABHelper.myBasket().getMinimumDeliveryCostString()));
        Helper.setVisibilityTo(minimum_not_reached, !minimum_reached);

        submit_view_selectable.setAlpha(canSubmit() ? 1f : 0.5f);
    }
}
