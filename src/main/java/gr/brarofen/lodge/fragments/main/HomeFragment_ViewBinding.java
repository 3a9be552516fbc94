/*
 * Connects a home fragment's fields to the views of its layout: the gallery header, the app items,
 * the booking button, the news lists, page properties and links, the article pager and the license
 * card. The constructor lets the base binding attach its own views, stores the target, then
 * resolves each field by id with a type check. unbind mirrors the constructor. It takes the
 * target, clears the stored reference, nulls every field set here, and only then delegates to the
 * base unbind.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.demono.AutoScrollViewPager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null only while bound; unbind uses it as the guard against a second call.
     */
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of another class makes this constructor throw, so the layout must
        // carry every id below.
        target.main_gallery = Utils.findRequiredViewAsType(source, R.id.main_gallery, "field 'main_gallery'", AutoScrollViewPager.class);
        target.main_gallery_container = Utils.findRequiredViewAsType(source, R.id.main_gallery_container, "field 'main_gallery_container'", ViewGroup.class);
        target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", IndefinitePagerIndicator.class);
        target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
        target.main_subtitle = Utils.findRequiredViewAsType(source, R.id.main_subtitle, "field 'main_subtitle'", TextView.class);
        // Bound as a plain ViewGroup rather than a text view, so the description is a container of
        // child views.
        target.main_description = Utils.findRequiredViewAsType(source, R.id.main_description, "field 'main_description'", ViewGroup.class);
        target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);

        target.apps_items_container = Utils.findRequiredViewAsType(source, R.id.apps_items_container, "field 'apps_items_container'", ViewGroup.class);
        target.apps_items_title = Utils.findRequiredViewAsType(source, R.id.apps_items_title, "field 'apps_items_title'", TextView.class);
        target.apps_items_recycler = Utils.findRequiredViewAsType(source, R.id.apps_items_recycler, "field 'apps_items_recycler'", RecyclerView.class);

        target.booking_link_button = Utils.findRequiredViewAsType(source, R.id.booking_link_button, "field 'booking_link_button'", Button.class);

        target.news_container = Utils.findRequiredViewAsType(source, R.id.news_container, "field 'news_container'", LinearLayout.class);
        target.newsRecycler = Utils.findRequiredViewAsType(source, R.id.news_recycler, "field 'newsRecycler'", RecyclerView.class);
        // The second news list has its own id, so the layout must define both news_recycler and
        // news_recycler_2.
        target.newsRecycler2 = Utils.findRequiredViewAsType(source, R.id.news_recycler_2, "field 'newsRecycler2'", RecyclerView.class);
        // Bound as a LinearLayout, so the see-all control is a layout acting as a button, not a
        // Button view.
        target.seeAllBtn = Utils.findRequiredViewAsType(source, R.id.see_all_button, "field 'seeAllBtn'", LinearLayout.class);

        // The field name drops the page_ prefix of its id; lookup goes by id, so renaming the id
        // in the layout means changing this line too.
        target.properties_recycler = Utils.findRequiredViewAsType(source, R.id.page_properties_recycler, "field 'properties_recycler'", RecyclerView.class);
        target.links_recycler = Utils.findRequiredViewAsType(source, R.id.links_recycler, "field 'links_recycler'", RecyclerView.class);

        target.noCategoriesPager = Utils.findRequiredViewAsType(source, R.id.articles_no_categories_pager, "field 'noCategoriesPager'", RecyclerView.class);
        target.articles_linear_layout = Utils.findRequiredViewAsType(source, R.id.articles_linear_layout, "field 'articles_linear_layout'", LinearLayout.class);

        target.license_container = Utils.findRequiredViewAsType(source, R.id.license_container, "field 'license_container'", CardView.class);
        // The field is called ministry but is found through the ministry_logo id; the quoted label
        // uses the field name.
        target.ministry = Utils.findRequiredViewAsType(source, R.id.ministry_logo, "field 'ministry'", ImageView.class);
        target.license_text = Utils.findRequiredViewAsType(source, R.id.license_text, "field 'license_text'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind finds the target already null and throws instead of silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_gallery = null;
        target.main_gallery_container = null;
        target.pager_indicator = null;
        target.main_title = null;
        target.main_subtitle = null;
        target.main_description = null;
        target.readMore = null;

        target.apps_items_container = null;
        target.apps_items_title = null;
        target.apps_items_recycler = null;

        target.booking_link_button = null;

        target.news_container = null;
        target.newsRecycler = null;
        target.newsRecycler2 = null;
        target.seeAllBtn = null;

        target.properties_recycler = null;
        target.links_recycler = null;

        target.noCategoriesPager = null;
        target.articles_linear_layout = null;

        target.license_container = null;
        target.ministry = null;
        target.license_text = null;

        // The base fields are cleared last, after every field this class set.
        super.unbind();
    }
}
