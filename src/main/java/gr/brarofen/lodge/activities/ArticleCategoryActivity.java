/*
 * Shows one article category. The category comes from the launching intent's extras, its title
 * becomes the screen title, and a fragment built for it fills the container.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.DetailObj;

public class ArticleCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_category);

        // The activity finishes at once if there are no extras or if no "SelectedCategory" object
        // is present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setBackButton();
            DetailObj cat_obj = (DetailObj) extras.get("SelectedCategory");
            if (cat_obj != null) {
                setTitle(cat_obj.getTitle());

                // replace swaps out any fragment already in the container, so it holds only this
                // category's fragment.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, BaseFragment.newInstance(4, cat_obj))
                        .commit();
            } else finish();
        } else finish();
    }
}
