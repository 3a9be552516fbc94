/*
 * Shows one Excursion passed in the launching intent, with an image gallery on top when it has
 * images and, below it, a horizontal strip of three tabs whose selected fragment fills the
 * container. onCreate reads the extra and sets up the header, then setTabs builds the tab list and
 * the adapter and opens the first tab through showPage. showPage records the chosen index in
 * selected_tab, swaps the fragment and asks the adapter to redraw. The adapter reads tabs and
 * selected_tab to colour each tab, so both tabs and adapter must exist before any showPage call.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.demono.AutoScrollViewPager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.SlidingImage_Adapter;
import gr.brarofen.lodge.fragments.excursions.ExcursionBaseFragment;
import gr.brarofen.lodge.objects.Excursion;
import gr.brarofen.lodge.objects.FragmentTab;
import gr.brarofen.lodge.objects.ImageObject;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailExcursionActivity extends BaseActivity {

    @BindView(R.id.gallery)
    AutoScrollViewPager      gallery;
    @BindView(R.id.pager_indicator)
    IndefinitePagerIndicator pager_indicator;
    @BindView(R.id.main_pager)
    RecyclerView             main_pager;
    @BindView(R.id.container)
    FrameLayout              container;

    /**
     * Holds the Excursion read from the intent. It stays null, and the activity finishes, when the
     * extra is missing or of another type.
     */
    private Excursion                  theDetailObj;
    @BindView(R.id.gallery_container)
    ConstraintLayout                   gallery_container;
    private ArrayList<FragmentTab>     tabs;
    /**
     * Index of the tab whose fragment is shown. It starts at -1 so the first showPage(0) is never
     * treated as a repeat and always loads a fragment.
     */
    private int                        selected_tab      = -1;
    private ExcursionTabsAdapter       adapter;
    @BindView(R.id.scrollView)
    NestedScrollView                   scrollView;
    @BindView(R.id.toolbar_layout)
    RelativeLayout                     toolbar_layout;
    @BindView(R.id.card_top)
    CardView                           card_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is set first because every view field used below belongs to it.
        setContentView(R.layout.activity_detail_excursion);
        setBackButton();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        scrollView.setBackgroundColor(Helper.bg1_color());
        if (activityToolbar != null) {
            // Back navigation hides the action bar, then finishes through
            // supportFinishAfterTransition, which reverses the entry transition if the activity
            // had one.
            activityToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    supportFinishAfterTransition();
                }
            });
        }
        Intent intent = getIntent();
        Serializable intentObj = intent.getSerializableExtra("SelectedItem");
        if (intentObj instanceof Excursion) {
            theDetailObj = (Excursion) intentObj;
        }
        // Without an excursion, or without the app bar from the base layout, nothing is set up and
        // the activity closes.
        if (theDetailObj != null && activityAppBarLayout != null) {
            setTitle(theDetailObj.getTitle());
            ArrayList<ImageObject> gallery_images = theDetailObj.getImages();
            // A null or empty image list counts as no gallery. The app bar is expanded only when
            // there are images, and toolbar_layout is shown only when there are none.
            boolean                has_gallery    = (gallery_images != null && gallery_images.size() > 0);
            activityAppBarLayout.setExpanded(has_gallery);
            Helper.setVisibilityTo(toolbar_layout, !has_gallery);
            if (has_gallery) {
                int size = gallery_images.size();
                gallery.setAdapter(new SlidingImage_Adapter(this, gallery_images));
                // A single image has nothing to page through, so the indicator and auto scrolling
                // are set up only when there are two or more images.
                if (size > 1) {
                    pager_indicator.attachToViewPager(gallery);
                    gallery.startAutoScroll();
                }
            }
            else {
                // Without images the app bar shrinks to the theme's actionBarSize height.
                // getDimension falls back to 0 if the theme lacks it, and the TypedArray is
                // recycled straight after the read.
                ViewGroup.MarginLayoutParams appbarParams           = (ViewGroup.MarginLayoutParams) activityAppBarLayout.getLayoutParams();
                TypedArray                   styledAttributes       = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                int                          mToolbarHeight          = (int) styledAttributes.getDimension(0, 0);
                styledAttributes.recycle();
                appbarParams.height = mToolbarHeight;
                activityAppBarLayout.setLayoutParams(appbarParams);
                Helper.setVisibilityTo(gallery_container, false);
            }
            setTabs();
        }
        else {
            finish();
        }
    }
    /**
     * Builds three tabs over the same excursion, passing 1, 2 and 3 to
     * ExcursionBaseFragment.newInstance, lays them out in a horizontal RecyclerView and opens the
     * first. The adapter is stored before showPage(0) because that call uses it.
     */
    public void setTabs() {
        tabs = new ArrayList<>();
        tabs.add(new FragmentTab("OVERVIEW",R.drawable.circle_view_white, ExcursionBaseFragment.newInstance(1, theDetailObj), 1));
        tabs.add(new FragmentTab("IMPORTANT INFO", R.drawable.circle_view_white, ExcursionBaseFragment.newInstance(2, theDetailObj), 2));
        tabs.add(new FragmentTab("PICKUP/DROP", R.drawable.circle_view_white, ExcursionBaseFragment.newInstance(3, theDetailObj), 3));
        main_pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        main_pager.setAdapter(adapter = new ExcursionTabsAdapter());
        showPage(0);
    }
    private void showPage(int position) {
        // Selecting the tab already shown does nothing, so tapping the current tab neither
        // replaces its fragment nor redraws the strip.
        if (position != selected_tab) {
            selected_tab = position;
            FragmentTab fr = tabs.get(position);
            // replace removes whatever fragment is in container and adds the one held by the
            // FragmentTab built in setTabs.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fr.getFragment()).commit();
            // A full rebind lets both the newly selected tab and the previously selected one pick
            // up their new colours.
            adapter.notifyDataSetChanged();
        }
    }
    /** Adapters */
    class ExcursionTabsAdapter
            extends RecyclerView.Adapter {
        @Override public int getItemCount() {
            // Returns 0 before setTabs has run, so the strip stays empty until tabs exists.
            return tabs == null ? 0 : tabs.size();
        }
        @Override public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_tab_custom, parent, false);
            return new TabItem(v);
        }
        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FragmentTab                tab  = tabs.get(position);
            DetailExcursionActivity.ExcursionTabsAdapter
                                       .TabItem item = (DetailExcursionActivity.ExcursionTabsAdapter.TabItem) holder;
            item.title.setText(tab.getTitle());
            item.img.setImageResource(tab.getImage_id());
            // The selected tab gets clr_text1 and the others get clr_text2, and the same colour
            // tints the icon. For example, with selected_tab 1, row 1 gets clr_text1 while rows 0
            // and 2 get clr_text2.
            int color = selected_tab == position ? clr_text1 : clr_text2;
            item.title.setTextColor(color);
            Helper.colorImage(DetailExcursionActivity.this, item.img, color, false);
            Helper.setVisibilityToTextView(item.title);
        }
        class TabItem
                extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.title)
            TextView  title;
            @BindView(R.id.root)
            View      root;
            TabItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The holder's current adapter position is used as the tab index, because
                        // rows map one to one onto entries of tabs.
                        showPage(getAdapterPosition());
                    }
                });
            }
        }
    }
}
