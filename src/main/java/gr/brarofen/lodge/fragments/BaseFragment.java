/*
 * Base class and factory for the app's fragments. newInstance turns a page index into a concrete
 * subclass and fills in the shared property, category, tabs and parent. onCreateView inflates
 * layoutResourceID(), binds views, then setupView reads theme colours and ties toolbar elevation
 * to scrolling; onStart colours the backgrounds. Receivers registered through listenToNotification
 * are removed again in onDestroyView.
 */
package gr.brarofen.lodge.fragments;

import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin.Bookings.BookingsArrivals.AdminBookingsArrivals;
import gr.brarofen.lodge.activities.Admin.Bookings.BookingsSeasons.AdminBookingsSeasons;
import gr.brarofen.lodge.activities.Admin.InboxChat.tabs.InboxChatInbox;
import gr.brarofen.lodge.activities.Admin.InboxChat.tabs.InboxChatNotifications;
import gr.brarofen.lodge.activities.Admin.InboxChat.tabs.InboxChatProfile;
import gr.brarofen.lodge.activities.Admin.InboxChat.tabs.InboxChatSearch;
import gr.brarofen.lodge.activities.Admin.InboxChat.tabs.InboxChatSettings;
import gr.brarofen.lodge.fragments.booking.BookingCalendarFragment;
import gr.brarofen.lodge.fragments.booking.BookingReservationsFragment;
import gr.brarofen.lodge.fragments.excursions.ExcursionsFragment;
import gr.brarofen.lodge.fragments.main.ArticleCategoryFragment;
import gr.brarofen.lodge.fragments.main.DiscoverFragment;
import gr.brarofen.lodge.fragments.main.HomeFragment;
import gr.brarofen.lodge.fragments.main.MoreTabsFragment;
import gr.brarofen.lodge.fragments.main.MyBookingFragment;
import gr.brarofen.lodge.fragments.main.PropertiesFragment;
import gr.brarofen.lodge.fragments.property_details.PropertyDetailsAmenitiesFragment;
import gr.brarofen.lodge.fragments.property_details.PropertyDetailsFragment;
import gr.brarofen.lodge.fragments.property_details.PropertyDetailsInfoFragment;
import gr.brarofen.lodge.fragments.property_details.PropertyDetailsMapFragment;
import gr.brarofen.lodge.fragments.property_details.PropertyDetailsServicesFragment;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.FragmentTab;
import gr.brarofen.lodge.objects.Property;

import java.util.ArrayList;

/**
 * BaseFragment
 * Base fragment on top of simple BaseFrag, holding some basic configurations
 * and limitations for the fragments
 */
public class BaseFragment extends BaseFrag {

    /**
     * Optional binding: null when the layout has no R.id.scroller, which is why the scroll and
     * colour code checks it.
     */
    @Nullable
    @BindView(R.id.scroller)
    protected NestedScrollView scroller;

    /**
     * Not bound here; changeBGColor colours it only if a subclass has assigned it.
     */
    protected TextView empty_text;
    protected ProgressBar progress;

    /**
     * Receivers registered through listenToNotification, kept so onDestroyView can unregister each
     * one; created on first use.
     */
    private ArrayList<BroadcastReceiver> notificationListeners;

    /**
     * These colours are filled in by setupView during onCreateView and stay 0 until then;
     * changeBGColor and setupEditText read them.
     */
    protected int clr_base;
    protected int clr_text1;
    protected int clr_text2;
    protected int clr_bg1;
    protected int clr_bg2;

    /**
     * Set by newInstance to the index that chose the subclass; onPrepareOptionsMenu shows search
     * only when it is 5.
     */
    public int page_index;
    protected Object parent;
    protected ArrayList<FragmentTab> more_tabs;
    @Nullable
    protected DetailObj the_category;
    /**
     * -1 means no property was passed; set only alongside a property in newInstance.
     */
    protected int property_index = -1;
    /**
     * True when the shared property chosen in newInstance lacks full_data.
     */
    protected boolean load_data = false;
    public boolean loading = false;

    @Nullable
    @BindView(R.id.activityToolbar)
    protected Toolbar activityToolbar;
    @Nullable
    @BindView(R.id.activityTitle)
    protected TextView activityTitle;

    /**
     * No-op hook for subclasses.
     */
    protected void setTitle(String title) {   }


    /**
     * Reads the global Statics.the_property, which every newInstance call with a property may
     * replace.
     */
    protected Property theProperty() { return Statics.the_property; }



    /**
     * These overloads all go through the six-argument newInstance, passing null for the property
     * and -1 for its index.
     */
    public static BaseFragment newInstance(int index) {
        return newInstance(index, null, -1, null, null);
    }

    public static BaseFragment newInstance(int index, Object parent) {
        return newInstance(index, null, -1, parent, null);
    }

    public static BaseFragment newInstance(int index, DetailObj category) {
        return newInstance(index, null, -1, null, category);
    }


    /**
     * Subclasses override this, because onCreateView inflates whatever id it returns.
     */
    protected int layoutResourceID() { return -1; }
    public String vcTitle() { return null; }
    public int vcIcon() {
        return R.drawable.status_bar_notification_icon;
    }

    public static BaseFragment newInstanceForMore(int index, ArrayList<FragmentTab> tabs) {
        return newInstance(index, null, -1, null, null, tabs);
    }

    public static BaseFragment newInstance(int index, Property the_property, int property_index, Object parent, DetailObj category) {
        return newInstance(index, the_property, property_index, parent, category, null);
    }


    /**
     * This is the Instantiator method for each of the Fragments used throughout the application.
     * @param index - The page index of the fragment
     * @param the_property - Some times a property is required for the new fragment to be shown
     * @param property_index - The index of the property
     * @param parent - The parent of the fragment
     * @param category - The {@link DetailObj} category to show, if any
     * @param more_tabs - The tabs for fragments that are shown inside the {@link MoreTabsFragment}
     * @return the new fragment
     */
    public static BaseFragment newInstance(int index, Property the_property, int property_index, Object parent, DetailObj category, ArrayList<FragmentTab> more_tabs) {
        BaseFragment fragment;

        // Picks the subclass by page index, e.g. 5 gives PropertiesFragment and 28 gives
        // MoreTabsFragment; an index with no case leaves fragment null.
        switch (index){
            case 1:
                fragment = new HomeFragment();
                break;
            case 7:
                fragment = new ExcursionsFragment();
                break;
            case 5:
                fragment = new PropertiesFragment();
                break;
            case 3:
                fragment = new DiscoverFragment();
                break;
            case 4:
                fragment = new ArticleCategoryFragment();
                break;
            case 2:
                fragment = new PropertyDetailsFragment();
                break;
            case 10:
                fragment = new MyBookingFragment();
                break;
            case 28:
                fragment = new MoreTabsFragment();
                break;
            case 201:
                fragment = new BookingReservationsFragment();
                break;
            case 202:
                fragment = new BookingCalendarFragment();
                break;
            case 800:
                fragment = new AdminBookingsArrivals();
                break;
            case 801:
                fragment = new AdminBookingsSeasons();
                break;

            case 600:
                fragment = new PropertyDetailsInfoFragment();
                break;
            case 602:
                fragment = new PropertyDetailsAmenitiesFragment();
                break;
            case 603:
                fragment = new PropertyDetailsServicesFragment();
                break;
            case 601:
                fragment = new PropertyDetailsMapFragment();
                break;

            case 803:
                fragment = new InboxChatInbox();
                break;
            case 804:
                fragment = new InboxChatSettings();
                break;
            case 807:
                fragment = new InboxChatSearch();
                break;
            case 806:
                fragment = new InboxChatNotifications();
                break;
            case 805:
                fragment = new InboxChatProfile();
                break;

            default:
                fragment=null;
                break;
        }
        // page_index is set only when the index matched a subclass.
        if(fragment!=null) {
            fragment.page_index = index;
        }
        // For managers whose properties map holds the same id, the map entry becomes the shared
        // property and the check below then sees a matching id and skips. Otherwise the argument
        // replaces the shared property unless one with the same id is already there, in which case
        // load_data stays false.
        if(the_property!=null) {
            // Managers take the property from the properties map, if it is there
            if(Statics.mainData().isManager()){
                // Looked up by the argument's id, so a manager gets the stored entry rather than
                // the passed object.
                Property properties = (Property) Statics.getPropertiesMap().get(the_property.getId());
                if(properties!=null) {
                    Statics.the_property = properties;
                    fragment.load_data = !properties.full_data;
                }
            }
            // The argument becomes the shared property unless the map above gave the same one.
            if(Statics.the_property == null || !Statics.the_property.getId().equals(the_property.getId())) {
                Statics.the_property = the_property;
                fragment.load_data = !the_property.full_data;
            }


            // The index is stored only when a property was given.
            fragment.property_index = property_index;
        }

        // Category and tabs are set only when passed, so otherwise the fields keep their defaults.
        if(category!=null) {
            fragment.the_category = category;
        }

        if(more_tabs!=null) {
            fragment.more_tabs = more_tabs;
        }

        // Parent is assigned even when null.
        fragment.parent = parent;

        return fragment;
    }


    /**
     * Runs on every start, after the view and colours from onCreateView exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        changeBGColor();
    }



    /**
     * Colours are read before the scroll listener and toolbar use them.
     */
    protected void setupView(View layoutResourceId) {
        clr_base = Helper.baseColor();
        clr_text1 = Helper.text1_color();
        clr_text2 = Helper.text2_color();
        clr_bg1 = Helper.bg1_color();
        clr_bg2 = Helper.bg2_color();

        setScrollingListener();
        if(activityToolbar!=null) activityToolbar.setBackgroundColor(clr_bg1);
    }

    /**
     * Order matters: binding must come before setupView, which reads the bound scroller and
     * toolbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(layoutResourceID(), container, false);
        ButterKnife.bind(this, view);
        setupView(view);
        return view;
    }

    /**
     * The root is looked up by R.id.root inside this fragment's view; each target is optional and
     * skipped when absent.
     */
    private void changeBGColor() {
        if (getView() != null) {
            ViewGroup rootView = getView().findViewById(R.id.root);
            if (rootView != null) rootView.setBackgroundColor(clr_bg2);
            if (scroller != null) scroller.setBackgroundColor(clr_bg2);

            if (empty_text != null) empty_text.setTextColor(clr_text1);
        }
    }



    /**
     * Uses the colours from setupView, so it belongs after onCreateView. Helper.showErrorEditText
     * runs on every text change, and once up front when the field starts empty.
     */
    protected void setupEditText(TextInputEditText editText) {
        if(editText == null) return;

        Helper.changeColorEditText(editText, clr_text1, clr_text2);
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Helper.showErrorEditText(getContext(), editText);
            }
        });
        if (editText.getText() != null && editText.getText().toString().length() == 0) {
            Helper.showErrorEditText(getContext(), editText);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Only page 5 shows the search action; a menu without it is left as is.
        if (searchItem != null) searchItem.setVisible(page_index == 5);
    }



    public void setScrollingListener() {
        setScrollingListener(scroller);
    }

    /**
     * View.setOnScrollChangeListener needs API 23 (M), so older devices get neither the listener
     * nor an elevation change.
     */
    private void setScrollingListener(NestedScrollView nscroller) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // The header belongs to the hosting activity's layout; it is null when the fragment has no
        // activity.
        final AppBarLayout header = getActivity() == null ? null : getActivity().findViewById(R.id.activityAppBarLayout);

        if (header != null && nscroller != null) {
            nscroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    setElevationTo(header, nscroller);
                }
            });
        }
        // Sets the starting elevation at once, without waiting for a scroll event; with no
        // scroller this gives 0.
        setElevationTo(header, nscroller);
    }

    private void setElevationTo(AppBarLayout elevated, NestedScrollView nscroller) {

        if (elevated == null) return;
        // canScrollVertically(-1) is true once the content has moved off the top, so the bar is
        // raised to the default elevation; back at the top it drops to 0.
        float elevation = (nscroller != null && nscroller.canScrollVertically(-1) ? Helper.getResDimens(getContext(), R.dimen.elevation_default) : 0);
        elevated.setElevation(elevation);
    }


    /**
     * A null listener is ignored; each other one is recorded before it is registered, so it can be
     * removed later.
     */
    public void listenToNotification(NotificationCenter.NotificationType type, BroadcastReceiver listener) {
        if (listener==null) return;
        if (notificationListeners == null)
            notificationListeners = new ArrayList<>();
        notificationListeners.add(listener);
        NotificationCenter.addObserver(getContext(), type, listener);
    }

    /**
     * Each recorded receiver is unregistered with the same context call it was registered with.
     */
    private void cleanupNotificationListeners() {
        if (notificationListeners != null)
            for (BroadcastReceiver receiver : notificationListeners)
                NotificationCenter.removeObserver(getContext(), receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ties observers to the view's lifecycle: ones registered during view setup end when the
        // view is destroyed.
        cleanupNotificationListeners();
    }
}
