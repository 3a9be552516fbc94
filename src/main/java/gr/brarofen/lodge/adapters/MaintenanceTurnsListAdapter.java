/*
 * Shows maintenance turns in a RecyclerView, split into sections by the key that
 * Helper.maintenanceMonthDF formats from each turn's date, each section with a header row and one
 * card per turn. Callers feed turns through addObjects, which drops repeated ids, and then call
 * notifyUpdated, which rebuilds every section from dataArray under the selected-property filter
 * and refreshes the list. The for_completed flag, fixed at construction, reverses the section
 * order and the order inside each section, and turns off the struck-through styling for status
 * 110. Taps on a card or on its action icon go to the delegate.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.MaintenanceTurn;
import gr.brarofen.lodge.objects.UserObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import trikita.log.Log;

public class MaintenanceTurnsListAdapter extends SectionedRecyclerViewAdapter {
    /**
     * Written by showLoading, which also rebuilds the sections and refreshes the list.
     */
    public boolean is_loading = false;

    /**
     * Property id that createSections filters turns by; null shows every property. Change it
     * through setSelectedProperty so the caller learns whether a rebuild is needed.
     */
    public String selected_property_id = null;
    private ArrayList<GeneralObject> properties;

    public ArrayList<GeneralObject> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<GeneralObject> properties) {
        this.properties = properties;
    }

    /**
     * A single span instance reused for every struck-through title.
     */
    private final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();


    private Context context;
    /**
     * When true, sections and the turns inside them are ordered newest first, and status 110 cards
     * are not struck through.
     */
    private boolean for_completed;

    private ArrayList<MaintenanceTurn> dataArray;
    /**
     * Ids already present in dataArray, which addObjects uses to skip duplicates; the value is
     * only a marker. It is created on first use and set to null by reset.
     */
    private HashMap<String, String> already_added;

    private OnMaintenanceActionTappedInterface delegate;

    public MaintenanceTurnsListAdapter(Context ctx, boolean completed, OnMaintenanceActionTappedInterface d) {
        super();
        this.context = ctx;
        this.for_completed = completed;

        this.delegate = d;

        this.dataArray = new ArrayList<>();
    }

    /**
     * Returns true only when the id really changes, with null treated as a value of its own: null
     * to "7" or "7" to "8" returns true, while "7" to "7" or null to null returns false. It does
     * not rebuild the sections, so the caller must follow with notifyUpdated.
     */
    public boolean setSelectedProperty(String prop_id) {
        if ((prop_id == null && this.selected_property_id != null) || (prop_id != null && this.selected_property_id == null)
                || (prop_id != null && this.selected_property_id != null && !prop_id.equals(this.selected_property_id))) {
            this.selected_property_id = prop_id;
            return true;
        }
        return false;
    }


    @SuppressWarnings("unused")
    public void addObjects(ArrayList<MaintenanceTurn> x) {
        // Null or empty input is ignored. Nothing here refreshes the list, so notifyUpdated must
        // follow.
        if(x != null && x.size() != 0) {
            if(this.already_added == null) {
                this.already_added = new HashMap<>();
            }

            for(MaintenanceTurn obj : x) {
                String m = already_added.get(obj.getId());
                // A turn whose id was seen earlier, in this call or an earlier one since the last
                // reset, is skipped, so the first copy wins.
                if(m != null) continue;

                already_added.put(obj.getId(), "1");

                this.dataArray.add(obj);
            }
        }
    }

    @SuppressWarnings("unused")
    public void reset() {
        this.reset(true);
    }

    @SuppressWarnings("unused")
    public void reset(boolean update) {
        this.dataArray.clear();
        // Dropping the id map lets the same turns be added again after a reset.
        this.already_added = null;

        if(update)
            this.notifyUpdated();
    }

    public void showLoading(boolean show) {
        this.is_loading = show;
        this.notifyUpdated();
    }

    /**
     * Sections are rebuilt before notifyDataSetChanged because the adapter reads its item counts
     * from them. The runnable runs at once on the calling thread, so this must be called on the UI
     * thread.
     */
    public void notifyUpdated() {
        createSections();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        };

        runnable.run();
    }

    /**
     * Grouping key for a turn. The section title comes from the same formatter, so the key and the
     * header text match, and two date strings that format alike end up in one section.
     */
    private String getTimestampKey(String date_str) {
        return Helper.maintenanceMonthDF().format(Helper.dateFromTimeStamp(date_str));
    }

    private void createSections() {
        if (this.dataArray == null) return;

        // Old sections are discarded, so each call builds only from dataArray.
        this.removeAllSections();
        HashMap<String, ArrayList<MaintenanceTurn>> days = new HashMap<>();
        ArrayList<String> allDates = new ArrayList<>();

        for (MaintenanceTurn item : this.dataArray) {
            // With a property selected, turns of any other property are left out of every section.
            if (selected_property_id != null && !item.getProperty_id().equals(selected_property_id))
                continue;

            String the_datestr = item.getDate();
            String key = getTimestampKey(the_datestr);

            ArrayList<MaintenanceTurn> theObjects = days.get(key);
            // allDates gets one entry per key: the date string of the first turn seen with that
            // key, used afterwards only to order the sections.
            if (theObjects == null) {
                theObjects = new ArrayList<>();
                allDates.add(the_datestr);
            }

            theObjects.add(item);
            days.put(key, theObjects);
        }


        // Sections are ordered by comparing these date strings as text. In the completed list the
        // last one comes first.
        Collections.sort(allDates);
        if (this.for_completed) Collections.reverse(allDates);

        for (String datestr : allDates) {
            // Recomputing the key from the stored date string gives the same key that string was
            // grouped under.
            String key = getTimestampKey(datestr);
            ArrayList<MaintenanceTurn> sectionObjects = days.get(key);

            if (sectionObjects == null) continue;
            // Orders turns by date, then by start, then by end, ascending. For the completed list
            // the two arguments are swapped, so the order becomes descending: of two turns on the
            // same date, the one that starts earlier comes first normally and second when
            // for_completed is true.
            Collections.sort(sectionObjects, new Comparator<MaintenanceTurn>() {
                @Override
                public int compare(MaintenanceTurn o1, MaintenanceTurn t) {
                    if (for_completed) {
                        MaintenanceTurn x = o1;
                        o1 = t;
                        t = x;
                    }

                    int cmp = o1.getDateAsDate().compareTo(t.getDateAsDate());
                    if (cmp == 0) {
                        cmp = o1.getStart().compareTo(t.getStart());
                        if (cmp == 0)
                            cmp = o1.getEnd().compareTo(t.getEnd());
                    }
                    return cmp;
                }
            });

            this.addSection(new TurnsDateSection(sectionObjects));
        }
    }


    /**
     * One section per group key: a header showing the formatted date, and one row per turn in the
     * given list, in that list's order.
     */
    class TurnsDateSection extends StatelessSection {
        private String title;
        private Date the_date;
        private ArrayList<MaintenanceTurn> turns;

        TurnsDateSection(ArrayList<MaintenanceTurn> ts) {
            super(new SectionParameters.Builder(R.layout.maintenance_turn_calendar_item)
                    .headerResourceId(R.layout.maintenance_turns_calendar_header)
                    .build());

            // The section's date comes from its first turn. With a null or empty list the date is
            // parsed from an empty string, and the title stays empty whenever the parsed date is
            // null.
            String ds =  (ts != null && ts.size() > 0) ? ts.get(0).getDate() : "";
            this.the_date = Helper.dateFromTimeStamp(ds);
            this.title = (this.the_date != null) ? Helper.maintenanceMonthDF().format(this.the_date) : "";
            this.turns = ts;
            Log.e("Section: " + this.title + " ==> " + ts);
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as zero rows.
            return (this.turns == null) ? 0 : turns.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MaintenanceTurnsListItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderItem item = (HeaderItem) holder;
            item.title.setText(title);

            Helper.setVisibilityToTextView(item.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            final MaintenanceTurnsListItem item = (MaintenanceTurnsListItem) holder;
            final MaintenanceTurn obj = turns.get(pos);
            // Turns in a section are sorted by date, so a mismatch with the previous row's date
            // string means this row starts a new day. Only such rows show the day name and number.
            final MaintenanceTurn prev_obj = (pos > 0) ? turns.get(pos-1) : null;
            final Date obj_date = obj.getDateAsDate();

            final boolean is_next_day = (obj_date != null && (prev_obj == null || !obj.getDateAsString().equals(prev_obj.getDateAsString())));
            Helper.setVisibilityTo(item.day_container, is_next_day, true);
            Helper.setVisibilityTo(item.day_num_container, is_next_day);

            Log.e("Turn: " + obj.getId() + " ==> " + obj.getDate() + " => " + obj.getDateAsString());
            if(is_next_day) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(obj_date);

                item.lbl_day_name.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase());

                item.lbl_day_num.setText(String.format(Locale.getDefault(), "%d", cal.get(Calendar.DAY_OF_MONTH)));
                // isToday is checked first, and is_today is false without a context, so
                // context.getResources below is never reached with a null context.
                boolean is_today = Helper.isToday(obj_date) && context != null;
                @ColorInt int day_name_color = (is_today) ? context.getResources().getColor(R.color.blue) : Helper.text2_color();
                @ColorInt int day_num_color = (is_today) ? context.getResources().getColor(android.R.color.white) : Helper.text2_color();
                item.lbl_day_name.setTextColor(day_name_color);
                item.lbl_day_num.setTextColor(day_num_color);
                // Today's day number gets a blue circle, and other days clear any background left
                // over from a recycled row.
                item.day_num_container.setBackground(is_today ? AppCompatResources.getDrawable(Helper.appCtx(), R.drawable.circle_view_blue) : null);
            }

            // Status ids are numeric strings; a non-numeric value throws NumberFormatException
            // here.
            int status_id = Integer.parseInt(obj.getStatus_id());

            // status 110 outside the completed list is drawn struck through
            boolean is_completed_turn = (!for_completed && status_id == 110);

            int action = obj.actionAvailable();
            int action_image = MaintenanceTurn.imageIDForAction(action);
            // The action icon shows only when the action has an image, the turn is not drawn as
            // completed, and canDoAction allows it.
            boolean has_action = (action_image != -1) && !is_completed_turn && obj.canDoAction(action);

            item.lbl_property.setText(obj.getProperty_title());
            item.subtitle.setText((is_completed_turn) ? obj.getCheckInOutString() : obj.getTimeString());

            String statusColorHex = MaintenanceTurn.bgColorForStatus(status_id);
            String statusTextColor = MaintenanceTurn.textColorForStatus(status_id);
            // A struck-through turn ignores its status colors and uses the theme background and
            // text colors.
            if (is_completed_turn) {
                statusColorHex = Helper.hexValue(Helper.bg1_color());
                statusTextColor = Helper.hexValue(Helper.text1_color());
            }

            item.card.setCardBackgroundColor(Helper.colorFromHEX(statusColorHex));
            // Cards whose action is not valid for their status are dimmed to 45% opacity.
            item.card.setAlpha(MaintenanceTurn.statusValidForAction(action) ? 1f : 0.45f);

            int statusTextColorInt = Helper.colorFromHEX(statusTextColor);
            if(is_completed_turn) statusTextColorInt = Helper.text2_color();
            item.title.setTextColor(statusTextColorInt);
            item.lbl_property.setTextColor(statusTextColorInt);
            item.subtitle.setTextColor(statusTextColorInt);
            item.staff_name.setTextColor(statusTextColorInt);

            String maintenanceTitle = obj.getMaintenance_title();
            // When Helper.isDebug() is true the id is appended, so a title "Pool" with id 42 reads
            // "Pool (#42)".
            if (Helper.isDebug()) maintenanceTitle += (" (#" + obj.getId() + ")");

            if (is_completed_turn) {
                // BufferType.SPANNABLE makes getText return a Spannable, so the strike-through can
                // be set over the whole title, including any appended id.
                item.title.setText(maintenanceTitle, TextView.BufferType.SPANNABLE);
                Spannable spanString = (Spannable) item.title.getText();
                spanString.setSpan(STRIKE_THROUGH_SPAN, 0, maintenanceTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                item.title.setText(maintenanceTitle);
            }

            // Only admins see the staff name. For everyone else the text is set to null, which
            // clears a name left over from a recycled row.
            String staff_name = null;
            if(UserObject.get().isAdmin() && obj.getStaff() != null) {
                staff_name = obj.getStaff().fullName();
            }

            item.staff_name.setText(staff_name);

            Helper.setVisibilityTo(item.action_image_container, has_action);
            if(has_action) {
                item.action_image.setImageResource(action_image);
                // The icon is tinted with the title's text color, so it follows the status or
                // completed colors chosen above.
                Helper.colorImage(context, item.action_image, item.title.getCurrentTextColor(), false);
            }

            final boolean show_action_button = has_action;
            // Listeners are replaced on every bind, so a recycled row never keeps the previous
            // turn's handler. The tap uses the pos captured at bind time, does nothing when no
            // action is shown, and always passes -1 as the position.
            item.action_image_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(show_action_button && delegate != null) {
                        delegate.OnMaintenanceActionTapped(item.action_image_container, turns.get(pos), -1);
                    }
                }
            });

            Helper.setVisibilityToTextView(item.title);
            Helper.setVisibilityToTextView(item.lbl_property);
            Helper.setVisibilityToTextView(item.subtitle);
            Helper.setVisibilityToTextView(item.staff_name);

            // A tap anywhere on the row reports the turn whether or not an action is available.
            item.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(delegate != null) {
                        delegate.OnMaintenanceTapped(turns.get(pos));
                    }
                }
            });
        }

        /**
         * Holder for a section header. ButterKnife.bind fills its annotated fields when it is
         * created.
         */
        class HeaderItem extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.root)
            View root;


            HeaderItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for one turn row. ButterKnife.bind fills every annotated field and throws if a
         * required view is missing.
         */
        class MaintenanceTurnsListItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;

            @BindView(R.id.day_container)
            View day_container;

            @BindView(R.id.lbl_day_name)
            TextView lbl_day_name;

            @BindView(R.id.lbl_day_num)
            TextView lbl_day_num;

            @BindView(R.id.day_num_container)
            View day_num_container;

            @BindView(R.id.card)
            CardView card;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.lbl_property)
            TextView lbl_property;

            @BindView(R.id.subtitle)
            TextView subtitle;

            @BindView(R.id.staff_name)
            TextView staff_name;

            @BindView(R.id.action_image_container)
            View action_image_container;

            @BindView(R.id.action_image)
            ImageView action_image;

            MaintenanceTurnsListItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Clears the container's background once, when the holder is created, before any
                // binding.
                action_image_container.setBackground(null);
            }
        }
    }

    /**
     * Callback passed to the constructor. It may be null, and then taps do nothing.
     */
    public interface OnMaintenanceActionTappedInterface {
        void OnMaintenanceActionTapped(View view, MaintenanceTurn m, int pos);

        void OnMaintenanceTapped(MaintenanceTurn m);
    }

}
