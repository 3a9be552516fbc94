/*
 * Shows one album passed in the intent extras under "SelectedItem": its title, its description
 * when non-empty, and its images in a two-column grid. The album must arrive as a Serializable
 * Album; with no extras or no such entry the activity finishes at once. Spacing comes from the
 * gallery_spacing dimension together with the image count.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.GalleryAdapter;
import gr.brarofen.lodge.custom_views.ColumnItemSpaceDecoration;
import gr.brarofen.lodge.objects.Album;
import gr.brarofen.lodge.objects.ImageObject;

import java.util.ArrayList;

import trikita.log.Log;

public class GalleryActivity extends BaseActivity {
    private Album gallery;




    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		setBackButton();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Yields null when the key is absent, which leads to finish() below.
            gallery = (Album) extras.getSerializable("SelectedItem");
        }

        if (gallery != null) {
        	Log.v("GalleryActivity", "THE GALLERY = "+gallery.getTranslation().getTitle());

        	setTitle(gallery.getTranslation().getTitle());
            TextView album_description = (TextView) findViewById(R.id.album_description);
            String desc = gallery.getTranslation().getDescription();
            // An empty description hides the view; getDescription must return non-null here or
            // length() fails.
            boolean has_desc = desc.length() > 0;
            if (has_desc) {
                album_description.setText(desc);
                album_description.setTextColor(clr_text2);
            }
            Helper.setVisibilityTo(album_description, has_desc);



            RecyclerView grid_view = (RecyclerView) findViewById(R.id.grid_view);
            grid_view.setLayoutManager(new GridLayoutManager(this, 2));

            ArrayList<ImageObject> images = gallery.getImages();
            // Despite its name this holds the number of images, 0 when the list is null, not the
            // grid's span of 2.
            int column_count = images != null ? images.size() : 0;

            grid_view.addItemDecoration(new ColumnItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.gallery_spacing), column_count));
            grid_view.setAdapter(new GalleryAdapter(GalleryActivity.this, images ,false));
        } else {
            // Without an album there is nothing to show, so the screen closes.
            finish();
        }

	}

}
