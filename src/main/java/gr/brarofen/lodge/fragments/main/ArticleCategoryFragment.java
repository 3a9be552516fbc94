/*
 * Shows one article category as a vertical list of sections. When the category held by the base
 * fragment has neither subcategories nor articles, it first fetches the category's details from
 * the server. setupView sets the title and calls setupData, which picks the list mode. After a
 * fetch, onNext replaces the_category and calls setupData again, and the fetched flag keeps a
 * still-empty reply from fetching again. CategoriesAdapter turns each DetailObj into a section
 * whose nested recycler lists its content, either as a linear list or strip, or as a two-column
 * masonry grid.
 */
package gr.brarofen.lodge.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.adapters.CategoryArticlesRecyclerAdapter;
import gr.brarofen.lodge.adapters.MasonryAdapter;
import gr.brarofen.lodge.custom_views.SpacesItemDecoration;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.CategoryDetailsResponse;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class ArticleCategoryFragment extends BaseFragment
{
	@BindView(R.id.recycler) RecyclerView recycler;
	@BindView(R.id.category_desc) TextView category_desc;
	@BindView(R.id.loading_view) RelativeLayout loading_view;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate( R.layout.fragment_article_category, container, false );
		ButterKnife.bind( this, view );

		setupView( view );
		return view;
	}

	@Override protected void setupView( View view )
	{
		super.setupView( view );

		// the_category comes from BaseFragment and may be null. In that case the title is empty
		// and setupData returns at once.
		String the_title = ! (the_category == null) ?
				the_category.getTitle() : "";
		setTitle( the_title );
		setupData();
	}

	private void showLoading( boolean show )
	{
		Helper.setVisibilityTo( recycler, ! show );
		Helper.setVisibilityTo( loading_view, show );
	}

	/** Set once the category details were asked for, so an empty category is fetched only once. */
	private boolean fetched = false;

	/**
	 * After a fetch this runs again with the category returned by the server. If that category is
	 * null, nothing is built; if it is still empty, it is not fetched again.
	 */
	private void setupData()
	{
		if ( the_category == null )
		{
			return;
		}
		// Subcategories are checked first, so a category that has both subcategories and articles
		// is shown in subcategory mode.
		if ( the_category.getSubcategories() != null && the_category.getSubcategories().size() > 0 )
		{
			Log.e("ArticleCategory::: "+the_category.getId()+" Subcategories");
			setupListView( false );
		}
		else if ( the_category.getArticles() != null && the_category.getArticles().size() > 0 )
		{
			Log.e("ArticleCategory::: "+the_category.getId()+" Articles");
			setupListView( true );
		}
		else if ( ! fetched )
		{
			getTheData();
		}
	}
	private void getTheData()
	{
		fetched = true;
		showLoading( true );
		// Loading is shown before the request. Both onError and onNext hide it again, while
		// onCompleted does nothing.
		new RetrofitManager( getContext(), new Observer<CategoryDetailsResponse>()
		{
			@Override
			public void onCompleted()
			{ }
			@Override public void onError( Throwable e )
			{
				Helper.showToast( e.getLocalizedMessage() );
				showLoading( false );
			}
			@Override public void onNext( CategoryDetailsResponse obj )
			{
				String error = obj.getError();
				// A reply with a non-empty error string keeps the old category and only shows the
				// toast. getError is used without a null check.
				if ( error.length() > 0 )
				{
					Helper.showToast( error, 0 );
				}
				else
				{
					the_category = obj.getCategory();
					setupData();
				}
				// This runs on both branches, so the loading view is hidden whether or not the
				// category was replaced.
				showLoading( false );
			}
		} ).getCategoryDetails( the_category.getId() );
	}
	/**
	 * Chooses what the outer list holds. For example, a masonry category with 3 subcategories and
	 * is_for_articles false gives an outer list of those 3 subcategories, with the category
	 * description shown above it. Any non-masonry category, or any call in article mode, gives a
	 * one-item list holding the category itself, and that item's nested recycler lists its
	 * contents.
	 */
	private void setupListView( boolean is_for_articles )
	{
		boolean not_masonry = ! the_category.category_view_masonry();
		Log.e( "ArticleCategory::: "+the_category.getId()+" not masonry=" + not_masonry );

		ArrayList<DetailObj> detail_objs;
		if ( not_masonry || is_for_articles )
		{
			detail_objs = new ArrayList<>();
			detail_objs.add( the_category );
		}
		else
		{
			detail_objs = the_category.getSubcategories();

			category_desc.setText( the_category.getDescription() );
			category_desc.setTextColor( clr_text1 );
			Helper.setVisibilityToTextView( category_desc );
		}

		boolean are_thumbs = the_category.category_view_boxes();
		boolean has_items = detail_objs != null && detail_objs.size() > 0;
		Helper.setVisibilityTo( recycler, has_items );
		if ( has_items )
		{
			// The outer list always uses a vertical linear layout. The masonry or strip layout is
			// chosen per section in onBindViewHolder.
			recycler.setLayoutManager( new LinearLayoutManager( getContext(), RecyclerView.VERTICAL, false ) );
			recycler.setAdapter( new CategoriesAdapter( detail_objs, are_thumbs, not_masonry ) );
		}
	}

	/**
	 * Binds each DetailObj to a section with an optional image and a nested recycler. not_masonry
	 * picks both the row layout and the nested layout manager, and is_thumbs forces the nested
	 * lists to be vertical.
	 */
	class CategoriesAdapter extends RecyclerView.Adapter
	{
		private ArrayList<DetailObj> dataArray;
		private boolean is_thumbs;
		private boolean not_masonry;

		CategoriesAdapter( ArrayList<DetailObj> array, boolean is_thumbs, boolean not_masonry )
		{
			this.dataArray = array;
			this.is_thumbs = is_thumbs;
			this.not_masonry = not_masonry;
		}

		@Override public int getItemCount()
		{
			return this.dataArray == null ? 0 : this.dataArray.size();
		}

		@Override public ArticleCategorySection onCreateViewHolder( ViewGroup parent, int viewType )
		{
			ViewGroup item = (ViewGroup)LayoutInflater.from( parent.getContext() ).inflate(
					not_masonry ?
							R.layout.item_article_category:
							R.layout.item_article_masonry_category,
					parent, false
			);

			return new ArticleCategorySection( item );
		}
		@Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position )
		{
			final ArticleCategorySection item = (ArticleCategorySection)holder;
			DetailObj obj = this.dataArray.get( position );
			// Non-masonry sections hold the_category itself, whose title setupView already passed
			// to setTitle, and their title text is left empty. Masonry sections show each
			// subcategory's own title.
			item.title.setText( not_masonry ? "" : obj.getTitle() );
			item.subtitle.setText( obj.getDescription() );
			Helper.setVisibilityToTextView( item.title );
			Helper.setVisibilityToTextView( item.subtitle );

			String image_url = obj.getFirstImage();
			// getFirstImage is used without a null check. An empty string means no image, and then
			// the whole image container is hidden.
			boolean has_image = image_url.length() > 0;
			Helper.setVisibilityTo( item.image_container, has_image );
			if ( has_image )
			{
				// While the image loads, the image view is hidden and the spinner is shown. The
				// callback shows the container and the image only on success, hides the whole
				// container on failure, and always hides the spinner.
				Helper.setVisibilityTo( item.image, false );
				Helper.setVisibilityTo( item.loadingProgress, true );
				ImageDL.get().setImage( image_url, item.image, new ImageDL.ImageDLCompletion()
				{
					@Override
					public void completed( String url, boolean success )
					{
						Helper.setVisibilityTo( item.image_container, success );
						Helper.setVisibilityTo( item.image, success );
						Helper.setVisibilityTo( item.loadingProgress, false );
					}
				} );
			}

			// This padding is used only by the masonry branch: in full as the nested list's side
			// padding, and halved as the item spacing.
			final int dimens = Helper.getResDimens( getContext(), R.dimen.views_padding);
			if ( not_masonry )
			{
				CategoryArticlesRecyclerAdapter adapter = new CategoryArticlesRecyclerAdapter( getActivity(), obj );
				// The nested list is vertical when its adapter lists subcategories or the category
				// uses boxes. Otherwise it is a horizontal strip.
				int scroll_orientation = adapter.isIs_for_subcategories() || is_thumbs ?
						RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
				if ( scroll_orientation == RecyclerView.VERTICAL )
				{
					// A vertical nested list has nested scrolling turned off and wraps its content
					// height, so the outer recycler does the scrolling.
					item.articles_recycler.setNestedScrollingEnabled( false );
					item.articles_recycler.setLayoutParams( new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
					) );
				}

				item.articles_recycler.setLayoutManager(
						new LinearLayoutManager( getContext(), scroll_orientation, false )
				);
				item.articles_recycler.setAdapter( adapter );
			}
			else // Masonry
			{
				// Masonry sections lay their content out in two staggered vertical columns.
				item.articles_recycler.setLayoutManager( new StaggeredGridLayoutManager(
						2,
						StaggeredGridLayoutManager.VERTICAL
				) );
				item.articles_recycler.setPadding( dimens, 0, dimens, 0 );
				item.articles_recycler.setAdapter( new MasonryAdapter( getActivity(), obj ) );
				// A recycled row keeps its decoration, so it is added only once.
				if ( item.articles_recycler.getItemDecorationCount() == 0 )
					item.articles_recycler.addItemDecoration( new SpacesItemDecoration( dimens/2 ) );
			}
		}

		/**
		 * Holds a section's views and applies the fragment's theme colours once, when the holder
		 * is created, not on every bind. text_container gets a background only when the row layout
		 * has one.
		 */
		class ArticleCategorySection extends RecyclerView.ViewHolder {
			@BindView(R.id.articles_recycler) RecyclerView articles_recycler;
			@BindView(R.id.image_container) ViewGroup image_container;
			@BindView(R.id.image) ImageView image;
			@BindView(R.id.title) TextView title;
			@BindView(R.id.subtitle) TextView subtitle;
			@BindView(R.id.text_container) ViewGroup text_container;
			@BindView(R.id.loadingProgress) ProgressBar loadingProgress;

			ArticleCategorySection( View view )
			{
				super( view );
				ButterKnife.bind( this, view );
				title.setTextColor( clr_text1 );
				subtitle.setTextColor( clr_text2 );
				if ( text_container != null )
				{
					text_container.setBackgroundColor( clr_bg1 );
				}
			}
		}
	}
}
