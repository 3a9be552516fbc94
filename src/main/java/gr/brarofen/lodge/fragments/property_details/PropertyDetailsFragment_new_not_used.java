/*
 * Shows a property's details screen in two passes of setupView. In the first pass, with load_data
 * set, it shows the loading view and requests the full property over the network. The observer's
 * onNext or onError then clears loading and load_data and calls setupView again. That second pass
 * hides the loading view and fills the image gallery, the description card, four child-fragment
 * tabs and the booking bar. setupBookingButton chains a second request for the booking policy and
 * shows the bar only when that request succeeds. The fetched property is written into shared state
 * in Statics: Statics.the_property, plus either the properties map or the properties list.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.github.demono.AutoScrollViewPager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.BookingDataActivity;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.adapters.SlidingImage_Adapter;
import gr.brarofen.lodge.custom_views.WrappingViewPager;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingBasePolicyResponse;
import gr.brarofen.lodge.objects.FragmentTab;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.objects.Property;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import trikita.log.Log;

public class PropertyDetailsFragment_new_not_used extends BaseFragment
{
    @BindView(R.id.main_title)
    TextView main_title;
    @BindView(R.id.main_subtitle)
    TextView main_subtitle;
    @BindView(R.id.main_description)
    CardView main_description;
    @BindView(R.id.readMore)
    TextView readMore;

    @BindView(R.id.loading_view)
    RelativeLayout loading_view;
    @BindView(R.id.details_view)
    LinearLayout details_view;

    @BindView(R.id.main_gallery_container)
    ConstraintLayout main_gallery_container;
    @BindView(R.id.main_gallery)
    AutoScrollViewPager main_gallery;
    @BindView(R.id.pager_indicator)
    IndefinitePagerIndicator pager_indicator;

    @BindView(R.id.book_now_view)
    RelativeLayout book_now_view;
    @BindView(R.id.btn_book_now)
    AppCompatButton btn_book_now;

    @BindView(R.id.tabs_pager)
    WrappingViewPager tabs_pager;
    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip sliding_tabs;

    /**
     * Policy from the latest successful policy request; it is read when the book-now button is
     * clicked, so the click sends whatever response arrived last.
     */
    private BookingBasePolicyResponse basePolicy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_property_details_new_not_used, container, false);
        // Binding must happen before setupView, because setupView dereferences the @BindView
        // fields directly.
        ButterKnife.bind(this, view);
        setupView(view);
        return view;
    }

    /**
     * All five conditions must hold: the global flag, manager mode, no fetch in progress, full
     * data loaded, and at least one booking bedroom id. The null check comes before size(), and
     * setupBookingButton relies on element 0 existing.
     */
    private boolean show_booking()
    {
        return (Helper.SHOW_BOOK_NOW && Statics.mainData().isManager() && !loading && theProperty().full_data && theProperty().getBooking_bedrooms_ids() != null && theProperty().getBooking_bedrooms_ids().size() > 0);
    }

    @Override
    protected void setupView(View view)
    {
        super.setupView(view);

        // Without a property there is nothing to fetch or show, so the views keep their layout
        // defaults.
        if(theProperty() == null) {
            return;
        }

        // The booking bar is hidden on every pass; only a successful policy response shows it
        // again, so an error or an ineligible property leaves it hidden.
        Helper.setVisibilityTo(book_now_view, false);
        book_now_view.setBackgroundColor(clr_bg1);

        Log.v("SETUP DETAILS PROPERTY: "+page_index+" - "+theProperty().getId()+" - "+(theProperty()==null ? "NULL" : theProperty().getTranslation().getTitle())+" - "+load_data+" - "+loading+" == "+(theProperty()!=null ? theProperty().full_data : "NULL"));

        if (load_data) {
            // The loading guard stops a second request from starting while one is still pending,
            // for example if setupView runs again before the response arrives.
            if (!loading) {
                loading = true;

                Helper.setVisibilityTo(loading_view, true);
                // Here loading was just set to true, so this hides the details while the loading
                // view is shown.
                Helper.setVisibilityTo(details_view, !loading);

                new RetrofitManager(getContext(), new Observer<Property>() {
                    @Override
                    public void onNext(final Property the_property) {
                        Log.v("GetPropertyDetails2", "GotPropertyDetails in fragment");
                        // In manager mode the fetched property is stored in the map under its id.
                        // Otherwise it replaces the list entry only when property_index lies
                        // between 0 and size-1; an index of -1 or one equal to the list size
                        // leaves the list untouched.
                        Statics.the_property = the_property;
                        theProperty().full_data = true;
                        if(Statics.mainData().isManager()) {
                            Statics.getPropertiesMap().put(theProperty().getId(), theProperty());
                        }
                        else if(-1 < property_index && property_index < Statics.getProperties().size()) {
                            Statics.getProperties().set(property_index,theProperty());
                        }

                        // Both flags are cleared before re-entering setupView, so the recursive
                        // call takes the display branch instead of fetching again.
                        loading = false;
                        load_data = false;

                        setupView(view);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GetPropertyDetails2", e.toString());

                        // On failure the same flags are cleared, so the screen still leaves the
                        // loading state and shows whatever data the property already has.
                        loading = false;
                        load_data = false;

                        setupView(view);
                    }
                }).getPropertyDetails(theProperty().getId(), theProperty().getProperty_page());
            }
        }
        else {
            Helper.setVisibilityTo(loading_view, loading);
            Helper.setVisibilityTo(details_view, !loading);

            if (!loading) {
                // setTabs and setupBookingButton run on every display pass; each call builds a new
                // tab adapter and, when eligible, issues a new policy request.
                setTabs();
                setupBookingButton();

                // Images are only considered in manager mode; otherwise images is null and the
                // gallery container is hidden.
                ArrayList<ImageObject> images = Statics.mainData().isManager() ? theProperty().getImages() : null;
                boolean show_images = (images != null && images.size() > 0);

                Helper.setVisibilityTo(main_gallery_container, show_images);
                if(show_images) {
                    int size = images.size();
                    main_gallery.setAdapter(new SlidingImage_Adapter(this, images));
                    // With a single image the gallery shows it without an indicator or
                    // auto-scroll. For example, 3 images attach the indicator and start scrolling,
                    // while 1 image does neither.
                    if (size > 1) {
                        pager_indicator.attachToViewPager(main_gallery);
                        main_gallery.startAutoScroll();
                    }
                }

                boolean show_main = (Statics.mainData().isManager() || Statics.mainData().isChain());
                Helper.setVisibilityTo(main_description, show_main);
                if(show_main) {
                    final String title = theProperty().getTranslation().getMotto();
                    final String mainDesc = theProperty().getTranslation().getDescription();
                    final boolean has_title = (title.length() > 0);
                    final boolean has_desc = (mainDesc.length() > 0);
                    if(has_title) {
                        main_title.setText(title);
                        main_title.setTextColor(clr_text1);
                    }
                    if(has_desc) {
                        main_subtitle.setText(mainDesc);
                        main_subtitle.setTextColor(clr_text2);
                    }
                    // Visibility is set after the text, so an empty motto or an empty description
                    // hides only its own line.
                    Helper.setVisibilityTo(main_title, has_title);
                    Helper.setVisibilityTo(main_subtitle, has_desc);

                    boolean has_main = (has_title || has_desc);
                    Helper.setVisibilityTo(main_description, has_main);

                    if(has_main) {
                        main_description.setCardBackgroundColor(clr_bg1);
                        readMore.setTextColor(Statics.mainData().getMainColor(true));

                        main_description.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), TextDetailActivity.class);
                                String descBrief = theProperty().getTranslation().getDescBrief();
                                String descDetails = theProperty().getTranslation().getDescDetails();
                                // Builds the full text as HTML by joining the non-empty parts with
                                // a double line break. For example, a brief "A" and empty details
                                // give mainDesc + "<br/><br/>A". The text and title go through
                                // static fields of TextDetailActivity, set before the activity
                                // starts.
                                TextDetailActivity.html_text = mainDesc + (descBrief.length() > 0 ? "<br/><br/>" + descBrief : "") + (descDetails.length() > 0 ? "<br/><br/>" + descDetails : "");
                                TextDetailActivity.title = theProperty().getTitle();
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Asks for the base policy of the first booking bedroom id; the button gets its click listener
     * only inside onNext, so before a response arrives it does nothing.
     */
    private void setupBookingButton()
    {
        if(show_booking()) {
            new RetrofitManager(getContext(), new Observer<BookingBasePolicyResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getBedroomBasePolicy", e.toString());
                    Helper.setVisibilityTo(book_now_view, false);
                }

                @Override
                public void onNext(BookingBasePolicyResponse response) {
                    Log.v("getBedroomBasePolicy OK");
                    basePolicy = response;
                    btn_book_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click can arrive after the fragment has been detached, when
                            // getActivity() returns null; in that case the click is ignored.
                            if(getActivity() != null) {
                                Intent intent = new Intent(getActivity(), BookingDataActivity.class);
                                Bundle bundle = new Bundle();
                                // The property and the stored policy travel to BookingDataActivity
                                // as serializable extras under the keys "property" and "policy".
                                bundle.putSerializable("property", theProperty());
                                bundle.putSerializable("policy", basePolicy);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    Helper.setVisibilityTo(book_now_view, true);
                }
            }).getBedroomBasePolicy(theProperty().getBooking_bedrooms_ids().get(0));
        }
    }

    /**
     * Builds the four tabs in a fixed order: information, amenities, services, location. Each tab
     * fragment is created by newInstance with its own number, which getViewPosition later matches
     * against page_index.
     */
    public void setTabs()
    {
        // Returns early when the tab strip is not bound or the fragment has no context, as can
        // happen when a network callback fires after the view is gone.
        if(sliding_tabs == null || getContext() == null) {
            return;
        }

        final ArrayList<FragmentTab> tabs = new ArrayList<>();

        tabs.add(new FragmentTab(getResources().getString(R.string.INFORMATION), newInstance(600)));
        tabs.add(new FragmentTab(getResources().getString(R.string.AMENITIES), newInstance(602)));
        tabs.add(new FragmentTab(getResources().getString(R.string.SERVICES), newInstance(603)));
        tabs.add(new FragmentTab(getResources().getString(R.string.LOCATION), newInstance(601)));

        tabs_pager.offsetLeftAndRight(10);
        // Swiping is locked, so pages change only through the tab strip. An offscreen limit of 2
        // keeps up to two pages on each side of the current one alive.
        tabs_pager.setSwipeLocked(true);
        tabs_pager.setOffscreenPageLimit(2);

        sliding_tabs.setTextSize((int)getResources().getDimension(R.dimen.size_title_15));

        // The adapter works on the child fragment manager, so the tab fragments belong to this
        // fragment rather than to the activity.
        tabs_pager.setAdapter(new PropertyTabsAdapter(getChildFragmentManager(), tabs));
        sliding_tabs.setViewPager(tabs_pager);
    }

    /**
     * Serves the tab list to the pager and makes WrappingViewPager resize to the page that becomes
     * current.
     */
    class PropertyTabsAdapter extends FragmentPagerAdapter
    {
        /**
         * Starts at -1 so that the first setPrimaryItem call always counts as a page change.
         */
        private int mCurrentPosition = -1;
        private ArrayList<FragmentTab> tabs = null;

        /**
         * Removes every fragment already in the manager, which is the child manager passed by
         * setTabs. Each setTabs call builds a new adapter, and this removal keeps fragments from
         * an earlier call out of the new pager. commitAllowingStateLoss lets the removal go
         * through even if state has already been saved.
         */
        PropertyTabsAdapter(FragmentManager fm,ArrayList<FragmentTab> tabs)
        {
            super(fm);
            this.tabs = tabs;

            // remove fragments already attached to this manager
            List<Fragment> fragments = fm.getFragments();
            FragmentTransaction transaction = fm.beginTransaction();
            for(Fragment fragment : fragments)
                transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }

        @Override
        public int getCount() {
            // A null tab list counts as zero pages.
            return (tabs == null ? 0 : tabs.size());
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }

        /**
         * Linear search that returns the position of the first tab whose fragment has the given
         * page_index, or -1 when none matches or the list is null.
         */
        int getViewPosition(int page_index)
        {
            if(tabs != null) {
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.get(i).getFragment().page_index == page_index) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * The pager calls this repeatedly. The height is re-measured only when the position
         * differs from the last recorded one and the fragment already has a view. If the view is
         * still null, the position is not recorded, so a later call retries the resize.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            super.setPrimaryItem(container, position, object);
            // reset height on scroll to new page
            if( container instanceof WrappingViewPager)
            {
                if (position != mCurrentPosition) {
                    final Fragment fragment = (Fragment) object;
                    final WrappingViewPager pager = (WrappingViewPager) container;
                    if (fragment.getView() != null) {
                        mCurrentPosition = position;
                        pager.onPageChanged(fragment.getView());
                    }
                }
            }
        }
    }
}
