/*
 * Shows the detail screen for one item passed in the "SelectedItem" intent extra: an excursion, a
 * bedroom, any other DetailObj, or a PropertyInfoObject whose translation is wrapped in a new
 * DetailObj. onCreate reads the optional "PARAMETERS" map and either draws the screen at once from
 * the passed object, or first asks RetrofitManager for the full bedroom, space or pool record and
 * swaps the parsed result into theDetailObj. initViewNow then fills the image gallery, the HTML
 * text, the bedroom detail sections and the features button, all from that shared field. The
 * options menu adds favourite and map actions whose click handlers read the same field.
 * showLoading switches between the loading view and the content while the data is pending.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.demono.AutoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.BedroomDetailsSection;
import gr.brarofen.lodge.adapters.SlidingImage_Adapter;
import gr.brarofen.lodge.fragments.secondary.MapSimpleFragment;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.Bedroom;
import gr.brarofen.lodge.objects.BedroomDetails;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Excursion;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.objects.Pool;
import gr.brarofen.lodge.objects.PropertyInfoObject;
import gr.brarofen.lodge.objects.SimpleResponseWithObject;
import gr.brarofen.lodge.objects.Space;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;

import trikita.log.Log;

/**
 * The bound views below are assigned by DetailArticleActivity_ViewBinding. The toolbar, title, app
 * bar layout and colour fields used here are not declared in this class, so they come from
 * BaseActivity or its superclasses.
 */
public class DetailArticleActivity extends BaseActivity {

    // Loading view (spinner progress and message)
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    // ProgressBar inside the WebView
    @BindView(R.id.progressBarWeb) ProgressBar progressBarWeb;
    // Details Screen Normal Text
    @BindView(R.id.detailSubtitle) TextView detailSubtitle;
    @BindView(R.id.web_view) WebView web_view;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.features_button) Button features_button;
    @BindView(R.id.bottom_container) RelativeLayout bottom_container;
    @BindView(R.id.bedroom_details) RecyclerView bedroom_details;

    // Gallery Layout on top of screen
    @BindView(R.id.toolbar_layout) RelativeLayout toolbar_layout;
    @BindView(R.id.gallery_container) ConstraintLayout gallery_container;
    @BindView(R.id.gallery) AutoScrollViewPager gallery;
    @BindView(R.id.pager_indicator) IndefinitePagerIndicator pager_indicator;

    /**
     * The item on screen, set in onCreate and replaced by the downloaded object in onNext; every
     * view setup method and menu handler reads it. It stays null when the extra has none of the
     * accepted types, and onCreate then finishes the activity.
     */
    private DetailObj theDetailObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);

        setBackButton();

        // This is important for Vector XML Assets when we set the tint to ImageViews programmatically
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        scrollView.setBackgroundColor(Helper.bg1_color());

        detailSubtitle.setTextColor(clr_text2);
        // The screen starts in the loading state. The state is cleared right away when drawing
        // from the passed object, or when the download succeeds or fails.
        showLoading(true);

        if (activityToolbar != null) {
            // Hides the action bar and then finishes through supportFinishAfterTransition, so any
            // shared-element exit transition still runs.
            activityToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSupportActionBar() != null) getSupportActionBar().hide();
                    supportFinishAfterTransition();
                }
            });
        }

        // Get Selected Item for Details ----------------------------------------------------------
        Intent intent = getIntent();
        HashMap<String, String> parameters = null;

        Object obj = intent.getSerializableExtra("SelectedItem");
        // Excursion, Bedroom and DetailObj all end in the same assignment. The PropertyInfoObject
        // branch runs only for an object that is not a DetailObj, and it copies just the
        // translation into an empty DetailObj.
        if (obj instanceof Excursion) {
            theDetailObj = (Excursion) obj;
        } else if (obj instanceof Bedroom) {
            theDetailObj = (Bedroom) obj;
        } else if (obj instanceof DetailObj) {
            theDetailObj = (DetailObj) obj;
        } else if (obj instanceof PropertyInfoObject) {
            theDetailObj = new DetailObj();
            theDetailObj.setTranslation(((PropertyInfoObject) obj).getTranslation());
        }

        // Without an item or an app bar layout the screen cannot be built, so the activity closes.
        if (theDetailObj != null && activityAppBarLayout != null) {
            obj = intent.getSerializableExtra("PARAMETERS");
            // With no parameters map the screen is drawn from the passed object. With a map,
            // "single" equal to "1" starts the download, and any other value of "single" draws
            // immediately.
            boolean init_now = obj == null;
            if (!init_now)
            {
                // Full data is downloaded only when the parameters mark a single item
                parameters = (HashMap<String, String>) obj;
                String single = Helper.safeString(parameters.get("single"));
                init_now = !single.equals("1");
            }

            if (init_now) {
                initViewNow();
                showLoading(false);
            } else {
                getFullData(parameters);
            }
        } else {
            finish();
        }
    }

    private void showLoading(boolean show) {
        // Loading view and content are never visible together. The bottom container appears only
        // when loading has ended and the item has at least one feature group.
        Helper.setVisibilityTo(loading_view, show);
        Helper.setVisibilityTo(bottom_container, !show && showBottomContainer());
        Helper.setVisibilityTo(scrollView, !show);
    }

    private boolean showFeaturesButton() {
        if (theDetailObj == null) return false;
        // True only when the item has at least one feature group; false while no item is set.
        return theDetailObj.getFeatureGroups().size() > 0;
    }
    private boolean showBottomContainer() {
        return showFeaturesButton();
    }

    // Downloads the full data for this screen
    private boolean getting_full_data = false;
    /**
     * Sends only the id matching the item's exact runtime class, because equals on getClass does
     * not match subclasses. The property id and page come from the parameters map. For example, a
     * Bedroom with id "7" sends bedroom_id "7" with null space and pool ids.
     */
    private void getFullData(final HashMap<String, String> parameters) {
        if (getting_full_data) return;
        getting_full_data = true;
        String item_id = theDetailObj == null ? null : theDetailObj.getId();
        if (item_id == null) return;
        final boolean is_bedroom = theDetailObj.getClass().equals(Bedroom.class);
        final boolean is_space = theDetailObj.getClass().equals(Space.class);
        final boolean is_pool = theDetailObj.getClass().equals(Pool.class);
        String bedroom_id = is_bedroom ? item_id : null;
        String space_id = is_space ? item_id : null;
        String pool_id = is_pool ? item_id : null;
        RetrofitManager manager = new RetrofitManager(DetailArticleActivity.this, new Observer<SimpleResponseWithObject>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("userEditPreferences - ERROR: " + e.toString());
                getting_full_data = false;
                e.printStackTrace();
                showLoading(false);
                Helper.showGeneralError();
                finish();
            }

            @Override
            public void onNext(SimpleResponseWithObject simpleResponse) {
                showLoading(false);
                getting_full_data = false;
                Gson gson = new Gson();
                if (is_bedroom) {
                    theDetailObj = gson.fromJson(simpleResponse.getObject(), new TypeToken<Bedroom>(){}.getType());
                } else if (is_space) {
                    theDetailObj = gson.fromJson(simpleResponse.getObject(), new TypeToken<Space>(){}.getType());
                } else if (is_pool) {
                    theDetailObj = gson.fromJson(simpleResponse.getObject(), new TypeToken<Pool>(){}.getType());
                }
                initViewNow();
            }
        });

        manager.getPropertySpaceBedroomDetails(parameters.get("property_id"), parameters.get("property_page"),
                bedroom_id, space_id, pool_id);
    }

    /**
     * Needs theDetailObj to be set. It is called either directly from onCreate or after the
     * download returns.
     */
    private void initViewNow()
    {
        if (activityTitle != null) activityTitle.setTextColor(clr_text1);
        setTitle(theDetailObj.getTitle());

        // Set images gallery
        ArrayList<ImageObject> images = theDetailObj.getImages();
        // The app bar is expanded only when there are images. With no images, the plain toolbar
        // layout is shown instead.
        boolean show_gallery = images != null && images.size() > 0;
        if (activityAppBarLayout != null) activityAppBarLayout.setExpanded(show_gallery);
        Helper.setVisibilityTo(toolbar_layout, !show_gallery);
        if (show_gallery) {
            int total = images.size();
            gallery.setAdapter(new SlidingImage_Adapter(DetailArticleActivity.this, images));

            // The pager indicator and auto-scroll are set up only for two or more images. A single
            // image stays static.
            boolean double_images = total > 1;
            if (double_images) {
                pager_indicator.attachToViewPager(gallery);
                gallery.startAutoScroll();
            }
        } else {
            // Adjust the size of region for action bar because gallery is not visible
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activityAppBarLayout.getLayoutParams();
            TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                    new int[] { android.R.attr.actionBarSize });
            int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
            // The TypedArray is recycled as soon as the dimension has been read.
            styledAttributes.recycle();

            params.height = mActionBarSize;
            activityAppBarLayout.setLayoutParams(params);

            Helper.setVisibilityTo(gallery_container, false);
        }

        setupWebView();

        // Set recycler for Bedroom Details
        if (theDetailObj instanceof Bedroom) {
            Bedroom bedroom = ((Bedroom) theDetailObj);
            // bedroomDetails is called twice: once to decide visibility, and once to add one
            // section per entry to the sectioned adapter.
            boolean show = bedroom.bedroomDetails(DetailArticleActivity.this).size() > 0;
            Helper.setVisibilityTo(bedroom_details, show);
            if (show) {
                SectionedRecyclerViewAdapter bedroomDetailsAdapter = new SectionedRecyclerViewAdapter();
                for (BedroomDetails bedroomDetails : bedroom.bedroomDetails(DetailArticleActivity.this)) {
                    BedroomDetailsSection sectionChildren = new BedroomDetailsSection(bedroomDetails);
                    bedroomDetailsAdapter.addSection(sectionChildren);
                }

                bedroom_details.setLayoutManager(new LinearLayoutManager(DetailArticleActivity.this));
                bedroom_details.setAdapter(bedroomDetailsAdapter);
            }
        }

        // Set "features" Button
        boolean show_button = showFeaturesButton();
        Helper.setVisibilityTo(features_button, show_button);
        if (show_button) {
            features_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole item is passed as the "all_features" extra to
                    // DetailFeaturesActivity.
                    Intent detailsIntent2 = new Intent(DetailArticleActivity.this, DetailFeaturesActivity.class);
                    detailsIntent2.putExtra("all_features", theDetailObj);
                    startActivity(detailsIntent2);
                }
            });
        }

        // Applied again here because showLoading may have run before the downloaded item replaced
        // the passed one.
        boolean show_container = showBottomContainer();
        Helper.setVisibilityTo(bottom_container, show_container);
        if (show_container) bottom_container.setBackgroundColor(clr_bg1);
    }

    private void setupWebView()
    {
        // Text Body
        String info = theDetailObj.getDescription();
        String body = theDetailObj.getBody();
        // The description comes first and the body is appended only when it is non-empty. Both
        // getters must return non-null, since length() is called on the body.
        String final_html = body.length() > 0 ? info + body : info;
        Helper.setupWebView(this, web_view, progressBarWeb, final_html);
        detailSubtitle.setText(theDetailObj.getSubtitle());
        Helper.setVisibilityToTextView(activityTitle);
        Helper.setVisibilityToTextView(detailSubtitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The custom menu is inflated only when an item exists; otherwise only the superclass's
        // items remain.
        if (theDetailObj != null) {
            int color = getResources().getColor(R.color.white) ;
            ColorStateList colorStateList = ColorStateList.valueOf(color);

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_article_details, menu);

            MenuItem favItem = menu.findItem(R.id.fav_item);
            MenuItem mapItem = menu.findItem(R.id.map_item);

            boolean can_map = theDetailObj.has_location();
            // Excursions never get the favourite action, even when can_favorite is set.
            boolean can_favorite = theDetailObj.can_favorite && !(theDetailObj instanceof Excursion);

            if (can_favorite) {
                ImageView fav_icon = favItem.getActionView().findViewById(R.id.fav_icon);
                Helper.colorImage(this, fav_icon, color, false);
                // The activated state mirrors the favourite status. After each toggle it is
                // re-read from Statics, not flipped locally.
                fav_icon.setActivated(Statics.isFavoriteArticle(theDetailObj));
                fav_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statics.addOrRemoveFavoriteArticle(theDetailObj);
                        fav_icon.setActivated(Statics.isFavoriteArticle(theDetailObj));
                    }
                });
            } else favItem.setVisible(false);

            if (!can_map) {
                mapItem.setVisible(false);
            } else {
                ImageView map_icon = mapItem.getActionView().findViewById(R.id.map_icon);
                // setImageTintList exists only from Lollipop, so older devices keep the untinted
                // icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) map_icon.setImageTintList(colorStateList);
                map_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Any earlier "show_map" dialog is removed in the same transaction
                            // before the new one is shown. The transaction goes on the back stack,
                            // so Back can pop it.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // Remove fragment if exist
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("show_map");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            // Create dialog
                            MapSimpleFragment msf = new MapSimpleFragment();
                            // Prepare bundle
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("address_item",theDetailObj);
                            // Insert bundle to dialog
                            msf.setArguments(bundle);
                            // Show the dialog
                            msf.show(ft, "show_map");
                        } catch (Exception e) {
                            // Failures while opening the map dialog are logged and otherwise
                            // ignored.
                            Log.e("Error : " + e.getLocalizedMessage());
                        }
                    }
                });
            }
        }

        return super.onCreateOptionsMenu(menu);
    }
}
