/*
 * Collects bookings without duplicates and tracks a selected property for a calendar list built
 * from sections. It also defines GeneralDateSection, which renders the maintenance turns of one
 * month under a month title. Each turn row shows a day badge only where its date changes from the
 * previous row, colours its card and text by status, strikes through completed turns and shows an
 * action icon when one is available. Tapping a row passes its turn to the CalendarTapInterface
 * delegate. Data changes go through addObjects and reset, and notifyUpdated runs createSections
 * and then notifyDataSetChanged.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.MaintenanceTurn;
import gr.brarofen.lodge.objects.UserObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import trikita.log.Log;

public class GeneralCalendarAdapter extends SectionedRecyclerViewAdapter {
    private Context context;
    private boolean for_completed;
    private ArrayList<BookingObj> dataArray;
    /**
     * Used as a set of order ids already in dataArray; the value "1" only marks presence. Null
     * until the first non-empty addObjects, and set back to null by reset.
     */
    private HashMap<String,String> already_added;
    private CalendarTapInterface delegate;
    public  boolean is_loading = false;
    public String selected_property_id = null;
    private ArrayList<GeneralObject> properties;
    private final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();


    /****************************************************************************
     *
     * Delegate
     *
     ****************************************************************************/
    public interface CalendarTapInterface {
        /**
         * Called from a row's click listener with that row's turn, and only when a delegate was
         * given.
         */
        void onCalendarEntryTapped(MaintenanceTurn turn);
    }

    /****************************************************************************
     *
     * Constructor
     *
     ****************************************************************************/
    public GeneralCalendarAdapter(Context context, boolean for_completed, CalendarTapInterface delegate) {
        this.context = context;
        this.for_completed = for_completed;
        this.delegate = delegate;
        // dataArray starts empty and is later only cleared, never replaced, so it is never null.
        this.dataArray = new ArrayList<BookingObj>();
    }

    /****************************************************************************
     *
     * Properties
     *
     ****************************************************************************/
    public ArrayList<GeneralObject> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<GeneralObject> properties) {
        this.properties = properties;
    }

    /**
     * Stores property_id only when it differs from the current selection, comparing by equals, and
     * returns whether it did. Refreshing is left to the caller.
     */
    public boolean setSelectedProperty(String property_id) {
        boolean changed = false;

        // The first branch catches exactly one side null, e.g. null to "12" or "12" to null, both
        // true. Both null falls to the second branch and stays false. With both set, "12" to "12"
        // stays false and "12" to "14" is true.
        if((property_id != null || this.selected_property_id != null) && (property_id == null || this.selected_property_id == null)  ) {
            changed = true;
        }else if(property_id == null) {
            changed = false;
        }else if(this.selected_property_id != null && !property_id.equals(this.selected_property_id)) {
            changed = true;
        }

        if(changed) {
            this.selected_property_id = property_id;
        }
        return changed;
    }


    /****************************************************************************
     *
     * Data
     *
     ****************************************************************************/
    public void addObjects(ArrayList<BookingObj> arrayList) {
        // Null or empty input is ignored. Nothing here refreshes the list, so callers follow with
        // notifyUpdated.
        if(arrayList == null || arrayList.size() == 0) return;

        if(already_added == null) {
            already_added = new HashMap<>();
        }

        for (BookingObj e : arrayList) {
            String id = e.getOrder().getId();
            // An order id already seen, from an earlier call or earlier in this batch, is skipped,
            // so the first booking with a given id is kept and later ones are dropped.
            if(already_added.get(id) != null) continue;
            already_added.put(id, "1");
            dataArray.add(e);
        }
    }

    public void reset() {
        reset(true);
    }
    /**
     * reset(false) lets a caller clear and refill the data before a single refresh.
     */
    public void reset(boolean notify) {
        this.dataArray.clear();
        // Dropping the id set lets bookings cleared here be added again later.
        already_added = null;
        if(notify) notifyUpdated();
    }

    public void showLoading(boolean loading) {
        this.is_loading = loading;
        notifyUpdated();
    }

    public void notifyUpdated() {
        createSections();
        // The Runnable is run in place, not posted, so notifyDataSetChanged happens on the calling
        // thread right after createSections and before this method returns. Calls therefore need
        // to come from the main thread, as RecyclerView updates require.
        new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }.run();
    }

    private String getTimestampKey(String timestamp) {
        // Uses the same month formatter as the section titles, so a turn's key equals the title of
        // its month's section.
        String key = Helper.maintenanceMonthDF().format(Helper.dateFromTimeStamp(timestamp));
        return key;
    }

    private void createSections() {
    }

    /****************************************************************************
     *
     * Section
     *
     ****************************************************************************/
    class  GeneralDateSection extends StatelessSection {
        private ArrayList<MaintenanceTurn> turns;
        private String title;
        private Date the_date;

        /**
         * The title and the_date come from the first turn only, so later turns in another month
         * still appear under that title.
         */
        GeneralDateSection(ArrayList<MaintenanceTurn> turns) {
            super(new SectionParameters.Builder(R.layout.general_calendar_item)
                    .headerResourceId(R.layout.general_calendar_header)
                    .build());

            String ts = "";
            // With a null or empty list the timestamp stays empty, and if no date comes back the
            // title is empty.
            if(turns != null && turns.size() > 0) ts = turns.get(0).getDate();

            the_date = Helper.dateFromTimeStamp(ts);
            title = the_date != null ? Helper.maintenanceMonthDF().format(the_date) : "";
            this.turns = turns;
            Log.e("Section: " + title + " ==> " + turns);
        }

        @Override
        public int getContentItemsTotal() {
            int total = this.turns == null ? 0 : this.turns.size();
            return total;
        }

        /*****************************************
         *
         * Header
         *
         *****************************************/
        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new GeneralDateSection.HeaderItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            GeneralDateSection.HeaderItem headerItem = (GeneralDateSection.HeaderItem) holder;

            headerItem.title.setText(this.title);
            Helper.setVisibilityToTextView(headerItem.title);
        }

        /**************************************
         *
         * Item holder
         *
         **************************************/
        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new GeneralDateSection.MaintenanceTurnsListItem(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            final GeneralDateSection.MaintenanceTurnsListItem item = (GeneralDateSection.MaintenanceTurnsListItem) holder;
            final MaintenanceTurn turn = this.turns.get(pos);
            MaintenanceTurn last_turn = pos > 0 ? this.turns.get(pos - 1) : null;

            boolean is_new_day = false;
            Date turn_date = turn.getDateAsDate();
            // A day badge shows for the first row and wherever the date string differs from the
            // row above, e.g. rows dated Mon 3, Mon 3, Tue 4 get badges at positions 0 and 2. A
            // turn with no date never gets one.
            is_new_day = (turn_date != null && (last_turn == null || !turn.getDateAsString().equals(last_turn.getDateAsString())));
            Helper.setVisibilityTo(item.day_container, is_new_day, true);
            Helper.setVisibilityTo(item.day_num_container, is_new_day);
            Log.e("Turn: " + turn.getId() + " ==> " + turn.getDate() + " => " + turn.getDateAsString());
            if(is_new_day) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(turn_date);

                String day_name = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
                String day = String.format(Locale.getDefault(), "%d", calendar.get(Calendar.DAY_OF_MONTH));

                // The context check keeps getResources from running on a null context; without it
                // a row dated today would throw.
                boolean is_today = Helper.isToday(turn_date) && context != null;
                item.lbl_day_name.setText(day_name);
                item.lbl_day_name.setTextColor(is_today ? context.getResources().getColor(R.color.blue) : Helper.text2_color());

                item.lbl_day_num.setText(day);
                item.lbl_day_num.setTextColor(is_today ? context.getResources().getColor(android.R.color.white) : Helper.text2_color());
                item.day_num_container.setBackground(is_today ? AppCompatResources.getDrawable(Helper.appCtx(), R.drawable.circle_view_blue) : null);
            }


            // parseInt throws NumberFormatException if the status id is not a decimal integer,
            // which stops this row from binding.
            int status_id =  Integer.parseInt(turn.getStatus_id());
            // The completed styling is used only for status 110 and only when this adapter was not
            // built for_completed, so a completed-only list keeps the regular status colours.
            boolean completed = !for_completed && status_id == 110;

            int action = turn.actionAvailable();
            int action_image_id = MaintenanceTurn.imageIDForAction(action);
            // An image id of -1 means the action has no icon. The icon is also hidden on completed
            // rows and when canDoAction refuses.
            boolean show_action_container = action_image_id != -1 && !completed && turn.canDoAction(action);

            item.lbl_property.setText(turn.getProperty_title());
            item.subtitle.setText(completed ? turn.getCheckInOutString() : turn.getTimeString());

            String statusBG = MaintenanceTurn.bgColorForStatus(status_id);
            String statusText = MaintenanceTurn.textColorForStatus(status_id);

            // Completed rows drop the status colours for the app's bg1 background, and their text
            // colour is replaced again below by text2_color.
            if(completed) {
                statusBG = Helper.hexValue(Helper.bg1_color());
                statusText = Helper.hexValue(Helper.text1_color());
            }
            item.card.setCardBackgroundColor(Helper.colorFromHEX(statusBG) );
            // Turns whose action is not valid for their status are drawn faded at 45% opacity.
            item.card.setAlpha(MaintenanceTurn.statusValidForAction(action) ? 1.0f : 0.45f);
            int statusTextColor = Helper.colorFromHEX(statusText);
            if(completed) {
                statusTextColor = Helper.text2_color();
            }
            item.title.setTextColor( statusTextColor );
            item.lbl_property.setTextColor( statusTextColor );
            item.subtitle.setTextColor( statusTextColor );
            item.staff_name.setTextColor( statusTextColor );


            String maintenance_title = turn.getMaintenance_title();
            if(Helper.isDebug()) {
                maintenance_title += " (#" + turn.getId() + ")";
            }
            // The SPANNABLE buffer type makes getText return a Spannable, so the cast below holds.
            // The strike covers the whole title, including any debug id suffix.
            if(completed) {
                item.title.setText(maintenance_title, TextView.BufferType.SPANNABLE);
                Spannable span = (Spannable) item.title.getText();
                span.setSpan(STRIKE_THROUGH_SPAN, 0, maintenance_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                // Setting plain text here also clears a strike left on a recycled holder from an
                // earlier completed row.
                item.title.setText(maintenance_title);
            }

            // Only admins see the staff name; otherwise null is set, which a TextView shows as
            // empty text.
            String staffName = UserObject.get().isAdmin() && turn.getStaff() != null ? turn.getStaff().fullName() : null;
            item.staff_name.setText(staffName);

            Helper.setVisibilityTo(item.action_image_container, show_action_container);
            if(show_action_container) {
                item.action_image.setImageResource(action_image_id);
                // The action icon is tinted with the title's current text colour, which is the
                // status colour chosen above.
                Helper.colorImage(context, item.action_image, item.title.getCurrentTextColor(), false);
            }

            Helper.setVisibilityToTextView(item.title);
            Helper.setVisibilityToTextView(item.lbl_property);
            Helper.setVisibilityToTextView(item.subtitle);
            Helper.setVisibilityToTextView(item.staff_name);


            item.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(delegate != null) {
                        // The turn is looked up at tap time, using the position captured when this
                        // row was bound.
                        delegate.onCalendarEntryTapped(turns.get(pos));
                    }
                }
            });

        }

        /**************************************
         *
         * Classes
         *
         **************************************/
        class HeaderItem extends RecyclerView.ViewHolder {
            @BindView(R.id.title) TextView title;
            @BindView(R.id.root) View root;

            HeaderItem(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        class MaintenanceTurnsListItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root) View root;
            @BindView(R.id.day_container) View day_container;
            @BindView(R.id.lbl_day_name) TextView lbl_day_name;
            @BindView(R.id.lbl_day_num) TextView lbl_day_num;
            @BindView(R.id.day_num_container) View day_num_container;
            @BindView(R.id.card) CardView card;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.lbl_property) TextView lbl_property;
            @BindView(R.id.subtitle) TextView subtitle;
            @BindView(R.id.staff_name) TextView staff_name;
            @BindView(R.id.action_image_container) View action_image_container;
            @BindView(R.id.action_image) ImageView action_image;


            MaintenanceTurnsListItem(View v) {
                super(v);
                ButterKnife.bind(this, v);
                // Clears the container's background right after binding, so the action icon shows
                // without one.
                action_image_container.setBackground(null);
            }
        }

    }
}
