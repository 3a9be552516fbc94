/*
 * Connects the eleven annotated view fields of a menu product row holder to the views of its row
 * layout, and releases them again. The constructor resolves each field from the row's root view by
 * id, checking its type. unbind sets all eleven back to null and works only once per binding.
 */
package gr.brarofen.lodge.fragments.secondary;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.MyDisabledRecyclerView;

public class MenuProductsListFragment$MenuProductsAdapter$MenuProductItem_ViewBinding
    implements Unbinder {
  private MenuProductsListFragment.MenuProductsAdapter.MenuProductItem target;

  @UiThread
  public MenuProductsListFragment$MenuProductsAdapter$MenuProductItem_ViewBinding(
      MenuProductsListFragment.MenuProductsAdapter.MenuProductItem target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the row layout lacks that id or holds a
    // view of another type there. A layout mismatch therefore fails as soon as a holder is
    // created, before any row is bound.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.image_container = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'image_container'", RelativeLayout.class);
    target.text_container = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'text_container'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.offer_image = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'offer_image'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.unavailable = Utils.findRequiredViewAsType(source, R.id.unavailable, "field 'unavailable'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.marks_recycler = Utils.findRequiredViewAsType(source, R.id.marks_recycler, "field 'marks_recycler'", MyDisabledRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuProductsListFragment.MenuProductsAdapter.MenuProductItem target = this.target;
    // A null target means unbind already ran, and a second call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer keeps the holder reachable.
    this.target = null;

    target.root = null;
    target.image_container = null;
    target.text_container = null;
    target.progress = null;
    target.image = null;
    target.offer_image = null;
    target.title = null;
    target.subtitle = null;
    target.unavailable = null;
    target.price = null;
    target.marks_recycler = null;
  }
}
