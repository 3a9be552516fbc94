/*
 * A RecyclerView holder for the loading row at the end of a list.
 */
package gr.brarofen.lodge.custom_views;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.R;

public class LoadingItem extends RecyclerView.ViewHolder {

    @BindView(R.id.progressBar) ProgressBar progressBar;

    public LoadingItem(View view) {
        super(view);
        // ButterKnife fills progressBar here through LoadingItem_ViewBinding.
        ButterKnife.bind(this, view);
    }

    public void onBindViewHolder() {
        progressBar.setIndeterminate(true);
    }

    /**
     * Static, so an adapter can inflate the row before any holder exists.
     */
    public static int getLayoutRes() {
        return R.layout.layout_loading_item;
    }

}
