/*
 * Binds a PropertyItemSimple holder to one inflated property card and fills seven fields: the
 * card, dark backdrop, title, subtitle, picture, logo and loading spinner. Each lookup fails if
 * the card lacks that id or holds another view type there. unbind sets all seven back to null.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class HomeFragment$PropertiesAdapter$PropertyItemSimple_ViewBinding implements Unbinder {
  private HomeFragment.PropertiesAdapter.PropertyItemSimple target;

  public HomeFragment$PropertiesAdapter$PropertyItemSimple_ViewBinding(
      HomeFragment.PropertiesAdapter.PropertyItemSimple target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.dark_bg = Utils.findRequiredViewAsType(source, R.id.dark_bg, "field 'dark_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // The imageview field takes the view whose id is image, and the error text names the field
    // rather than the id.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // progressBar is bound to the view whose id is loadingProgress, so the field name and the id
    // differ here too.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeFragment.PropertiesAdapter.PropertyItemSimple target = this.target;
    // unbind may run only once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.dark_bg = null;
    target.title = null;
    target.subtitle = null;
    target.imageview = null;
    target.logo = null;
    target.progressBar = null;
  }
}
