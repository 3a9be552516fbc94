/*
 * Binds the view fields of BookingsListActivity with ButterKnife, and clears them again on unbind.
 * Ids marked optional are looked up with findOptionalViewAsType and stay null when absent, while
 * required ids use findRequiredViewAsType. The one-argument constructor uses the window's decor
 * view as the place to search.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

import info.hoang8f.android.segmented.SegmentedGroup;

public class BookingsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private BookingsListActivity target;

  @UiThread
  public BookingsListActivity_ViewBinding(BookingsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingsListActivity_ViewBinding(BookingsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.control = Utils.findOptionalViewAsType(source, R.id.control, "field 'control'", SegmentedGroup.class);
    // Looked up with a plain findViewById because the field is typed View, so it is null when the
    // layout lacks it.
    target.synopsis_container = source.findViewById(R.id.synopsis_container);
    target.total_days = Utils.findOptionalViewAsType(source, R.id.total_days, "field 'total_days'", TextView.class);
    target.total_amount = Utils.findOptionalViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.total_days_prev = Utils.findOptionalViewAsType(source, R.id.total_days_prev, "field 'total_days_prev'", TextView.class);
    target.total_amount_prev = Utils.findOptionalViewAsType(source, R.id.total_amount_prev, "field 'total_amount_prev'", TextView.class);
    target.turnover_title = Utils.findOptionalViewAsType(source, R.id.turnover_title, "field 'turnover_title'", TextView.class);
    target.total_days_title = Utils.findOptionalViewAsType(source, R.id.total_days_title, "field 'total_days_title'", TextView.class);
    target.btn_filter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btn_filter'", ImageView.class);
    target.btn_season = Utils.findRequiredViewAsType(source, R.id.btn_season, "field 'btn_season'", ImageView.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookingsListActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.control = null;
    target.synopsis_container = null;
    target.total_days = null;
    target.total_amount = null;
    target.total_days_prev = null;
    target.total_amount_prev = null;
    target.turnover_title = null;
    target.total_days_title = null;
    target.btn_filter = null;
    target.btn_season = null;
    target.list_recycler = null;
    target.loading_view = null;

    // The base class clears its own bindings after this class has cleared the activity's fields.
    super.unbind();
  }
}
