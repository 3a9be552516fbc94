/*
 * Looks up the languages screen's container and language list by id, after the parent binding has
 * done its own lookups. unbind clears both fields, then the parent's, and throws if it is called a
 * second time.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin._Root_.AdminRootLogoAndTextActivity_ViewBinding;

public class AdminFABLanguagesActivity_ViewBinding extends AdminRootLogoAndTextActivity_ViewBinding {
  private AdminFABLanguagesActivity target;

  @UiThread
  public AdminFABLanguagesActivity_ViewBinding(AdminFABLanguagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminFABLanguagesActivity_ViewBinding(AdminFABLanguagesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    // The recyclerView field is bound to the langs_recycler id, and a missing view throws, as it
    // does for container.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.langs_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdminFABLanguagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.recyclerView = null;

    super.unbind();
  }
}
