/*
 * Attaches the title text and image views of a language row to the holder by id, and nulls them
 * again on unbind.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class LanguagesAdapter$LanguageItem_ViewBinding implements Unbinder {

    private LanguagesAdapter.LanguageItem target;

    public LanguagesAdapter$LanguageItem_ViewBinding(LanguagesAdapter.LanguageItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
    }

    @Override
    public void unbind() {
        LanguagesAdapter.LanguageItem target = this.target;
        // Unbinding twice throws; the target reference is released before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.imageview = null;
    }
}
