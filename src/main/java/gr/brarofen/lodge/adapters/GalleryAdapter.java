/*
 * Shows a list of ImageObject entries as image cards in a RecyclerView and opens an
 * ImageViewDialogFragment on the whole list when a card is tapped. Positions map straight to list
 * indices, with an offset of one reserved for an optional header view at position 0. Each holder,
 * bound to its views through ButterKnife, sets title, count and image height from the entry and
 * the adapter-wide is_header flag. It then loads the thumbnail through ImageDL, whose callback
 * hides the progress bar and shows the image only on success.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.secondary.ImageViewDialogFragment;
import gr.brarofen.lodge.objects.Album;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.objects.Translation;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Final and set to null by the only constructor, so hasHeader returns false and no position is
     * treated as a header view.
     */
    private final View header;
    private ArrayList<ImageObject> images;
    /**
     * Passed to every holder; true gives a taller image and hides the title container.
     */
    private boolean is_header;
    private final int ITEM_VIEW_TYPE_HEADER = 0;
    private final int ITEM_VIEW_TYPE_ITEM = 1;



    public GalleryAdapter(Context context, ArrayList<ImageObject> images, boolean is_header) {
        super();
        this.context = context;
        this.images = images;
        this.is_header = is_header;
        this.header = null;


    }

    private boolean hasHeader() {
        return header != null ? true : false;
    }

    private boolean isHeader(int position) {
        return hasHeader() && position == 0;
    }

    @Override
    public GalleryImageItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GalleryImageItem imageItem = null;
        // The header view is reused as is, and every other type inflates a fresh card with
        // attachToRoot false because RecyclerView attaches the view itself.
        if (hasHeader() && viewType == ITEM_VIEW_TYPE_HEADER) {
            imageItem = new GalleryImageItem(header);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_item, parent, false);
            imageItem = new GalleryImageItem(view);
        }

        return imageItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        GalleryImageItem item = (GalleryImageItem) holder;
        // With a header present every index shifts by one, e.g. position 3 binds images.get(2);
        // without one, position 3 binds images.get(3).
        item.setupTheItem(images.get(position - (hasHeader() ? 1 : 0)), is_header);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        }

        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, plus one row for a header when one is present.
        return (images == null ? 0 : images.size()) + (hasHeader() ? 1 : 0);
    }

    public class GalleryImageItem extends RecyclerView.ViewHolder {
        public boolean header;
        @BindView(R.id.image) ImageView imageView;
        @BindView(R.id.container) LinearLayout container;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.loadingProgress) ProgressBar progressBar;
        @BindView(R.id.count) TextView count;


        GalleryImageItem(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The tap casts context to AppCompatActivity, so a context of any other type throws
            // ClassCastException. The position is read at tap time, so it follows moves made after
            // binding.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppCompatActivity act = (AppCompatActivity) context;
                    FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                    ImageViewDialogFragment frag = ImageViewDialogFragment.newInstance(images, getAdapterPosition());
                    frag.show(ft, "");

                }
            });
        }

        /**
         * Accepts an ImageObject or an Album; for any other object the title and count stay empty
         * and the image stays null.
         */
        void setupTheItem(Object object, boolean is_header) {
            this.header = is_header;
            String the_title = "";
            String the_image = null;
            String the_count = "";

            ImageObject img_object = null;
            Album album_object = null;

            if(object instanceof ImageObject) {
                img_object = (ImageObject) object;
            }else if(object instanceof Album) {
                album_object = (Album) object;
            }

            if(img_object != null) {
                Translation tr = img_object.getTranslation();
                the_title = tr.getTitle();
            }else if(album_object != null) {
                Translation tr = album_object.getTranslation();
                the_title = tr.getTitle();
            }

            if(img_object != null) the_image = img_object.getFileThumb();
            // Only albums show a count, which is the size of their image list.
            if(album_object != null) the_count = Integer.toString(album_object.getImages().size());

            // A null title still shows the container; only an empty one hides it
            boolean show = !is_header && (the_title == null || the_title.length() > 0);
            Helper.setVisibilityTo(container, show);
            if(show) {
                title.setText(the_title);
                count.setText(the_count);
            }

            int width = Helper.getScreenSize(context).widthPixels;

            if(is_header) {
                // Header cards get width/1.6, e.g. 675 px on a 1080 px screen; others get half the
                // width plus 40, e.g. 580 px.
                int height = (int) (width / 1.6f);
                imageView.getLayoutParams().height = height;
            }else {
                imageView.requestLayout();
                int height = (width / 2) + 40;
                imageView.getLayoutParams().height = height;
            }
            imageView.requestLayout();

            // The completion hides the progress bar in every case and leaves the image visible
            // only when loading succeeded.
            ImageDL.get().setImage(the_image, imageView, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String url, boolean success) {
                    Helper.setVisibilityTo(progressBar, false);
                    Helper.setVisibilityTo(imageView, success);
                }
            });

        }

    }
}
