/*
 * Base admin screen that shows the app's general-use logo image or, when there is no logo, the
 * current page title as text, along with a loading overlay. setLogo picks exactly one of the image
 * or the text from the logo string. showLoading sets the inherited flag that stops the admin PIN
 * dialog from opening while loading, and the admin menu button is switched off for these screens.
 */
package gr.brarofen.lodge.activities.Admin._Root_;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.utilities.ImageDL;

import trikita.log.Log;

/*
    Shows a logo and if not provided it shows a text (the current page title)
    The main view may (Optional) be a RecyclerView
 */

public class AdminRootLogoAndTextActivity extends AdminViewRootVC {

    /**
     * Layouts without this id leave it null, so subclasses must check it before use.
     */
    @Nullable @BindView(R.id.recycler) protected RecyclerView recycler;   // Optional view
    @BindView(R.id.loading_view) protected RelativeLayout loading_view;
    @BindView(R.id.logo) protected ImageView logo;
    @BindView(R.id.logo_text) protected TextView logo_text;

    protected void setLogo(ImageView img, TextView txt) {
        Log.e("CURRENT = " + Helper.currentPageID() + " -- " + Statics.currentAppData().getId() + " -- " + Statics.currentAppData().getLogo() );
        String logoForGeneralUse = Statics.currentAppData().getLogoForGeneralUse();
        // The logo string must not be null; an empty string means no logo, and the title text is
        // shown instead.
        boolean hasLogo = logoForGeneralUse.length() > 0;
        Helper.setVisibilityTo(img, hasLogo);
        Helper.setVisibilityTo(txt, !hasLogo);
        if (hasLogo && img != null) ImageDL.get().setImage(logoForGeneralUse, img);
        else if (txt !=null) {
            txt.setTextColor(clr_text1);
            // Falls back to empty text when there is no current page.
            txt.setText(Helper.currentPage() != null ? Helper.currentPage().getTitle() : "");
            Helper.setVisibilityToTextView(txt);
        }
    }

    public void showLoading(boolean is_loading) {
        // While true, showAdminPIN in AdminViewRootVC returns without opening the dialog.
        this.is_loading = is_loading;
        Helper.setVisibilityTo(loading_view, is_loading);
    }


    @Override
    protected boolean setupAdminBtn() {
        // Returning false makes onCreateOptionsMenu skip the options item and defer to the parent
        // menu.
        return false;
    }

}
