/*
 * Butterknife view binding for LanguagesActivity. The constructor finds each of the seven views by
 * resource ID under the given root and assigns it to the matching @BindView field. unbind later
 * nulls those fields and then lets the base binding clear its own.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class LanguagesActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private LanguagesActivity target;

    public LanguagesActivity_ViewBinding(LanguagesActivity target)
    {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LanguagesActivity_ViewBinding(LanguagesActivity target, View source)
    {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when a view is missing or of another type. The quoted text
        // names the field in that error.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitleText, "field 'subtitleText'", TextView.class);
        target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retryBtn, "field 'retryBtn'", Button.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.langs_recycler, "field 'recyclerView'", RecyclerView.class);
        target.choose_language = Utils.findRequiredViewAsType(source, R.id.choose_language, "field 'choose_language'", TextView.class);
        target.langs_container = Utils.findRequiredViewAsType(source, R.id.langs_container, "field 'langs_container'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        LanguagesActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleText = null;
        target.subtitleText = null;
        target.retryBtn = null;
        target.progress = null;
        target.recyclerView = null;
        target.choose_language = null;
        target.langs_container = null;

        // The base binding is cleared last, after this class's fields.
        super.unbind();
    }
}
