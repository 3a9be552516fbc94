/*
 * Shows one delivery's menus: a horizontal list of menu titles from the FABHelper singleton, a
 * tabbed pager with one product list per section of the selected menu, a basket bar and a loading
 * overlay. onCreate reads the menu object from the intent and calls init when FABHelper already
 * holds menus for that delivery; otherwise it asks FABHelper to load them first. Selecting a menu
 * starts the chain getUnavailableProductsNow, getPendingOrder, showMenuNow, which rebuilds the
 * tabs and hides the overlay. init also starts a separate user fetch and delivery-open check.
 * Product taps arrive as TappedProduct notifications and open the add-product or add-offer screen.
 */
package gr.brarofen.lodge.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.ContentFragmentAdapter;
import gr.brarofen.lodge.fragments.secondary.MenuProductsListFragment;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.FABMenuObject;
import gr.brarofen.lodge.objects.FABUserResponse;
import gr.brarofen.lodge.objects.Menu;
import gr.brarofen.lodge.objects.MenuSection;
import gr.brarofen.lodge.objects.MenuSimpleResponse;
import gr.brarofen.lodge.objects.OrderResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;
import java.util.Locale;

import org.solovyev.android.views.llm.LinearLayoutManager;

import rx.Observer;

import trikita.log.Log;

public class MenuActivity extends BaseActivity {

    @BindView(R.id.activityAppBarLayout)             AppBarLayout activityAppBarLayoutMenu;
    @BindView(R.id.collapsing_toolbar_layout)        CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.menu_title)                       TextView menu_title;

    @BindView(R.id.menu_titles_recycler)            RecyclerView                    menu_titles_recycler;
    private MenuTitlesAdapter                                                       menuTitlesAdapter;
    /**
     * selected_menu is an index into FABHelper.get().menus, or -1 when nothing is selected;
     * currentMenu() treats any index outside the list as no menu.
     */
    private int                                                                     selected_menu;

    @BindView(R.id.menu_sections_tabs)              PagerSlidingTabStrip            menu_sections_tabs;
    @BindView(R.id.menu_products_pager)             ViewPager                       menu_products_pager;
    /**
     * fragments and fragmentTitles are parallel lists: index i of each belongs to section i of the
     * current menu. setTabs clears and refills both together before passing them to the pager
     * adapter.
     */
    private ArrayList<Fragment>                                                     fragments = new ArrayList<>();
    private ArrayList<String>                                                       fragmentTitles = new ArrayList<>();

    @BindView(R.id.loading)                         RelativeLayout                  loading;
    @BindView(R.id.loading_desc)                    TextView                        loading_desc;
    @BindView(R.id.menu_image)                      ImageView                       menu_image;
    @BindView(R.id.sections_container)              RelativeLayout                  sections_container;

    ContentFragmentAdapter sections_adapter;
    ViewGroup the_tabs;
    private int selected_section;
    /**
     * Both flags start false and are set true only by showMenuNow and getPendingOrder. Until both
     * are true, enableView keeps the loading overlay visible, even when the menus are ready.
     */
    private boolean got_unavailable = false;
    private boolean got_pending_order = false;
    /**
     * initial_page holds the first section worth opening, or -1 until setTabs finds one. It is
     * assigned only while it is still -1, and nothing here resets it, so the index found first is
     * reused when other menus are selected.
     */
    private int initial_page = -1;
    private FABMenuObject menu_object;

    @BindView(R.id.cart_icon)                           AppCompatImageView cart_icon;
    @BindView(R.id.basket_view)                         RelativeLayout basket_view;
    @BindView(R.id.basket_view_selectable)              RelativeLayout basket_view_selectable;
    @BindView(R.id.basket_counter)                      TextView basket_counter;
    @BindView(R.id.basket_total)                        TextView basket_total;

    private String the_delivery_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int layoutId = R.layout.activity_menu;
        setContentView(layoutId);

        super.onCreate(savedInstanceState);
        setSupportActionBar(activityToolbar);
        setBackButton();
        setTitle("");

        changeColorBackButton(activityToolbar, getResources().getColor(R.color.white));

        // With a light theme the overlay background becomes transparent; otherwise it keeps the
        // layout's background.
        if (Statics.mainData()!=null && Statics.mainData().isThemeLight()) {
            loading.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        sections_container.setBackgroundColor(clr_bg2);
        // The section tabs stay hidden until setTabs finds more than one section.
        Helper.setVisibilityTo(sections_container, false);
        loading_desc.setTextColor(clr_text2);

        // When the intent carries no menu_object, the_delivery_id stays null. The equals check on
        // the ready line then is false, so the menus are requested again through
        // startDeliveryMenu.
        selected_menu = -1;
        the_delivery_id = null;
        if (getIntent().getExtras()!=null) {
            menu_object = (FABMenuObject) getIntent().getExtras().get("menu_object");
            if (menu_object!=null && menu_object instanceof FABMenuObject) {
                the_delivery_id = menu_object.getDelivery_id();
            }
        }

        Helper.setVisibilityTo(basket_view, false);
        // Tapping the basket bar opens the order screen. The bar is hidden here and shown by
        // updateBasketView once the basket has items.
        basket_view_selectable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, OrderActivity.class);
                startActivity(intent);
            }
        });

        // set images
        cart_icon.setImageResource(R.drawable.basket_icon);

        // The loaded menus serve only if they are this menu object's delivery's.
        boolean ready = enableView() && FABHelper.getDeliveryOptions() != null && FABHelper.getDeliveryOptions().getDelivery_id().equals(the_delivery_id);
        Log.e("MenuActivity - has menus: "+ready+" - DeliveryID: "+the_delivery_id);

        // The menu object is stored in FABHelper in both branches, whether or not the menus must
        // be loaded again.
        FABHelper.get().setFabMenuObject(menu_object);
        if (ready) {
            init();
        } else {
            // FABHelper loads this delivery's menus and then runs the callback. If the menus are
            // still loading or empty at that point, the screen shows an error toast and closes
            // instead of staying empty.
            FABHelper.get().startDeliveryMenu(menu_object, new Runnable() {
                @Override
                public void run() {
                    if (enableView()) {
                        init();
                    } else {
                        Helper.showToast(getString(R.string.PROBLEM_TRY_AGAIN_LATER), Toast.LENGTH_LONG);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * ready means FABHelper has finished loading and holds at least one menu. The overlay shows
     * when the menus are not ready or when either got_ flag is still false. Example: menus ready,
     * got_unavailable true, got_pending_order false: the overlay is shown, yet the method returns
     * true, because the return value ignores both flags.
     */
    private boolean enableView() {
        FABHelper fh = FABHelper.get();
        boolean ready = !fh.loading && fh.menus!=null && fh.menus.size()>0;
        boolean show_loading = !ready;
        show_loading |= !got_unavailable;
        show_loading |= !got_pending_order;
        showLoading(show_loading);

        return ready;
    }
    private void showLoading(boolean status) {
        Helper.setVisibilityTo(loading, status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The basket bar is refreshed on every resume once the menus are ready, so the count is
        // current when the user returns from the order or add screens.
        if (enableView()) {
            updateBasketView();
        }

        // Product taps come in as TappedProduct notifications; this handler decides whether to
        // open anything and which screen.
        listenToNotification(NotificationCenter.NotificationType.TappedProduct, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // While FABHelper.displayMode is set, taps open nothing.
                if (FABHelper.displayMode) return;

                // Adding an item needs an active booking; DBG_BOOKING_ACTIVE_NOW lets the check
                // pass regardless of the booking.
                boolean resp = FABHelper.DBG_BOOKING_ACTIVE_NOW
                                ||
                                UserObject.get().isBookingActiveNow();

                if (!resp) {
                    Helper.showToastError(getResources().getString(R.string.FAB_DELIVERY_NOT_ACTIVE));
                    return;
                }
                // When Helper.isDebug() is true, a toast shows that the booking check passed only
                // through the bypass.
                if (Helper.isDebug()) {
                    if (FABHelper.DBG_BOOKING_ACTIVE_NOW && !UserObject.get().isBookingActiveNow()) {
                        Helper.showToastError("DBG Bypass active booking check");
                    }
                }

                // result 1 marks an offer. Any serializable stored under "offer" sends the tap to
                // AddOfferActivity with request code 888; anything else goes to AddProductActivity
                // with 666. In both cases the extras are forwarded whole.
                int result = 0;
                Bundle extras = intent.getExtras();
                if (extras!=null) {
                    if (intent.getExtras().getSerializable("offer")!=null) {
                        result = 1;
                    }
                }

                Intent intentSlide = new Intent(MenuActivity.this, result == 1 ? AddOfferActivity.class : AddProductActivity.class);
                if (extras!=null) {
                    intentSlide.putExtras(extras);
                }
                startActivityForResult(intentSlide, result == 1 ? 888 : 666);
            }
        });
    }

    /**
     * Returns null when menus is null, when the index is -1, or when the index is past the end
     * (for example 3 when there are 3 menus), so callers must check the result.
     */
    private Menu currentMenu() {
        Menu menu = null;
        FABHelper fh = FABHelper.get();
        if (fh.menus!=null && selected_menu > -1 && selected_menu < fh.menus.size()) {
            menu = fh.menus.get(selected_menu);
        }
        return menu;

    }

    private void setSelectedMenu(int index) {
        setSelectedMenu(index, false);
    }
    /**
     * Selecting the index that is already selected does nothing unless force is set. A menu that
     * is found becomes FABHelper's selected menu and starts the unavailable-products chain.
     * Example: a tap that reports position -1 without force finds no menu, so the selection goes
     * back to the previous one. With force and no menu, selected_menu stays at the invalid index.
     */
    private void setSelectedMenu(int index, boolean force) {
        if (index != selected_menu || force) {
            // look up the menu at the requested index, keep the old selection if there is none
            int previous_menu = selected_menu;
            selected_menu = index;
            Menu menu = currentMenu();
            String url = "";
            if (menu != null) {
                FABHelper.get().setSelected_menu(menu);
                url = menu.getFirstImage();
                getUnavailableProductsNow();
            } else if (!force) {
                selected_menu = previous_menu;
            }
            // This runs whether or not a menu was found; url stays as initialised when none was.
            ImageDL.get().setImage(url, menu_image);
        }
    }

    //getUnavailableProductsNow > getPendingOrder > showMenuNow

    private void getUnavailableProductsNow() {
        // Precondition: currentMenu() must return a menu, because its id is read below without a
        // check; setSelectedMenu calls this only after finding one. Only the unavailable products
        // are cleared here; the unavailable offers keep their last value until onNext replaces
        // them.
        FABHelper.get().setUnavailable_products(null);

        RetrofitManager rm = new RetrofitManager(Helper.appCtx(), new Observer<MenuSimpleResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("GetUnavailableProducts ERROR");
                e.getStackTrace();
                // A failed request still continues the chain, so the screen leaves the loading
                // state with the product list cleared.
                getPendingOrder();
            }

            @Override
            public void onNext(MenuSimpleResponse response) {
                Log.v("GetUnavailableProducts: "+response.getUnavailable_products());
                Log.v("GetUnavailableOffers: "+response.getUnavailable_offers());

                FABHelper.get().setUnavailable_products(response.getUnavailable_products());
                FABHelper.get().setUnavailable_offers(response.getUnavailable_offers());

                getPendingOrder();
            }
        });

        Menu menu = currentMenu();
        rm.getMenuUnavailableProducts(menu.getId());
    }

    /**
     * No request is made here: the step is marked done and showMenuNow follows directly.
     */
    private void getPendingOrder() {
        got_pending_order = true;
        showMenuNow();
    }

    private void showMenuNow() {
        got_unavailable = true;

        // Redrawing the title rows makes the newly selected menu white and the others gray.
        menuTitlesAdapter.notifyDataSetChanged();
        setTabs();
        // Opens on initial_page, or on section 0 when no section qualified (-1 becomes 0). Only
        // selected_section changes here; the pager itself was positioned in setTabs.
        setSelectedMenuSection(Math.max(0, initial_page), true);
        showLoading(false);
    }

    /**
     * Only the index is recorded; the pager and the tab colours are not touched.
     */
    private void setSelectedMenuSection(int index, boolean force) {
        if (force || index != selected_section) {
            selected_section = index;
        }
    }

    private void initMenuTitles(boolean force) {
        // The list is rebuilt only when no adapter exists yet or when forced. init always forces,
        // so each init selects menu 0 and fetches its data again, even if 0 was already selected.
        if (menuTitlesAdapter == null || force) {
            menu_titles_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            menuTitlesAdapter = new MenuTitlesAdapter();
            menu_titles_recycler.setAdapter(menuTitlesAdapter);
            setSelectedMenu(0, force);
        }
    }

    private void init() {
        initMenuTitles(true);

        activityAppBarLayoutMenu.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                String text = "";
                // The title appears only when the bar is fully collapsed. Example: range 300 and
                // offset -300 give 300 - 300 = 0, so the title shows; offset -120 gives a nonzero
                // result, so the text is empty.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    Menu menu = currentMenu();
                    if (menu!=null) {
                        text = menu.getTitle();
                    }
                }
                menu_title.setText(text);
            }
        });
        collapsing_toolbar_layout.setContentScrimColor(clr_base);
        // This check runs alongside the menu-selection chain and does not affect the loading
        // overlay.
        checkDeliveryOpen();
    }
    private void checkDeliveryOpen() {
        // The basket user is cleared first, so no earlier user remains if the fetch fails. The
        // user and bedroom are saved, and the open check runs, only when the response's error
        // string is empty. An exception or a non-empty error just logs and ends the chain.
        FABHelper.myBasket().setUser(null);
        RetrofitManager rm = new RetrofitManager(this, new Observer<FABUserResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("MenuGetFABUser - ERROR:" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(FABUserResponse response) {
                String error = response.getError();
                Log.v("MenuGetFABUser" + (error.length() > 0 ? " - Error:" + error : ""));
                if (error.length() == 0) {
                    FABHelper.myBasket().setUser(response.getUser());
                    FABHelper.myBasket().setBedroom(response.getBedroom());

                    checkDeliveryOpenNow();
                }
            }
        });
        rm.getFABUser();
    }

    private void checkDeliveryOpenNow() {
        RetrofitManager rm = new RetrofitManager(this, new Observer<OrderResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("MenuCheckDeliveryOpen - ERROR: "+e.getLocalizedMessage());
            }

            @Override
            public void onNext(OrderResponse response) {
                String error = response.getError();
                Log.v("MenuCheckDeliveryOpen" + (error.length() > 0 ? " - Error:" + error : ""));
                // When delivery is closed, a long toast explains it and appends the opening hours
                // when FABHelper returns them; when open, nothing is shown.
                if (!response.isOpen()) {
                    String msg = getResources().getString(R.string.DELIVERY_CLOSED);
                    String t = FABHelper.openHoursString();
                    if (t!=null) {
                        msg += "\n\n"+getResources().getString(R.string.OPEN_HOURS)+":\n"+t;
                    }
                    Helper.showToastError(msg, Toast.LENGTH_LONG);
                }
            }
        });
        // The id comes from FABHelper's delivery options, not from the_delivery_id.
        rm.checkDeliveryOpen(FABHelper.getDeliveryOptions().getDelivery_id());
    }

    public void setTabs() {
        Menu menu = currentMenu();

        // Both lists are cleared together so titles and fragments stay aligned. With no menu, the
        // pager gets an empty adapter and the section tabs stay hidden.
        fragmentTitles.clear();
        fragments.clear();
        if (menu!=null) {
            for (int i = 0; i < menu.getAllSections().size(); i++) {
                MenuSection section = menu.getAllSections().get(i);

                fragmentTitles.add(Helper.deAccent(section.getTitle()).toUpperCase());

                Fragment f = new MenuProductsListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("menu_section", section);
                f.setArguments(bundle);
                fragments.add(f);

                // Example: section A has 0 offers and 1 product, section B has 0 offers and 3
                // products. A fails, because it needs an offer or more than one product; B
                // qualifies, so initial_page becomes 1.
                if (initial_page==-1 && (section.getOffers().size() > 0 || section.getProducts().size() > 1)) {
                    initial_page = i;
                }
            }
        }
        if (initial_page > -1) {
            selected_section = initial_page;
        }

        // ViewPager treats limits below 1 as 1, so the pages next to the current one are still
        // created.
        menu_products_pager.setOffscreenPageLimit(0);
        sections_adapter = new ContentFragmentAdapter(getSupportFragmentManager(), fragments, fragmentTitles);
        menu_products_pager.setAdapter(sections_adapter);

        menu_sections_tabs.setAllCaps(false);
        menu_sections_tabs.setIndicatorColor(clr_text1);

        // The strip is bound after the adapter is set, so it builds one tab per title. the_tabs is
        // read afterwards as the strip's first child, which holds those tab views.
        menu_sections_tabs.setViewPager(menu_products_pager);
        if (initial_page != -1) {
            menu_products_pager.setCurrentItem(initial_page);
        }
        the_tabs = (ViewGroup) menu_sections_tabs.getChildAt(0);
        // The listener is set on the strip, which passes on page changes from its bound pager, so
        // selected_section follows both swipes and tab taps.
        menu_sections_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selected_section = i;
                updateTabColors();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The tab area is shown only when the menu has two or more sections.
        Helper.setVisibilityTo(sections_container, fragments.size() > 1);

        updateTabColors();
    }

    private void updateTabColors() {
        if (the_tabs!=null) {
            // Each child of the_tabs is cast to TextView. The selected section gets clr_text1 and
            // every other tab gets clr_text2.
            for (int i=0; i<the_tabs.getChildCount(); i++) {
                 ((TextView)the_tabs.getChildAt(i)).setTextColor(i == selected_section ? clr_text1 : clr_text2);
            }
        }
    }

    class MenuTitlesAdapter extends RecyclerView.Adapter<MenuTitlesAdapter.MenuTitleItem> {

        @Override
        public MenuTitleItem onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.menu_title_item, parent, false);
            return new MenuTitleItem(view);
        }

        @Override
        public int getItemCount() {
            // The count reads FABHelper.menus directly, so notifyDataSetChanged must follow any
            // change to that list.
            return FABHelper.get().menus == null ? 0 : FABHelper.get().menus.size();
        }

        @Override
        public void onBindViewHolder(MenuTitlesAdapter.MenuTitleItem holder, int position) {
            // get element from your dataset at this position
            FABHelper fh = FABHelper.get();
            // This uses the same bounds check as currentMenu, applied to the row position.
            Menu menu = (fh.menus != null && position > -1 && position < fh.menus.size()) ? fh.menus.get(position) : null;
            if (menu != null) {
                // update the view
                holder.title.setText(menu.getTitle());
                holder.subtitle.setText(menu.getSubtitle());
                // Minimum order and delivery time are emptied on every bind, so a recycled row
                // never shows another menu's values.
                holder.minimum_order.setText("");
                holder.delivery_time.setText("");

                Helper.setVisibilityToTextView(holder.subtitle);
                Helper.setVisibilityToTextView(holder.minimum_order);
                Helper.setVisibilityToTextView(holder.delivery_time);

                // Only the title and subtitle take the selection colour: white for the selected
                // menu, gray for the others.
                int text_color = getResources().getColor(selected_menu==position?R.color.white:R.color.gray);
                holder.title.setTextColor(text_color);
                holder.subtitle.setTextColor(text_color);
            }
        }

        class MenuTitleItem extends RecyclerView.ViewHolder {
            @BindView(R.id.title)           TextView title;
            @BindView(R.id.subtitle)        TextView subtitle;
            @BindView(R.id.minimum_order)   TextView minimum_order;
            @BindView(R.id.delivery_time)   TextView delivery_time;
            MenuTitleItem(View view) {
                super(view);

                ButterKnife.bind(this, view);

                // All four texts start white; onBindViewHolder then resets the title and subtitle
                // colours according to the selection.
                int text_color = getResources().getColor(android.R.color.white);
                title.setTextColor(text_color);
                subtitle.setTextColor(text_color);
                minimum_order.setTextColor(text_color);
                delivery_time.setTextColor(text_color);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition() can return -1 while the list is changing.
                        // setSelectedMenu then finds no menu and keeps the previous selection.
                        int position = getAdapterPosition();
                        setSelectedMenu(position);
                    }
                });
            }
        }
    }

    private void updateBasketView() {
        // Totals are recalculated before counting. Example: 1 item gives "1 " plus the PRODUCT
        // string; 3 items use the PRODUCTS string. With 0 items the bar is hidden and its labels
        // are left untouched.
        FABHelper.myBasket().calculateTotalBasket(false);
        int no = FABHelper.myBasket().numberOfItems();
        Log.v("Basket", "Items: "+no);

        boolean resp = no > 0;
        slideUpDown();
        // The final visibility is decided here by the item count, after slideUpDown has run.
        Helper.setVisibilityTo(basket_view, resp);

        if (resp) {
            int resID = no == 1 ? R.string.PRODUCT : R.string.PRODUCTS;
            basket_counter.setText(String.format(Locale.getDefault(), "%d %s", no, getResources().getString(resID)));
            basket_total.setText(FABHelper.myBasket().total_amount());
        }
    }

    /**
     * Acts only while the bar is not visible: it starts the slide-up animation and leaves the bar
     * hidden, so the caller sets the visibility.
     */
    public void slideUpDown() {
        boolean isVisible = basket_view.getVisibility() == View.VISIBLE;
        if (!isVisible) {
            Animation slide = AnimationUtils.loadAnimation(this, isVisible ? R.anim.bottom_down : R.anim.bottom_up);
            basket_view.startAnimation(slide);

            Helper.setVisibilityTo(basket_view, isVisible);
        }
    }
}
