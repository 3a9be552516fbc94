/*
 * Connects InformationActivity's view fields to the views of its layout and later clears them. The
 * constructor looks up each view by id with its expected type, and unbind sets every field back to
 * null. The base binding class handles the fields that BaseActivity declares, binding them first
 * and clearing them last.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class InformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null so that a second unbind can be detected.
   */
  private InformationActivity target;

  public InformationActivity_ViewBinding(InformationActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    // The base class binds its own fields first, before this class fills InformationActivity's
    // fields.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view is not of the given class. The layout and these types must therefore stay in step.
    target.top_container = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'top_container'", RelativeLayout.class);
    target.bottom_container = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottom_container'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", RoundedImageView.class);
    target.info_title = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'info_title'", TextView.class);
    target.info_subtitle = Utils.findRequiredViewAsType(source, R.id.info_subtitle, "field 'info_subtitle'", TextView.class);
    target.info_profession = Utils.findRequiredViewAsType(source, R.id.info_profession, "field 'info_profession'", TextView.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", ScrollView.class);
    target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
    target.main_desc = Utils.findRequiredViewAsType(source, R.id.main_desc, "field 'main_desc'", WebView.class);
    target.btn_email = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'btn_email'", AppCompatImageView.class);
    target.btn_phone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btn_phone'", AppCompatImageView.class);
    target.btn_web = Utils.findRequiredViewAsType(source, R.id.btn_web, "field 'btn_web'", AppCompatImageView.class);
    target.btn_address = Utils.findRequiredViewAsType(source, R.id.btn_address, "field 'btn_address'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // Unbinding twice is an error, detected through the cleared target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_container = null;
    target.bottom_container = null;
    target.logo = null;
    target.info_title = null;
    target.info_subtitle = null;
    target.info_profession = null;
    target.scroller = null;
    target.main_container = null;
    target.main_desc = null;
    target.btn_email = null;
    target.btn_phone = null;
    target.btn_web = null;
    target.btn_address = null;

    // Fields of this class are cleared before the base class clears its own, the reverse of the
    // binding order.
    super.unbind();
  }
}
