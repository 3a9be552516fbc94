package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.NotificationActionObj;
import gr.brarofen.lodge.objects.NotificationContentResponse;
import gr.brarofen.lodge.objects.NotificationObj;
import gr.brarofen.lodge.objects.NotificationsResponse;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

/**
 * The notifications list (drawer item 29). A notification that points at some content opens it,
 * as a tapped push does.
 */
public class NotificationsActivity extends BaseActivity {

    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    private ArrayList<NotificationObj> notifications = new ArrayList<>();
    private NotificationsAdapter adapter;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setBackButton();
        setTitle(getString(R.string.NOTIFICATIONS));

        adapter = new NotificationsAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        getNotifications();
    }

    private void showLoading(boolean show) {
        loading = show;
        Helper.setVisibilityTo(loading_view, show);
        Helper.setVisibilityTo(empty_text, !show && notifications.size() == 0);
    }

    private void getNotifications() {
        showLoading(true);
        new RetrofitManager(this, new Observer<NotificationsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getNotificationsList - ERROR: " + e.getLocalizedMessage());
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(NotificationsResponse response) {
                String error = response.getError();
                Log.e("getNotificationsList - OK " + error);
                if (error.length() == 0) {
                    notifications = response.getNotifications();
                    adapter.notifyDataSetChanged();
                } else {
                    Helper.showToastError(error);
                }
                showLoading(false);
            }
        }).getNotificationsList();
    }

    /** Notifications without a content source and id are only read in the list. */
    private void openNotification(NotificationObj notification) {
        NotificationActionObj action = notification.getAction();
        if (loading || action == null || action.getContent_source().length() == 0 || action.getContent_id().length() == 0)
            return;

        showLoading(true);
        new RetrofitManager(this, new Observer<NotificationContentResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getNotificationContent - ERROR: " + e.getLocalizedMessage());
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(NotificationContentResponse response) {
                showLoading(false);
                String error = response.getError();
                Log.e("getNotificationContent - OK " + error);
                if (error.length() == 0) {
                    // The rows have no image to animate from.
                    Helper.showNotificationDetail(NotificationsActivity.this, null, response);
                } else {
                    Helper.showToastError(error);
                }
            }
        }).getNotificationContent(action.getContent_source(), action.getContent_id());
    }

    class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationItem> {

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        @NonNull
        @Override
        public NotificationItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
            return new NotificationItem(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationItem holder, int position) {
            NotificationObj notification = notifications.get(position);
            holder.title.setText(notification.getMessage());
            holder.subtitle.setText(Helper.getTimeAgo(notification.getDate()));
            Helper.setVisibilityToTextView(holder.subtitle);
        }

        class NotificationItem extends RecyclerView.ViewHolder {
            TextView title;
            TextView subtitle;

            NotificationItem(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                subtitle = itemView.findViewById(R.id.subtitle);

                itemView.setBackgroundColor(clr_bg1);
                Helper.setRippleToView(itemView);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            openNotification(notifications.get(position));
                    }
                });
            }
        }
    }
}
