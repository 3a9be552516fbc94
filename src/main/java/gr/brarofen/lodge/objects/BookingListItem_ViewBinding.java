/*
 * Connects the views of an inflated booking list item layout to the matching fields of a
 * BookingListItem. The constructor does every lookup once, and unbind() later nulls the same
 * fields. Views the item cannot work without are fetched with the required lookups. Views a layout
 * variant may leave out are fetched with optional lookups or with plain findViewById.
 */
package gr.brarofen.lodge.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import gr.brarofen.lodge.R;

public class BookingListItem_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(). unbind() uses it both to reach the
   * fields and to detect a second call.
   */
  private BookingListItem target;

  public BookingListItem_ViewBinding(BookingListItem target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is missing from source or the view is not of
    // the given class. Each message string names the field for that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.booking_source_img_circle = Utils.findRequiredView(source, R.id.booking_source_img_circle, "field 'booking_source_img_circle'");
    target.booking_source_img = Utils.findRequiredViewAsType(source, R.id.booking_source_img, "field 'booking_source_img'", ImageView.class);
    target.booking_source_title = Utils.findRequiredViewAsType(source, R.id.booking_source_title, "field 'booking_source_title'", TextView.class);
    // Optional lookups leave the field null when the layout has no such id. BookingListItem must
    // null-check propertyName, buyerEmail, buyerPhone, nights, total and status before use.
    target.propertyName = Utils.findOptionalViewAsType(source, R.id.propertyName, "field 'propertyName'", TextView.class);
    target.buyerName = Utils.findRequiredViewAsType(source, R.id.buyerName, "field 'buyerName'", TextView.class);
    target.buyerEmail = Utils.findOptionalViewAsType(source, R.id.buyerEmail, "field 'buyerEmail'", TextView.class);
    target.buyerPhone = Utils.findOptionalViewAsType(source, R.id.buyerPhone, "field 'buyerPhone'", TextView.class);
    target.nights = Utils.findOptionalViewAsType(source, R.id.nights, "field 'nights'", TextView.class);
    target.total = Utils.findOptionalViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.status = Utils.findOptionalViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", TextView.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tagListView, "field 'tagListView'", TagContainerLayout.class);
    // Untyped lookups with no required check, so line_v_start and line_v_end are also null when
    // absent.
    target.line_v_start = source.findViewById(R.id.line_v_start);
    target.line_v_end = source.findViewById(R.id.line_v_end);
  }

  @Override
  public void unbind() {
    BookingListItem target = this.target;
    // A second unbind() fails here rather than silently re-clearing an item that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so its state reads as cleared even though the
    // nulling below follows.
    this.target = null;

    // Nulling every field bound above releases the views from the item once its layout is
    // discarded.
    target.root = null;
    target.booking_source_img_circle = null;
    target.booking_source_img = null;
    target.booking_source_title = null;
    target.propertyName = null;
    target.buyerName = null;
    target.buyerEmail = null;
    target.buyerPhone = null;
    target.nights = null;
    target.total = null;
    target.status = null;
    target.dates = null;
    target.tagListView = null;
    target.line_v_start = null;
    target.line_v_end = null;
  }
}
