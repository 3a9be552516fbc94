/*
 * Connects the six view fields of a PlayStoreCategoryContainerItem holder to the views in its item
 * layout, looking each one up by resource id. The constructor does the lookups and remembers the
 * holder, and unbind releases them again; unbind works only once per binding.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class CategoryArticlesRecyclerAdapter$PlayStoreCategoryContainerItem_ViewBinding implements Unbinder {
  private CategoryArticlesRecyclerAdapter.PlayStoreCategoryContainerItem target;

  public CategoryArticlesRecyclerAdapter$PlayStoreCategoryContainerItem_ViewBinding(
      CategoryArticlesRecyclerAdapter.PlayStoreCategoryContainerItem target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // there has another type. A layout missing any of these ids therefore cannot produce a
    // half-bound holder.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.padding_bottom_view = Utils.findRequiredView(source, R.id.padding_bottom_view, "field 'padding_bottom_view'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);
    target.play_store_items_recycler = Utils.findRequiredViewAsType(source, R.id.play_store_items_recycler, "field 'play_store_items_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryArticlesRecyclerAdapter.PlayStoreCategoryContainerItem target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields of an
    // already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.padding_bottom_view = null;
    target.title = null;
    target.subtitle = null;
    target.readMore = null;
    target.play_store_items_recycler = null;
  }
}
