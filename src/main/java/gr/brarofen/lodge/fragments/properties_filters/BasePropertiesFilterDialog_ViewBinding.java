/*
 * Assigns the filter dialog's bound fields from the inflated layout and nulls them in unbind.
 * Subclass bindings call this constructor first and this unbind last. Root, title, Save and Clear
 * are required and fail binding with the field name if the layout lacks them, while recycler and
 * search_bar may be absent.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

/**
 * Binds the views every filter dialog layout has (root, title, Save, Clear) and the optional list
 * and search bar, which stay null when the layout has none.
 */
public class BasePropertiesFilterDialog_ViewBinding implements Unbinder {
  private BasePropertiesFilterDialog target;

  @UiThread
  public BasePropertiesFilterDialog_ViewBinding(BasePropertiesFilterDialog target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clearBtn, "field 'clearBtn'", TextView.class);
    // Optional lookups give null, which is why the dialog checks search_bar for null before use.
    target.recycler = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.search_bar = Utils.findOptionalViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePropertiesFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.saveBtn = null;
    target.clearBtn = null;
    target.recycler = null;
    target.search_bar = null;
  }
}
