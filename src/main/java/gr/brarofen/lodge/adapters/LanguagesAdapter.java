/*
 * Lists the languages passed in, each row showing its value text and an image loaded through
 * ImageDL. A tap on a row hands that row's LanguageObject to the listener, which decides what to
 * do with it. The list is kept as given, not copied, so later changes to it appear only after the
 * caller notifies the adapter.
 */
package gr.brarofen.lodge.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.LanguageItem> {

    protected LanguagesAdapterListener listener;
    private ArrayList<LanguageObject> availableContentLangs;

    public LanguagesAdapter(ArrayList<LanguageObject> langs, LanguagesAdapterListener listener) {
        this.availableContentLangs = langs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of failing.
        return availableContentLangs == null ? 0 : availableContentLangs.size();
    }

    @Override
    public LanguageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        return new LanguageItem(root);
    }

    @Override
    public void onBindViewHolder(LanguageItem holder, int position) {
        LanguageObject obj = availableContentLangs.get(position);
        holder.title.setText(obj.getValue());
        // The image is set on every bind because holders are reused for other languages as the
        // list scrolls.
        ImageDL.get().setImage(obj.getImage(),holder.imageview);
    }

    public interface LanguagesAdapterListener {
        void selectedLang(LanguageObject lang);
    }

    class LanguageItem extends RecyclerView.ViewHolder {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.image) ImageView imageview;

        LanguageItem(View root){
            super(root);
            ButterKnife.bind(this, root);
            title.setTextColor(Helper.text1_color());
            // With no listener, rows get no click handler at all.
            if(listener != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time so the tap maps to the row's
                        // current place in the list.
                        listener.selectedLang(availableContentLangs.get(getAdapterPosition()));
                    }
                });
            }
        }

    }
}
