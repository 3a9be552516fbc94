/*
 * Binds the detail screen's web view from the view with id main_desc after the base bindings. On
 * unbind it nulls that field before the base unbind runs.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class TextDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TextDetailActivity target;

  public TextDetailActivity_ViewBinding(TextDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextDetailActivity_ViewBinding(TextDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.main_desc, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    TextDetailActivity target = this.target;
    // Unbinding twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
