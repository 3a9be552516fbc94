/*
 * Shows one maintenance turn: onCreate takes the turn from the intent extras, getTurn fetches a
 * fresh copy by id, and setup paints a status-coloured action button and fills a list of detail
 * rows followed by task rows. Tapping the action button hands off to
 * MaintenanceTurnsListActivity.maintenanceActionTapped with three callbacks that toggle the
 * loading overlay and then either redisplay or close the screen. Ticking a task sends it to the
 * server before the local task changes. Back and returnFromThis both return should_refresh to the
 * caller.
 */
package gr.brarofen.lodge.activities.Maintainer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.MaintenanceTask;
import gr.brarofen.lodge.objects.MaintenanceTurn;
import gr.brarofen.lodge.objects.MaintenanceTurnsResponse;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class MaintenanceTurnDetailActivity extends BaseActivity {

    @BindView(R.id.root)						View root;

    @BindView(R.id.action_image_container)		View action_image_container;
    @BindView(R.id.action_image)				ImageView action_image;

    @BindView(R.id.details_recycler)			RecyclerView details_recycler;

    @BindView(R.id.loading_view)                RelativeLayout loading_view;

    /**
     * The turn on screen; getTurn and runAfterRunnable replace it with the first turn of a server
     * response. Task rows and the item count read this field when the list binds.
     */
    private MaintenanceTurn turn;
    protected boolean is_loading = false;		// Used for actions to prevent multiple taps
    /**
     * Set only by runAfterRunnable, so it turns true once an action started from the action button
     * has finished; setResultIntent sends it back as "1" or "0".
     */
    private boolean should_refresh = false;

    /**
     * Passed with hideLoadingRunnable to maintenanceActionTapped, so the action code can show and
     * hide this screen's overlay.
     */
    Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading(true);
        }
    };

    Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading(false);
        }
    };

    /**
     * Runs when an action finishes. If the first argument is a MaintenanceTurnsResponse with at
     * least one turn, that turn is shown through setup. No argument, a null response, an empty
     * list or a failed cast all end in returnFromThis.
     */
    RunnableArg runAfterRunnable = new RunnableArg() {
        @Override
        public void run() {
            should_refresh = true;

            if (getArgCount() > 0) {
                Object[] args = getArgs();
                try {
                    MaintenanceTurnsResponse response = (MaintenanceTurnsResponse)args[0];
                    if (response != null && response.getMaintenance_turns() != null && response.getMaintenance_turns().size() > 0) {
                        turn = response.getMaintenance_turns().get(0);
                        setup();
                        return;
                    }
                } catch (Exception e) { }
            }

            returnFromThis();
        }
    };

    /* ------------------------------------------------------------------------------------------ */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintenance_turn_detail);
        setBackButton();

        setTitle(getResources().getString(R.string.MAINTENANCE_TURN));

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The extra is cast straight to MaintenanceTurn; a missing bundle or key leaves turn
            // null, and the screen closes at once.
            turn = (MaintenanceTurn)b.get("turn");
        }

        if (turn != null)
            getTurn();
        else
            returnFromThis();
    }

    /**
     * Shows the overlay, then asks the server for the turn's current copy by id. Both callbacks
     * end in setup, which hides the overlay again. onNext keeps the intent's turn when the
     * returned list is empty, and onError keeps it too.
     */
    private void getTurn() {
        showLoading(true);

        new RetrofitManager(this,
                new Observer<MaintenanceTurnsResponse>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("fetchFilteredProperties", e.toString());
                        setup(); // show the original one
                    }

                    @Override
                    public void onNext(MaintenanceTurnsResponse response) {
                        Log.v("fetchFilteredProperties OK");

                        if (response.getMaintenance_turns() != null && response.getMaintenance_turns().size() > 0)
                            turn = response.getMaintenance_turns().get(0);

                        setup();
                    }
                }).getSingleMaintenanceTurn(turn.getId());
    }

    /**
     * Can run more than once, after getTurn and after each action, so it sets the click listener
     * and builds a new adapter each time. status_id must be an integer string, or parseInt throws.
     */
    private void setup() {
        // Hiding the overlay makes the action container visible, so it must come before has_image
        // decides the container's final visibility.
        showLoading(false);

        int status_id = Integer.parseInt(turn.getStatus_id());
        int action_flag = turn.actionAvailable();
        String bg_color = MaintenanceTurn.bgColorForStatus(status_id);
        Helper.changeViewBackgroundDrawableColor(action_image_container, Helper.colorFromHEX(bg_color));

        // Action
        int image_id = MaintenanceTurn.imageIDForAction(action_flag, true);
        // An image id of -1 from imageIDForAction means no action image; the container is hidden
        // and gets no click listener.
        boolean has_image = (image_id != -1);
        Helper.setVisibilityTo(action_image_container, has_image);

        if (has_image) {
            action_image.setImageResource(image_id);
            Helper.colorImage(this, action_image, Helper.colorFromHEX(MaintenanceTurn.textColorForStatus(status_id)), false);

            action_image_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_loading blocks a second tap while an action is in flight; -1 is passed as
                    // the position because this screen has no list row for the turn.
                    if (!is_loading)
                        MaintenanceTurnsListActivity.maintenanceActionTapped(MaintenanceTurnDetailActivity.this,  action_image_container, turn, -1,
                                showLoadingRunnable, hideLoadingRunnable, runAfterRunnable);
                }
            });
        }

        // Fill details
        TurnDetailsAdapter adapter = new TurnDetailsAdapter(turn);
        RecyclerView.LayoutManager layout_manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        details_recycler.setLayoutManager(layout_manager);
        details_recycler.setAdapter(adapter);
    }

    /* ------------------------------------------------------------------------------------------ */
    @Override
    public void onBackPressed() {		// when they press the back button
        // The result has to be set before super finishes the activity, or the caller would not
        // receive it.
        setResultIntent();
        super.onBackPressed();
    }

    private void returnFromThis() {
        setResultIntent();
        finish();
    }

    private void setResultIntent() {
        Intent resultIntent = new Intent();
        // The flag is sent as the string "1" or "0", and the result code is always RESULT_OK, so
        // callers must read the extra to tell whether anything changed.
        resultIntent.putExtra("should_refresh", (should_refresh ? "1" : "0"));
        setResult(Activity.RESULT_OK, resultIntent);
    }

    /* ------------------------------------------------------------------------------------------ */
    protected void showLoading(boolean flag) {
        // Also gates taps: the action button and every task update check or set this flag.
        is_loading = flag;

        Helper.setVisibilityTo(loading_view, flag);
        // The overlay and the action container alternate: showing the overlay hides the container,
        // and hiding it shows the container.
        Helper.setVisibilityTo(action_image_container, !flag);
    }

    /* ============================================================================================
     * Adapters & View Holders
     * --------------------------------------------------------------------------------------------
     */
    class TurnDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * getItemViewType returns these to onCreateViewHolder, which picks the detail or task
         * layout and holder from them.
         */
        private final int ITEM_VIEW_TYPE_DETAIL = 0;
        private final int ITEM_VIEW_TYPE_TASK   = 1;

        /**
         * Built once in the constructor; positions below its size are detail rows, and the task
         * rows follow. For example, with 3 details, position 4 is task index 1.
         */
        private ArrayList<TurnDetailObject> details_list = new ArrayList<>();

        /**
         * Adds a detail row only for each non-empty value, so the number of detail rows varies
         * from turn to turn. These rows come from the turn passed in, while task rows come from
         * the activity's turn field.
         */
        TurnDetailsAdapter(MaintenanceTurn turn) {
            super();

            // Generate details based on available data
            String title = turn.getMaintenance_title();
            if (Helper.isDebug())
                title += " (#" + turn.getId() + ")";

            if (title != null && title.length() > 0)
                details_list.add(new TurnDetailObject(-1, title, null));     // no image

            // The assigned staff member's name is listed only for admins and only when staff is
            // set.
            if (UserObject.get().isAdmin() && turn.getStaff() != null) {
                details_list.add(new TurnDetailObject(R.drawable.user_icon, turn.getStaff().fullName(), null));
            }

            if (turn.getProperty_title().length() > 0)
                details_list.add(new TurnDetailObject(R.drawable.icon_location, turn.getProperty_title(), null));

            if (turn.getDateAsString().length() > 0)
                details_list.add(new TurnDetailObject(R.drawable.icon_access_time, turn.getDateAsString(), turn.getTimeString()));

            if (turn.getNotes().length() > 0) {
                TurnDetailObject obj = (new TurnDetailObject(R.drawable.icon_edit, turn.getNotes(), null));
                obj.setText_style(Typeface.ITALIC);
                details_list.add(obj);
            }

            if (turn.getNotes_staff().length() > 0) {
                TurnDetailObject obj = (new TurnDetailObject(R.drawable.icon_chat, turn.getNotes_staff(), null));
                obj.setText_style(Typeface.ITALIC);
                details_list.add(obj);
            }

            if (turn.getCheckInOutString().length() > 0) {
                TurnDetailObject obj = (new TurnDetailObject(R.drawable.icon_timer, turn.getCheckInOutString(), turn.getTurnDurationString()));
                details_list.add(obj);
            }
        }

        private boolean isDetail(int position) {
            return (position < details_list.size());
        }

        private int taskPosition(int position) {
            return (position - details_list.size());
        }

        @Override
        public int getItemViewType(int position) {
            return isDetail(position) ? ITEM_VIEW_TYPE_DETAIL : ITEM_VIEW_TYPE_TASK;
        }

        @Override
        public int getItemCount() {
            // Detail rows plus tasks; a null task list counts as zero tasks.
            return (details_list == null ? 0 : details_list.size()) + (turn.getTasks() == null ? 0 :  turn.getTasks().size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            boolean is_detail_item = (viewType == ITEM_VIEW_TYPE_DETAIL);
            ViewGroup view = (ViewGroup)li.inflate((is_detail_item ? R.layout.maintenance_turn_detail_item : R.layout.maintenance_turn_task_item), parent, false);

            // The holder constructor binds its views and applies the row colours, so
            // onBindViewHolder only fills in content.
            return (is_detail_item ? new TurnDetailItem(view) : new TurnTaskItem(view));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_src, int position) {
            if (isDetail(position)) {
                TurnDetailItem holder = (TurnDetailItem)holder_src;
                TurnDetailObject obj = details_list.get(position);

                holder.title.setText(obj.getTitle());
                holder.subtitle.setText(obj.getSubtitle());

                int image_id = obj.getImage_id();
                if (image_id == -1) {
                    // Clearing the drawable stops a recycled holder from keeping the icon of an
                    // earlier row.
                    holder.image.setImageDrawable(null);
                } else {
                    holder.image.setImageResource(image_id);
                }

                // The style is re-applied on every bind, so a recycled row with NORMAL loses
                // italics it had for a notes row.
                holder.title.setTypeface(Typeface.create(holder.title.getTypeface(), obj.getText_style()));

                // The icon is tinted with the subtitle's colour, which the holder set from
                // clr_text2.
                Helper.colorImage(MaintenanceTurnDetailActivity.this, holder.image, holder.subtitle.getCurrentTextColor(), false);

                Helper.setVisibilityToTextView(holder.title);
                Helper.setVisibilityToTextView(holder.subtitle);
            } else {
                TurnTaskItem holder = (TurnTaskItem)holder_src;
                final MaintenanceTask obj = turn.getTasks().get(taskPosition(position));

                holder.title.setText(obj.getTitle());
                holder.subtitle.setText(obj.getDescription());

                // The old listener is removed before setChecked, so setting the state from the
                // model does not fire it and send a server update.
                holder.checkbox.setOnCheckedChangeListener(null);
                holder.checkbox.setChecked(obj.isCompleted());

                // Only an in-progress turn gets a listener; otherwise the holder constructor has
                // already disabled the checkbox.
                if (turn.isInProgress()) {
                    holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Reads the holder's position at tap time rather than the position
                            // from bind time, so the row maps to the right task even after the
                            // list shifts.
                            updateTaskAt(holder.getAdapterPosition(), isChecked);
                        }
                    });
                }

                Helper.setVisibilityToTextView(holder.title);
                Helper.setVisibilityToTextView(holder.subtitle);
            }
        }

        /**
         * position is an adapter position, turned into a task index by taskPosition. The local
         * task changes only after the server accepts; otherwise notifyItemChanged rebinds the row
         * from the unchanged task. For example, ticking an unticked task that the server refuses
         * shows it unticked again.
         */
        private void updateTaskAt(final int position, final boolean is_checked) {
            final MaintenanceTask obj = turn.getTasks().get(taskPosition(position));
            if (obj == null)
                return;

            showLoading(true);

            new RetrofitManager(MaintenanceTurnDetailActivity.this,
                    new Observer<SimpleResponse>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            Log.e("Error: " + e.toString());
                            e.printStackTrace();
                            Helper.showGeneralError();
                            // The rebind resets the checkbox to the task's stored state, undoing
                            // the tap that failed to send.
                            notifyItemChanged(position);
                            showLoading(false);
                        }

                        @Override
                        public void onNext(SimpleResponse response) {
                        	// A refused update leaves the task as it was.
                        	if (response.getError().length() > 0) {
                        		Helper.showToastError(response.getError());
                        	} else {
                        		obj.setCompleted(is_checked);
                        		turn.getTasks().set(taskPosition(position), obj);
                        	}
                        	// Rebinding after a success reattaches the listener with the new
                        	// checked state.
                        	notifyItemChanged(position);

                            showLoading(false);
                        }
                    }).maintenanceTurnTaskUpdate(turn.getId(), obj.getId(), is_checked);
        }

        /**
         * Whether the row can be changed is decided once, when the holder is created, from the
         * activity's turn. In an in-progress turn a tap anywhere on the row requests the opposite
         * of the checkbox's current state; otherwise the checkbox is disabled.
         */
        class TurnTaskItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)		        LinearLayout root;
            @BindView(R.id.checkbox)		    CheckBox checkbox;
            @BindView(R.id.title)               TextView title;
            @BindView(R.id.subtitle)            TextView subtitle;

            TurnTaskItem(View v) {
                super(v);
                ButterKnife.bind(this, v);

                root.setBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);

                if (turn.isInProgress()) {
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateTaskAt(getAdapterPosition(), !checkbox.isChecked());
                        }
                    });
                } else {
                    checkbox.setEnabled(false);
                }
            }
        }

        /**
         * A detail row holder with only the colours applied; onBindViewHolder fills in the text,
         * icon and title style.
         */
        class TurnDetailItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)		        LinearLayout root;
            @BindView(R.id.image)               ImageView image;
            @BindView(R.id.title)               TextView title;
            @BindView(R.id.subtitle)            TextView subtitle;

            TurnDetailItem(View v) {
                super(v);
                ButterKnife.bind(this, v);

                root.setBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);
            }
        }

        /**
         * One detail row: an icon resource id where -1 means no icon, a title, an optional
         * subtitle, and a Typeface style that defaults to NORMAL. Title and subtitle are read
         * through Helper.safeString.
         */
        private class TurnDetailObject {
            private int image_id;
            private String title;
            private String subtitle;
            private int text_style = Typeface.NORMAL;

            TurnDetailObject(int new_image_id, String new_title, String new_subtitle) {
                image_id = new_image_id;
                title = new_title;
                subtitle = new_subtitle;
            }

            String getTitle() { return Helper.safeString(title); }
            void setTitle(String title) { this.title = title; }

            String getSubtitle() { return Helper.safeString(subtitle); }
            void setSubtitle(String subtitle) { this.subtitle = subtitle; }

            int getImage_id() { return image_id; }

            int getText_style() { return text_style; }
            void setText_style(int style) { text_style = style; }
        }
    }
}
