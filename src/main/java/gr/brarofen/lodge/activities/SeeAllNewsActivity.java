/*
 * Lists news items from the Statics page details and loads more from the API when the user scrolls
 * to the bottom. onCreate hides the news container when there is no news and only then sets up the
 * list, so the scroll listener that triggers loadNextDataFromApi exists only alongside an adapter.
 * Each page request uses the adapter's item count as its offset. The adapter's loading flag keeps
 * requests from overlapping.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.NewsAdapter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.DetailObj;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class SeeAllNewsActivity extends BaseActivity {

    /**
     * Stays null when there is no news, because the list and its adapter are only set up in that
     * case.
     */
    NewsAdapter news_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_news);

        setBackButton();

        LinearLayout news_container = (LinearLayout) findViewById(R.id.news_container);
        ArrayList<DetailObj> array = Statics.getPageDetails().getNews();
        boolean has_news = array != null && array.size() > 0;
        Helper.setVisibilityTo(news_container, has_news);
        if (has_news) {

            final RecyclerView rv = (RecyclerView) findViewById(R.id.list_view_news);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // scrolled down to the bottom
                    if (!rv.canScrollVertically(1)) {
                        loadNextDataFromApi();
                    }
                }
            });
            news_adapter = new NewsAdapter(this, array, 0, true);
            rv.setAdapter(news_adapter);
        }
    }


    // ------------------------------------- DATA

    public void loadNextDataFromApi() {
        if (news_adapter.is_loading) {
            return;
        }
        // The offset is the adapter's item count, read before showLoading(true) adds the loading
        // row. With 10 items it requests 10 more starting at offset 10.
        int current_offset = news_adapter.getItemCount();
        news_adapter.showLoading(true);

        Observer<ArrayList<DetailObj>> the_observer = new Observer<ArrayList<DetailObj>>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                Log.e("Error: " + e.toString());
                e.printStackTrace();
                // On failure the loading row is removed, so the next scroll to the bottom can
                // retry from the same offset.
                news_adapter.showLoading(false);
            }

            @Override
            public void onNext(ArrayList<DetailObj> data) {
                Log.v("Got items "+data.size());
                // New items go to the adapter, which owns the list.
                news_adapter.addObjects(data);
            }
        };

        // Requests a page of 10 items starting at the offset computed above.
        new RetrofitManager(this, the_observer)
                .getNews(10, current_offset);
    }
}
