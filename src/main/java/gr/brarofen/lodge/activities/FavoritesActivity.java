/*
 * Shows either the favorite articles or the favorite properties in one list, with a two-segment
 * selector to switch between them when both exist, and lets a swipe remove a favorite. onCreate
 * copies the global favorite maps from Statics into local lists, and setupView derives the
 * has-flags and view visibility from them. The nested adapter reads the shared showing_type to
 * decide which list it counts and renders. A swipe removes the item from both the global store and
 * the local list, reruns setupView, and switches section once the shown list empties. List order
 * follows the HashMap values, so it is unspecified.
 */
package gr.brarofen.lodge.activities;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.custom_views.PropertyItem;
import gr.brarofen.lodge.custom_views.SimpleItemTouchHelperCallback;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.ImageDL;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesActivity extends BaseActivity {
    @BindView(R.id.favorites_recycler)RecyclerView favorites_recycler;
    @BindView(R.id.empty_view)View empty_view;
    @BindView(R.id.btn_favorite)AppCompatImageView btn_favorite;
    @BindView(R.id.empty_text)TextView empty_text;
    @BindView(R.id.mode_selector)SegmentedGroup mode_selector;
    @BindView(R.id.articles_selector)RadioButton articles_selector;
    @BindView(R.id.properties_selector)RadioButton properties_selector;

    private ArrayList<DetailObj> favorite_articles;
    private ArrayList<Property> favorite_properties;
    private boolean has_favorite_articles;
    private boolean has_favorite_properties;
    private boolean has_favorites;
    /**
     * 0 shows articles and 1 shows properties, matching VIEW_ARTICLES and VIEW_PROPERTIES; every
     * row uses this single type.
     */
    private int showing_type = 0;

    private NewsFavoritesSwipeAdapter favorites_adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        setBackButton();

        // When a store returns null the list stays null, which setupView and getItemCount treat as
        // empty.
        HashMap<String,DetailObj> hashmap_articles = Statics.getFavorite_articles();
        if (hashmap_articles != null) {
            favorite_articles = new ArrayList<>(hashmap_articles.values());
        }

        HashMap<String,Property> hashmap_properties = Statics.getFavorite_properties();
        if (hashmap_properties != null) {
            favorite_properties = new ArrayList<>(hashmap_properties.values());
        }

        // Must run before has_favorites is read below, because it computes that flag.
        setupView();

        if (has_favorites) {
            // Articles win when both exist; properties are shown first only when there are no
            // articles.
            showing_type = has_favorite_articles ? 0 : 1;
            favorites_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            favorites_adapter = new NewsFavoritesSwipeAdapter();
            favorites_recycler.setAdapter(favorites_adapter);
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(favorites_adapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(favorites_recycler);
            // Forcing sets showing_type without notifyDataSetChanged, since the adapter was just
            // attached and will load its rows fresh.
            changeSection(showing_type, true);
        }
    }

    /**
     * Runs at creation and again after each swipe dismissal, so it recomputes every flag from the
     * current list sizes.
     */
    private void setupView() {
        has_favorite_articles = favorite_articles != null && favorite_articles.size() > 0;
        has_favorite_properties = favorite_properties != null && favorite_properties.size() > 0;
        has_favorites = has_favorite_articles || has_favorite_properties;
        boolean has_both = has_favorite_articles && has_favorite_properties;

        if (!has_favorites) {
            empty_text.setTextColor(clr_text2);
            Helper.colorImage(this, btn_favorite, empty_text.getCurrentTextColor(), true);
        }

        Helper.changeSegmentedGroupTint(mode_selector);
        // At creation showing_type is still 0 here; it only becomes 1 when there are no articles,
        // and then the selector is hidden because not both lists have items.
        mode_selector.check(showing_type == 0 ? R.id.articles_selector : R.id.properties_selector);
        mode_selector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
                changeSection(i == R.id.articles_selector ? 0 : 1);
            }
        });

        Helper.setVisibilityTo(empty_view, !has_favorites);
        Helper.setVisibilityTo(favorites_recycler, has_favorites);
        // The selector appears only when both lists are non-empty, e.g. 3 articles and 0
        // properties hides it.
        Helper.setVisibilityTo(mode_selector, has_both);
    }

    void changeSection(int type) {
        changeSection(type, false);
    }
    /**
     * A call with the type already shown and no force does nothing; a real switch, e.g. 0 to 1,
     * stores the type and reloads every row.
     */
    void changeSection(int type, boolean force_refresh) {
        if (type != showing_type || force_refresh) {
            showing_type = type;
            if (!force_refresh) favorites_adapter.notifyDataSetChanged();
        }
    }

	/**
	 * Holds one view type at a time, taken from showing_type, and receives swipe callbacks through
	 * SimpleItemTouchHelperCallback.
	 */
	class NewsFavoritesSwipeAdapter extends RecyclerView.Adapter implements SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {
		final static int VIEW_ARTICLES = 0;
		final static int VIEW_PROPERTIES = 1;

		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Every position has the same type, so position indexes straight into the list of the
			// current section.
			final int type = getItemViewType(position);

			if (type == VIEW_ARTICLES) {
				ArticleItem article_item = (ArticleItem) holder;
				DetailObj d = favorite_articles.get(position);
				if (d != null) {
					if (article_item.title != null) {
						article_item.title.setText(d.getTitle());
					}
					if (article_item.subtitle != null) {
						article_item.subtitle.setText(d.getSubtitle());
					}
					// A recycled row drops its old picture, which an article without an image keeps otherwise.
					ImageDL.get().cancelRequest(article_item.imageview);
					article_item.imageview.setImageDrawable(null);
					ImageDL.get().setImage(d.getFirstImage(), article_item.imageview);
				}
			} else if (type == VIEW_PROPERTIES) {
				PropertyItem property_holder = (PropertyItem) holder;
				property_holder.setData(favorite_properties.get(position));
			}
		}

		/**
		 * Property rows get the property layout with click and favorite callbacks; any other type
		 * gets an article row.
		 */
		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			if (viewType == VIEW_PROPERTIES) {
				ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.properties_list_item, parent, false);
				PropertyItem.PropertyItemInterface item_interface = new PropertyItem.PropertyItemInterface() {
					@Override public void onItemClicked(int position, int extra) {
						Property item = favorite_properties.get(position);
						Helper.showPropertyDetailsActivity(FavoritesActivity.this, item, -1);
					}

					// Returns "change"="1" always and adds "isFav"="1" only if the property is
					// still a favorite after the toggle; the row stays in the local list.
					@Override public HashMap<String,String> toggleFavorite(int position) {
						Property item = favorite_properties.get(position);
						Statics.addOrRemoveFavoriteProperty(item);
						HashMap<String,String> returning_hash = new HashMap<>();
						returning_hash.put("change", "1");
						if (Statics.isFavoriteProperty(item)) {
							returning_hash.put("isFav","1");
						}
						return returning_hash;
					}
				};

				return new PropertyItem(vg, FavoritesActivity.this, item_interface);
			}

			ViewGroup v = (ViewGroup) inflater.inflate(R.layout.newsfeed_item, parent, false);
			// Passing true gives the row theme colors and a click handler.
			return new ArticleItem(v, true);

		}
		public int getItemViewType(int position) {
			return showing_type;
		}

		@Override public int getItemCount() {
			// Any showing_type other than 0 or 1 yields zero rows.
			int count = 0;
			if (showing_type == VIEW_ARTICLES) {
				count =  favorite_articles != null ? favorite_articles.size() : 0;
			} else if (showing_type == VIEW_PROPERTIES) {
				count = favorite_properties != null ? favorite_properties.size() : 0;
			}
			return count;
		}


		/**
		 * Fields are bound optionally, so any of them can be null for a layout that lacks the id.
		 */
		class ArticleItem extends RecyclerView.ViewHolder {
			@BindView(R.id.title) TextView title;
			@BindView(R.id.subtitle) TextView subtitle;
			@BindView(R.id.image) ImageView imageview;
			@BindView(R.id.root) CardView root;
			@BindView(R.id.btn_favorite) ImageView btn_favorite;
			@BindView(R.id.empty_text) TextView empty_text;

			ArticleItem(View v, boolean interactive) {
				super(v);
				ButterKnife.bind(this, v);

				if (interactive) {
					if (root != null) root.setCardBackgroundColor(clr_bg1);
					if (title != null) title.setTextColor(clr_text1);
					if (subtitle != null) subtitle.setTextColor(clr_text2);

					v.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							// The position is read at click time, so it reflects rows removed
							// since binding; a row being removed has none and ignores the tap.
							if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
							Helper.showArticleDetail(FavoritesActivity.this, v, favorite_articles.get(getAdapterPosition()));
						}
					});
				} else {
					if (empty_text != null) {
						empty_text.setTextColor(clr_text1);
						if (btn_favorite != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							btn_favorite.setImageTintList(ColorStateList.valueOf(empty_text.getCurrentTextColor()));

						}
					}
				}
			}
		}

		/**
		 * The item is read before removal so the global store is updated with the same object that
		 * leaves the local list.
		 */
		@Override public void onItemDismiss(int position) {
			boolean is_empty = false;

			if (showing_type == VIEW_ARTICLES) {
				DetailObj d = favorite_articles.get(position);
				Statics.addRemoveFavoriteArticle(d, false);
				favorite_articles.remove(position);
				is_empty = favorite_articles.size() == 0;
			} else if (showing_type == VIEW_PROPERTIES) {
				Property p = favorite_properties.get(position);
				Statics.addRemoveFavoriteProperty(p, false);
				favorite_properties.remove(position);
				is_empty = favorite_properties.size() == 0;
			}

			// Recomputes visibility, e.g. removing the last property while articles remain hides
			// the selector.
			setupView();
			// When the current list runs out, switch to the other section
			if (is_empty) {
				// Switching calls notifyDataSetChanged instead of notifyItemRemoved, because every
				// row changes; if both lists are now empty, setupView has already hidden the list.
				changeSection(showing_type != 0 ? 0 : 1);
			} else {
				notifyItemRemoved(position);
			}
		}
		/**
		 * Reordering is not supported; a drag changes nothing.
		 */
		@Override public void onItemMove(int fromPosition, int toPosition) {

		}
	}
}
