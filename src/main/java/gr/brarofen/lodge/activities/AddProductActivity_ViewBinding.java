/*
 * Binds the product screen's views into the fields of an AddProductActivity and clears them again.
 * The constructor calls the base binding first, then looks up each view by its resource id and
 * stores it with the expected type. unbind reverses this: it releases the target, nulls every
 * field and then lets the base binding clear its own part. The constructors must run before
 * unbind, and unbind may run only once per binding.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;
import gr.brarofen.lodge.custom_views.MyDisabledRecyclerView;

public class AddProductActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddProductActivity target;

    /**
     * With no root view given, the window's decor view is used, so every lookup searches the whole
     * activity hierarchy.
     */
    public AddProductActivity_ViewBinding(AddProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The base binding runs first, so the inherited fields are set before these. Each lookup
     * checks the id and the view class. A view that is missing or of another type fails the
     * binding with an exception naming the field.
     */
    public AddProductActivity_ViewBinding(AddProductActivity target, View source) {
        super(target, source);

        this.target = target;

        target.confirm_button = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirm_button'", RelativeLayout.class);
        target.submit_image = Utils.findRequiredViewAsType(source, R.id.submit_image, "field 'submit_image'", AppCompatImageView.class);
        target.submit_text = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submit_text'", AppCompatButton.class);
        target.extra_price_txt = Utils.findRequiredViewAsType(source, R.id.extra_price_txt, "field 'extra_price_txt'", TextView.class);
        target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", AppCompatImageView.class);
        target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", AppCompatImageView.class);
        target.quantity_txt = Utils.findRequiredViewAsType(source, R.id.quantity_txt, "field 'quantity_txt'", TextView.class);
        target.total_txt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'total_txt'", TextView.class);
        target.extra_info_container = Utils.findRequiredViewAsType(source, R.id.extra_info_container, "field 'extra_info_container'", ViewGroup.class);
        // This field is filled from the extra_info_title id, not from an id matching its own name,
        // so renaming either side must keep the two paired.
        target.extra_notes_title = Utils.findRequiredViewAsType(source, R.id.extra_info_title, "field 'extra_notes_title'", TextView.class);
        target.extra_info = Utils.findRequiredViewAsType(source, R.id.extra_info, "field 'extra_info'", TextInputEditText.class);

        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
        target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
        // The loading_view field is bound from the layout id "loading". Another screen's layout
        // uses the id "loading_view" for the same field name.
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading_view'", RelativeLayout.class);
        target.price_container = Utils.findRequiredViewAsType(source, R.id.price_container, "field 'price_container'", LinearLayout.class);
        target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", LinearLayout.class);
        target.counter_container = Utils.findRequiredViewAsType(source, R.id.counter_container, "field 'counter_container'"
                , RelativeLayout.class);

        // The lookup expects the custom MyDisabledRecyclerView class, so the layout must declare
        // that class at this id or the typed lookup fails.
        target.marks_recycler = Utils.findRequiredViewAsType(source, R.id.marks_recycler, "field 'marks_recycler'"
                , MyDisabledRecyclerView.class);

        target.product_options_title = Utils.findRequiredViewAsType(source, R.id.product_options_title, "field 'product_options_title'", TextView.class);
        target.options_required = Utils.findRequiredViewAsType(source, R.id.options_required, "field 'options_required'", TextView.class);
        target.radio_product_options = Utils.findRequiredViewAsType(source, R.id.radio_product_options, "field 'radio_product_options'", RecyclerView.class);

        target.options_container = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'options_container'", LinearLayout.class);
        target.required_options_container = Utils.findRequiredViewAsType(source, R.id.required_options_container, "field 'required_options_container'", ViewGroup.class);

    }

    @Override
    public void unbind() {
        // Reading the target and nulling it before anything else makes a second unbind call throw
        // instead of clearing the fields twice.
        AddProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the activity keeps no view
        // references after unbinding. A field added above must also be cleared in this list.
        target.confirm_button = null;
        target.submit_image = null;
        target.submit_text = null;
        target.extra_price_txt = null;
        target.minus = null;
        target.plus = null;
        target.quantity_txt = null;
        target.total_txt = null;
        target.extra_info_container = null;
        target.extra_info = null;
        target.extra_notes_title = null;

        target.description = null;
        target.main_container = null;
        target.scroller = null;
        target.loading_view = null;
        target.price_container = null;
        target.normal = null;
        target.counter_container = null;
        target.marks_recycler = null;

        target.product_options_title = null;
        target.options_required = null;
        target.radio_product_options = null;
        target.options_container = null;
        target.required_options_container = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
