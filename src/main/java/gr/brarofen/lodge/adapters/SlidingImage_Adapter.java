/*
 * Supplies pages of property images to a looping pager; each page shows a thumbnail and a progress
 * bar until the download finishes. The adapter can be built from an activity or a fragment, and
 * either way it resolves a context for inflating pages, falling back to the application context.
 * Tapping a page opens ImageViewDialogFragment over the whole image list at that page's position.
 * The fragment's manager is used when the adapter was built from a fragment, and the activity's
 * otherwise.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.demono.adapter.InfinitePagerAdapter;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.secondary.ImageViewDialogFragment;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class SlidingImage_Adapter extends InfinitePagerAdapter {

    /**
     * Host fragment when built from a fragment; null otherwise, which makes taps use the
     * activity's manager instead.
     */
    private Fragment context;
    private LayoutInflater inflater;
    private ArrayList<ImageObject> imagesArray;
    private AppCompatActivity contextActivity;

    private Context the_context;

    public SlidingImage_Adapter(AppCompatActivity contextActivity, ArrayList<ImageObject> imagesArray) {
        this.contextActivity = contextActivity;
        this.imagesArray = imagesArray;

        if (contextActivity != null) {
            the_context = contextActivity;
        } else {
            the_context = Helper.appCtx();
        }
        inflater = LayoutInflater.from(the_context);
    }

    public SlidingImage_Adapter(Fragment c, ArrayList<ImageObject> imagesArray) {
        this.context = c;
        this.imagesArray = imagesArray;

        // A fragment that is not yet attached has no context, which is one case where the
        // application context is used.
        the_context =context != null ? context.getContext() : null;

        if (the_context == null) {
            the_context = Helper.appCtx();
        }
        inflater = LayoutInflater.from(the_context);
    }

    @Override
    public int getItemCount() {
        return imagesArray == null ? 0 : imagesArray.size();
    }

    @Override
    public View getItemView(final int position, View view, ViewGroup container) {
        // A new page is inflated on every call, and the passed-in view is not reused.
        View imageLayout = inflater.inflate(R.layout.sliding_images_layout, container, false);

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = null;
                if (context != null) {
                    fm = context.getFragmentManager();
                } else if (contextActivity != null) {
                    fm = contextActivity.getSupportFragmentManager();
                }

                if (fm != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    ImageViewDialogFragment dialog_frag = ImageViewDialogFragment.newInstance(imagesArray, position);
                    dialog_frag.show(transaction, "");
                }
            }
        });

        // The position indexes imagesArray directly, so it must stay below getItemCount.
        ImageObject obj = imagesArray.get(position);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loadingProgress);

        // Only the thumbnail is loaded here. The callback hides the progress bar either way and
        // shows the image only if the load succeeded.
        ImageDL.get().setImage(obj.getFileThumb(), imageView, new ImageDL.ImageDLCompletion() {
            @Override
            public void completed(String path, boolean success) {
                Helper.setVisibilityTo(progressBar, false);
                Helper.setVisibilityTo(imageView, success);
            }
        });

        return imageLayout;
    }
}
