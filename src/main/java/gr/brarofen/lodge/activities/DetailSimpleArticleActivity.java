/*
 * Shows a DetailObj passed as the "SelectedItem" extra, with its title above a ViewPager over its
 * images, and closes at once when the extra is missing or of another type.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.ViewPagerImageZoomedAdapter;
import gr.brarofen.lodge.objects.DetailObj;

import java.io.Serializable;

public class DetailSimpleArticleActivity
        extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.title_text)
    TextView  title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_detail_article);
        Intent       intent  = getIntent();
        Serializable item    = intent.getSerializableExtra("SelectedItem");
        if (item instanceof DetailObj) {
            DetailObj detailObj = (DetailObj) item;
            // The back button and views are set up only for a valid item. Otherwise the activity
            // finishes without further setup.
            setBackButton();
            title_text.setTextColor(getResources().getColor(R.color.white));
            title_text.setText(detailObj.getTitle());
            // Keeps two pages on each side of the current one alive, so nearby images are not
            // rebuilt while swiping.
            pager.setOffscreenPageLimit(2);
            ViewPagerImageZoomedAdapter pagerAdapter = new ViewPagerImageZoomedAdapter(detailObj.getImages(), this);
            pager.setAdapter(pagerAdapter);
        }
        else {
            finish();
        }
    }
}
