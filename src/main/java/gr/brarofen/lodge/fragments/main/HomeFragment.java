/*
 * Builds the home screen from data held in Statics: motto and description, a picture gallery, a
 * booking button, news, a row of other properties, article lists, social links, a license card
 * and, in apps-only mode, a row of app shortcuts for the current user page. onCreateView inflates
 * and binds the layout, then setupView hides each section whose data is empty and attaches
 * adapters and click handlers to the rest. The nested adapters read fragment state directly, such
 * as social_links and the inherited colour fields. onResume rebuilds the app row on a user status
 * notification or when Statics.SETUP_HOME_APPS is set.
 */
package gr.brarofen.lodge.fragments.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.demono.AutoScrollViewPager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.SeeAllNewsActivity;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.CategoryArticlesRecyclerAdapter;
import gr.brarofen.lodge.adapters.NewsAdapter;
import gr.brarofen.lodge.adapters.SlidingImage_Adapter;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.objects.ChannelObject;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.objects.BrarofenAppObj;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;
import java.util.List;

import trikita.log.Log;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.main_title)
    TextView main_title;
    @BindView(R.id.main_subtitle)
    TextView main_subtitle;
    @BindView(R.id.main_gallery)
    AutoScrollViewPager main_gallery;
    @BindView(R.id.main_gallery_container)
    ViewGroup main_gallery_container;
    @BindView(R.id.pager_indicator)
    IndefinitePagerIndicator pager_indicator;
    @BindView(R.id.articles_no_categories_pager) RecyclerView noCategoriesPager;
    @BindView(R.id.articles_linear_layout) LinearLayout articles_linear_layout;
    @BindView(R.id.news_recycler) RecyclerView newsRecycler;
    @BindView(R.id.news_recycler_2) RecyclerView newsRecycler2;
    @BindView(R.id.news_container) LinearLayout news_container;
    @BindView(R.id.see_all_button) LinearLayout seeAllBtn;
    @BindView(R.id.links_recycler) RecyclerView links_recycler;
    @BindView(R.id.booking_link_button) Button booking_link_button;
    @BindView(R.id.license_text) TextView license_text;
    @BindView(R.id.license_container) CardView license_container;
    @BindView(R.id.ministry_logo) ImageView ministry;
    @BindView(R.id.page_properties_recycler) RecyclerView properties_recycler;
    @BindView(R.id.apps_items_container) ViewGroup apps_items_container;
    @BindView(R.id.apps_items_title) TextView apps_items_title;
    @BindView(R.id.apps_items_recycler) RecyclerView apps_items_recycler;
    @BindView(R.id.main_description) ViewGroup main_description;
    @BindView(R.id.readMore) TextView readMore;

    /**
     * Holds either the page details or the single property, as chosen in setupView. When it is
     * null, nothing past the scroller hiding is set up.
     */
    private Property the_property;
    /**
     * Non-null once setupView has received a picture list from the property, which makes every
     * later setupView call return at once.
     */
    private ArrayList<ImageObject> gallery_images;
    /**
     * LinksAdapter reads this on every count, bind and click, so it must be assigned before that
     * adapter is attached.
     */
    private ArrayList<ChannelObject> social_links;

    /**
     * Binding must come before setupView, because setupView writes to the bound views straight
     * away.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        setupView(view);
        return view;
    }

    /**
     * Runs each section in a fixed order: texts, app row, gallery, gallery size, booking, news,
     * other properties, articles, links and license. Each section decides its own visibility from
     * whether its data is empty.
     */
    protected void setupView(final View vw) {
        super.setupView(vw);
        // Returns at once when an earlier run has stored a picture list, which happens whenever
        // the property's getImages returned non-null.
        if(gallery_images!=null) {
            return;
        }
        // In apps-only mode the page details supply the motto, pictures and booking link;
        // otherwise the single property does.
        if(Helper.APPS_ONLY()) {
            this.the_property = Statics.getPageDetails();
        }
        else {
            this.the_property = Statics.theSingleProperty();
        }
        // Without a property, the whole scroller is hidden and nothing below runs, including the
        // app row setup; onResume can still build that row later.
        if(this.the_property==null) {
            Helper.setVisibilityTo(scroller, false);
            return;
        }
        final Context ctx = getContext();
        if(scroller!=null) scroller.setBackgroundColor(clr_bg1);
        final String mainTitle      = this.the_property.getTranslation().getMotto();
        final String main_subtitle  = this.the_property.getTranslation().getDescription();
        // An empty motto or description hides its text view. The surrounding container stays
        // visible when either of the two is present.
        final boolean hasTitle      = mainTitle.length() > 0;
        final boolean hasSubTitle   = main_subtitle.length() > 0;
        if(hasTitle) {
            this.main_title.setText(mainTitle);
            this.main_title.setTextColor(clr_text1);
        }
        if(hasSubTitle) {
            this.main_subtitle.setText(main_subtitle);
            this.main_subtitle.setTextColor(clr_text2);
        }

        Helper.setVisibilityTo(this.main_title, hasTitle);
        Helper.setVisibilityTo(this.main_subtitle, hasSubTitle);
        final boolean hasDescription = hasTitle || hasSubTitle; // the container
        Helper.setVisibilityTo(this.main_description, hasDescription);
        if(hasDescription) {
            this.main_description.setBackgroundColor(clr_bg1);
            // The brief description, not the subtitle, feeds the read-more screen. When it is
            // empty, the read-more label is hidden and the container gets no click handler.
            final String descBrief = this.the_property.getTranslation().getDescBrief();
            final boolean hasDesription = descBrief.length() > 0;
            Helper.setVisibilityTo(this.readMore, hasDesription);
            if(hasDesription) {
                this.readMore.setTextColor(Statics.mainData().getMainColor(true));
                this.main_description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TextDetailActivity takes its title and HTML from static fields, so both
                        // are assigned before startActivity. The page name serves as the title.
                        Intent intent = new Intent(HomeFragment.this.getActivity(), TextDetailActivity.class);
                        TextDetailActivity.title = Statics.getPageName();
                        TextDetailActivity.html_text = descBrief;
                        startActivity(intent);
                    }
                });
            }
        }
        Log.e("setupAppsItems - setupView");
        // The app row is set up here on every full run and again from onResume when requested.
        setupAppsItems();
        this.gallery_images = this.the_property==null?null:this.the_property.getImages();
        // The gallery gets an adapter only when at least one picture exists.
        if(this.gallery_images!=null && this.gallery_images.size()>0) {
            this.main_gallery.setAdapter(new SlidingImage_Adapter(this, this.gallery_images));
        }
        final int photoCount = this.gallery_images==null?0:this.gallery_images.size();
        // The indicator and auto-scroll need two or more pictures. With exactly one, the picture
        // shows without scrolling; with none, the container is hidden.
        final boolean multiImages = photoCount > 1;
        if (multiImages) {
            this.pager_indicator.attachToViewPager(this.main_gallery);
            this.main_gallery.startAutoScroll();
        }
        final boolean hasImages = photoCount > 0;
        Helper.setVisibilityTo(this.main_gallery_container, hasImages);

        // The motto is passed so that its text height can be subtracted from the gallery height.
        resizeMainGallery(ctx, vw, mainTitle);

        // booking button
        final String booking_url = this.the_property.getBookingTypeValue();
        // The booking value comes from the_property. An empty value hides the button.
        final boolean hasBooking = booking_url.length() > 0 && !booking_url.contains("</script>"); // values embedding a script are not links
        Helper.setVisibilityTo(this.booking_link_button, hasBooking);
        if(hasBooking) {
            // The label is the BOOK string with accents removed and then upper-cased.
            this.booking_link_button.setText(Helper.deAccent(getString(R.string.BOOK)).toUpperCase());
            this.booking_link_button.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Tapping hands the booking value unchanged to Statics.openURL, using the
                    // context captured when setupView ran.
                    Statics.openURL(ctx, booking_url);
                }
            });
        }

        // setup news
        final ArrayList<DetailObj> news = Statics.getPageDetails().getNews();
        // News always comes from the page details, even when the_property is the single property.
        // An empty list hides the whole news container.
        final boolean hasNews = news.size() > 0;
        Helper.setVisibilityTo(news_container, hasNews);
        if(hasNews) {
            this.newsRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
            this.newsRecycler.setLayoutManager(layoutManager);
            int screenWidth = Helper.getScreenSize(ctx).widthPixels;
            // The first news item fills a horizontal list on its own, sized to the screen width
            // less 42 pixels; on a 1080-pixel screen that is 1038.
            List<DetailObj> list1 = news.subList(0, 1);
            ArrayList newList = new ArrayList(list1);
            NewsAdapter newsAdapter = new NewsAdapter(getActivity(), newList, screenWidth - 42);
            this.newsRecycler.setAdapter(newsAdapter);
            newsAdapter.notifyDataSetChanged();

            final boolean hasSecondNews = news.size() > 1;
            Helper.setVisibilityTo(this.newsRecycler2, hasSecondNews);
            if(hasSecondNews) {
                // Only items at index 1 and 2 appear in the grid below, so the see-all button
                // appears only when there are more than three items, and it opens
                // SeeAllNewsActivity.
                final boolean hasSeeAll = news.size() > 3;
                Helper.setVisibilityTo(seeAllBtn, hasSeeAll);
                if(hasSeeAll) {
                    seeAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(HomeFragment.this.getActivity(), SeeAllNewsActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                RecyclerView.LayoutManager layoutManagerGrid = new GridLayoutManager(ctx, 2);
                this.newsRecycler2.setLayoutManager(layoutManagerGrid);
                // The grid shows news items from index 1 up to index 2. With 2 items, subList(1,
                // 2) gives one; with 5 items, subList(1, 3) gives two and the see-all button
                // covers the rest.
                List<DetailObj> list2 = news.subList(1, Math.min(3, news.size()));
                ArrayList newList2 = new ArrayList(list2);
                // On a 1080-pixel screen each grid cell gets 1080*0.5 - 32 = 508 pixels.
                NewsAdapter newsAdapter2 = new NewsAdapter(getActivity(), newList2, (int)(screenWidth*0.5 - 32)); // half the width minus padding
                this.newsRecycler2.setAdapter(newsAdapter2);
                newsAdapter2.notifyDataSetChanged();
            }
        }

        // page properties
        final boolean showProperties = !Statics.mainData().isManager() && Statics.getProperties()!=null && Statics.getProperties().size()>1;
        // The row of other properties appears only for non-manager users and only when Statics
        // holds at least two properties.
        Helper.setVisibilityTo(properties_recycler, showProperties);
        if(showProperties) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
            properties_recycler.setLayoutManager(layoutManager);
            properties_recycler.setAdapter(new PropertiesAdapter());
        }

        // setup articles
        final ArrayList<DetailObj> noCategs = Statics.getPageDetails().getArticlesNoCategories();
        // The uncategorised article list may be null; null or empty hides its pager. Its adapter
        // is built with null as the third argument, unlike the per-category adapters below, which
        // take the category.
        final boolean hasArticlesNoCategs = noCategs!=null && noCategs.size()>0;
        Helper.setVisibilityTo(this.noCategoriesPager, hasArticlesNoCategs);
        if(hasArticlesNoCategs) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
            this.noCategoriesPager.setLayoutManager(layoutManager);
            this.noCategoriesPager.setAdapter(new CategoryArticlesRecyclerAdapter(getActivity(), noCategs, null));
        }

        // articles with categories
        final ArrayList<DetailObj> articlesWithCategories = Statics.getPageDetails().getArticlesCategories();
        final boolean hasCategories = articlesWithCategories!=null && articlesWithCategories.size()>0;
        Helper.setVisibilityTo(this.articles_linear_layout, hasCategories);
        // Each category inflates its own row and appends it to articles_linear_layout rather than
        // replacing earlier rows. No rows are built when the fragment has no context.
        if(hasCategories && ctx!=null) {
            LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(inflater!=null) {
                for (DetailObj catg : articlesWithCategories) {
                    View item = inflater.inflate(R.layout.item_article_category, this.articles_linear_layout, false);

                    TextView title      = item.findViewById(R.id.title);
                    TextView subtitle   = item.findViewById(R.id.subtitle);

                    title.setText(catg.getTitle());
                    subtitle.setText(catg.getDescription());
                    title.setTextColor(clr_text1);
                    subtitle.setTextColor(clr_text2);
                    Helper.setVisibilityToTextView(title);
                    Helper.setVisibilityToTextView(subtitle);

                    CategoryArticlesRecyclerAdapter adapter
                        = new CategoryArticlesRecyclerAdapter(getActivity(), catg);

                    RecyclerView articlesRecy = item.findViewById(R.id.articles_recycler);
                    int layoutfManager = RecyclerView.HORIZONTAL;
                    // Adapters for subcategories get a vertical, full-width list with wrap_content
                    // height, no padding and nested scrolling turned off, so the outer scroller
                    // does the scrolling. All other categories scroll horizontally.
                    if(adapter.isIs_for_subcategories()) {
                        articlesRecy.setNestedScrollingEnabled(false);
                        articlesRecy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        articlesRecy.setPadding(0, 0, 0, 0);
                        layoutfManager = RecyclerView.VERTICAL;
                    }
                    articlesRecy.setLayoutManager(new LinearLayoutManager(ctx, layoutfManager, false));
                    articlesRecy.setAdapter(adapter);
                    this.articles_linear_layout.addView(item);
                }
            }
        }
        // social links
        this.social_links = Statics.getProperty()==null ? null : Statics.getProperty().getChannels().getAll();
        // Social links come from Statics.getProperty(), a different accessor from the one that
        // chose the_property. With no property, the links list is hidden.
        final boolean hasLinks = this.social_links!=null && this.social_links.size()>0;
        Helper.setVisibilityTo(this.links_recycler, hasLinks);
        if(hasLinks) {
            this.links_recycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
            this.links_recycler.setLayoutManager(layoutManager);
            this.links_recycler.setAdapter(new HomeFragment.LinksAdapter());
        }

        // ministry license
        String license = Statics.getProperty()==null ? "" : Statics.getProperty().getLegalLicense();
        // An empty license hides the card. Otherwise the ministry logo is loaded and the text
        // reads the ministry text, a space, then the license value.
        boolean hasLicense =  license.length() > 0;
        Helper.setVisibilityTo(this.license_container, hasLicense);
        if(hasLicense) {
            // Image get ministry logo
            ImageDL.get().setImage(Statics.mainData().getMinistry_logo(), this.ministry);
            // Text ministry license
            this.license_text.setText(String.format("%s %s", Statics.mainData().getMinistry_text(), license));
            this.license_text.setTextColor(clr_text1);
            this.license_container.setCardBackgroundColor(clr_bg1);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume registers a receiver that rebuilds the app row when a user status update is
        // posted.
        listenToNotification(NotificationCenter.NotificationType.UserUpdatedStatus, new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                Log.e("setupAppsItems - UserUpdatedStatus");
                setupAppsItems();
            }
        });
        // SETUP_HOME_APPS acts as a one-shot request: it is cleared after the rebuild, so later
        // resumes skip the rebuild until the flag is set again.
        if(Statics.SETUP_HOME_APPS) {
            Log.e("setupAppsItems - SETUP_HOME_APPS");
            setupAppsItems();
            Statics.SETUP_HOME_APPS = false; // reset
        }
        Log.e("ONRESUME");
    }

    /**
     * Shows the app shortcut row only in apps-only mode and rebuilds it completely on each call,
     * attaching a new adapter in place of the old one.
     */
    private void setupAppsItems() {
        final boolean apps_only = Helper.APPS_ONLY();
        Helper.setVisibilityTo(this.apps_items_container, apps_only);
        if(!apps_only) return;
        final ArrayList<UserPage> pages = UserObject.get().getPages();
        final boolean has_pages = pages!=null && pages.size()>0;
        String title = "";
        if(has_pages) {
            // When no page is current, this stores the selected page, or the first user page if
            // none is selected. The title then comes from the current page and stays empty when
            // the user has no pages.
            if(Helper.currentPage()==null) {
                Helper.storePage(Helper.selectedPage!=null ? Helper.selectedPage : pages.get(0));
            }
            if(Helper.currentPage()!=null) title = Helper.currentPage().getTitleForList();
        }
        this.apps_items_title.setText(title);
        Helper.setVisibilityToTextView(this.apps_items_title);

        // The list from Helper.setupMenu becomes the adapter's data; a null list gives an empty
        // row.
        final ArrayList<BrarofenAppObj> appObjs = Helper.setupMenu(getContext(), true, true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        apps_items_recycler.setLayoutManager(layoutManager);
        apps_items_recycler.setAdapter(new BrarofenAppsAdapter(appObjs));
    }

    /**
     * On Android O and later the measurement runs at once; older versions wait for layout first.
     */
    private void resizeMainGallery(final Context ctx, final View vw, final String title) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            resizeMainGalleryNow(ctx, title);
        }
        else { // wait for the first layout pass before measuring
            vw.getViewTreeObserver().
            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    resizeMainGalleryNow(ctx, title);
                    // The listener removes itself, so the resize happens on the first layout pass
                    // only and not after every later one.
                    vw.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Sets the gallery height to the screen height minus two action bar heights, one line of the
     * motto, seven small paddings, the visible frame's top and the space below its bottom. The
     * result is never below half the screen.
     */
    private void resizeMainGalleryNow(final Context ctx, final String title) {
        final int screenHeight = Helper.getScreenSize(ctx).heightPixels;
        // The value 60 is used only when there is no activity. In that case the visible frame also
        // stays empty, so its top and the bottom inset both count as 0.
        int actionBarHeight = 60;
        Rect rectangle = new Rect();
        if(getActivity() != null) {
            TypedArray tv = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            actionBarHeight = (int) tv.getDimension(0, 0);
            tv.recycle();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        }
        Rect _text_rect = new Rect();
        // The resulting rectangle's height is that of one line of the motto drawn with the title's
        // paint.
        this.main_title.getPaint().getTextBounds(title, 0, title.length(), _text_rect);
        // This is the screen space below the visible frame. It is 0 when the frame was not
        // measured or its bottom lies past the screen height.
        final int bottomInset = rectangle.bottom > 0 ? Math.max(0, screenHeight - rectangle.bottom) : 0;
        // Example: a 2000 screen, 150 action bar, 50 text, 8 padding (56 in total), frame top 60
        // and bottom 1900 (inset 100) give 2000-300-50-56-60-100 = 1434.
        int estimatedHeight = screenHeight - actionBarHeight*2 - _text_rect.height() - Helper.getResDimens(ctx, R.dimen.general_padding_small)*7 - rectangle.top - bottomInset;
        // If the estimate came to only 900 on a 2000-pixel screen, the height would be raised to
        // 1000.
        this.main_gallery_container.getLayoutParams().height = Math.max(estimatedHeight, screenHeight/2); // minimum is half of the screen
    }

    /**
     * Lists the app shortcuts passed to its constructor; a null list counts as zero items.
     */
    class BrarofenAppsAdapter extends RecyclerView.Adapter {

        private ArrayList<BrarofenAppObj> appObjs;

        BrarofenAppsAdapter(ArrayList<BrarofenAppObj> appObjs) {
            this.appObjs = appObjs;
        }

        @Override
        public int getItemCount() {
            ArrayList<BrarofenAppObj> appObjs = this.appObjs;
            return appObjs == null ? 0 : appObjs.size();
        }

        @Override
        public HomeFragment.BrarofenAppsAdapter.BrarofenAppItem onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup root = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.brarofen_app_item, parent, false);
            return new BrarofenAppsAdapter.BrarofenAppItem(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BrarofenAppsAdapter.BrarofenAppItem item = (BrarofenAppsAdapter.BrarofenAppItem)holder;
            ArrayList<BrarofenAppObj> appObjs = this.appObjs;
            // The position is always below getItemCount, so it indexes inside the list whenever
            // the list is non-null.
            BrarofenAppObj obj = appObjs.get(position);
            item.title.setText(obj.getTitle());
            item.image.setImageDrawable(obj.getImage());
            // Tints the icon with the title's current colour, which the holder constructor set to
            // clr_text1, so the icon and label match.
            Helper.colorImage(getContext(), item.image, item.title.getCurrentTextColor(), false);
        }

        class BrarofenAppItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root) CardView root;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.image) ImageView image;

            /**
             * The colours are applied once when the holder is created, not on each bind, since
             * they do not depend on the item.
             */
            BrarofenAppItem(View view) {
                super(view);
                ButterKnife.bind(this, view);
                root.setCardBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // appObjs here is the enclosing adapter's list. The item at the current
                        // adapter position goes to Helper.doMenuAction with the host activity cast
                        // to BaseActivity, so the host must be one.
                        BrarofenAppObj obj = appObjs.get(getAdapterPosition());
                        Helper.doMenuAction((BaseActivity) getActivity(), obj);
                    }
                });
            }
        }
    }

    /**
     * Keeps no list of its own: count, bind and click all read the fragment's social_links field
     * at the moment they run.
     */
    class LinksAdapter extends RecyclerView.Adapter {

        LinksAdapter() { }

        @Override
        public HomeFragment.LinksAdapter.LinkItem onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup root = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.link_item, parent, false);
            return new HomeFragment.LinksAdapter.LinkItem(root);
        }

        @Override
        public int getItemCount() {
            return social_links==null ? 0 : social_links.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int p) {
            HomeFragment.LinksAdapter.LinkItem holder = (HomeFragment.LinksAdapter.LinkItem)h;
            // Index p stays within social_links, because getItemCount returns that list's size.
            ChannelObject item = social_links.get(p);
            // Shows the system channel's translated name and loads its icon through ImageDL.
            holder.title.setText(item.getSystemChannel().getTranslation().getValue());
            ImageDL.get().setImage(item.getSystemChannel().getIcon(), holder.image);
        }

        class LinkItem extends RecyclerView.ViewHolder {

            @BindView(R.id.title) TextView title;
            @BindView(R.id.image) ImageView image;

            LinkItem(View view) {
                super(view);
                ButterKnife.bind(this, view);
                title.setTextColor(clr_text1);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelObject link = social_links.get(getAdapterPosition());
                        // Opens the channel's own link, not a link of the system channel.
                        Statics.openURL(getContext(), link.getLink());
                    }
                });
            }
        }
    }

    // Page Properties Adapter
    class PropertiesAdapter extends RecyclerView.Adapter {

        /**
         * Takes the list that Statics.getProperties() returns when the adapter is built. setupView
         * attaches the adapter only when that list has two or more entries.
         */
        private ArrayList<Property> dataArray = Statics.getProperties();

        PropertiesAdapter() { }

        @Override
        public PropertiesAdapter.PropertyItemSimple onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup root = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.property_item_simple, parent, false);
            // on wide screens each item takes a third of the screen width
            if(Helper.usableScreenWidth(getContext())>600) {
                // For example, a 1200-pixel screen gives cards 396 pixels wide; otherwise the
                // width from the layout is kept.
                root.getLayoutParams().width = (int)(Helper.screenWidth(getContext())*0.33f);
            }
            return new PropertiesAdapter.PropertyItemSimple(root);
        }

        @Override
        public int getItemCount() {
            return dataArray == null ? 0 : dataArray.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int p) {
            final PropertyItemSimple item = (PropertyItemSimple)h;
            final Property _data = dataArray.get(p);
            item.title.setText(_data.getTranslation().getTitle());
            final String image = _data.getFirstImage();
            // Clears the picture first, because a recycled holder would otherwise show the
            // previous property's image while the new one loads.
            item.imageview.setImageDrawable(null);
            if(image.length()>0) {
                // The spinner stays visible until the download callback runs, whether or not the
                // download succeeds.
                Helper.setVisibilityTo(item.progressBar, true);
                ImageDL.get().setImage(image, item.imageview, new ImageDL.ImageDLCompletion() {
                    @Override
                    public void completed(String url, boolean didSucceed) {
                        Helper.setVisibilityTo(item.progressBar, false);
                    }
                });
            }
            else {
                Helper.setVisibilityTo(item.progressBar, false);
            }

            String logoPath = _data.getLogoDark();
            // The dark logo is preferred, and the light one is used when the dark path is empty.
            if(logoPath.length()==0) logoPath = _data.getLogoLight();
            // On every bind, the logo and its dark backdrop start hidden and are shown together
            // only after the logo downloads successfully.
            Helper.setVisibilityTo(item.logo, false);
            Helper.setVisibilityTo(item.dark_bg, false);
            if(logoPath.length()>0) {
                ImageDL.get().setImage(logoPath, item.logo, new ImageDL.ImageDLCompletion() {
                    @Override public void completed(String url, boolean didSucceed) {
                        Helper.setVisibilityTo(item.logo, didSucceed);
                        Helper.setVisibilityTo(item.dark_bg, didSucceed);
                    }
                });
            }
            else {
                Helper.setVisibilityTo(item.progressBar, false);
            }
        }

        class PropertyItemSimple extends RecyclerView.ViewHolder {

            @BindView(R.id.root) CardView root;
            @BindView(R.id.dark_bg) ImageView dark_bg;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.subtitle) TextView subtitle;
            @BindView(R.id.image) ImageView imageview;
            @BindView(R.id.logo) ImageView logo;
            @BindView(R.id.loadingProgress) ProgressBar progressBar;

            PropertyItemSimple(View view) {
                super(view);
                ButterKnife.bind(this, view);
                this.root.setCardBackgroundColor(clr_bg1);
                this.title.setTextColor(clr_text1);
                this.subtitle.setTextColor(clr_text2);
                Helper.setVisibilityTo(this.subtitle, false); // we don't use it

                view.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View v) {
                        if(getContext()!=null) {
                            // The tapped property and its position go to the details screen. Taps
                            // are ignored while the fragment has no context.
                            final int adapterPosition = getAdapterPosition();
                            Property item = PropertiesAdapter.this.dataArray.get(adapterPosition);
                            Log.v("Tapped", "Open PropertyDetails: " + item.getId() + " - " + item.getTranslation().getTitle() + " -- IsCompleteData: " + item.full_data + " === " + Statics.getProperties());
                            Helper.showPropertyDetailsActivity(getContext(), item, adapterPosition);
                        } }});
            }
        }
    }
}
