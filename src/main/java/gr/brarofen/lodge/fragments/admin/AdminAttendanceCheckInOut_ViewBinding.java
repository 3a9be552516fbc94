/*
 * Fills the check-in/out dialog's view fields by id from the inflated view and clears them again
 * on unbind. findRequiredViewAsType throws when an id is missing or has the wrong view type, so
 * the layout must contain all nine views. unbind nulls the same fields and forgets the target, so
 * a second call throws IllegalStateException.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.RoundTextureView;

public class AdminAttendanceCheckInOut_ViewBinding implements Unbinder {
    private AdminAttendanceCheckInOut target;

    /**
     * Runs when ButterKnife.bind is called in onCreateView, before setupView uses any of these
     * fields.
     */
    public AdminAttendanceCheckInOut_ViewBinding(AdminAttendanceCheckInOut target, View source) {
        this.target = target;

        target.camera_container = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'camera_container'", FrameLayout.class);
        target.texture_preview = Utils.findRequiredViewAsType(source, R.id.texture_preview, "field 'texture_preview'", RoundTextureView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", CardView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
        target.checkInOutBtn = Utils.findRequiredViewAsType(source, R.id.checkInOutBtn, "field 'checkInOutBtn'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        AdminAttendanceCheckInOut target = this.target;
        // Guards against unbinding twice, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.camera_container = null;
        target.texture_preview = null;
        target.root = null;
        target.bg = null;
        target.title = null;
        target.subtitle = null;
        target.cancelBtn = null;
        target.loading_view = null;
        target.checkInOutBtn = null;
    }
}
