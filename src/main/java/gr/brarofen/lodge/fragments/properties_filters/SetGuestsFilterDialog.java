/*
 * Lets the user choose the number of adults and children and an age for each child, then writes
 * these into the shared active-filter map. As the existing note says, setupColors runs first: it
 * styles the views, seeds the steppers from the GuestsCount, wires their listeners and builds the
 * recycler. setupFilterView then loads "adults" and "kids_ages" from Statics into the GuestsCount
 * and pushes them to the steppers. The GuestsCount is the shared state that the two count steppers
 * and each row's age stepper edit. updateLabels keeps the kids_ages list as long as the children
 * count, and saveNow turns the state back into "adults", "kids", "kids_ages" and "totalGuests"
 * before running block.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.custom_views.SGStepper;
import gr.brarofen.lodge.objects.GuestsCount;

import java.util.ArrayList;
import java.util.Collection;

public class SetGuestsFilterDialog extends BasePropertiesFilterDialog {

    public GuestsCount guestsCount;
    /**
     * Creates the GuestsCount on first use, so it is never null here; clearNow relies on this by
     * setting the field to null and then calling the getter to get a fresh instance.
     */
    public GuestsCount getGuestsCount() {
        if(guestsCount == null) {
            guestsCount = new GuestsCount(getContext());
        }
        return guestsCount;
    }
    public void setGuestsCount(GuestsCount guestsCount) {
        this.guestsCount = guestsCount;
    }

    // backgrounds
    @BindView(R.id.bg1)
    ViewGroup bg1;
    @BindView(R.id.bg2)
    ViewGroup bg2;

    // adults
    @BindView(R.id.lbl_adults)
    TextView lbl_adults;
    @BindView(R.id.stepper_adults)
    protected SGStepper stepper_adults;

    /**
     * Lower bound for the adults stepper, applied in setupColors; a subclass can override it to
     * require at least one adult.
     */
    protected int getMinAdults() {
        return 0;
    }

    // children
    @BindView(R.id.lbl_children)
    TextView lbl_children;
    @BindView(R.id.stepper_children)
    protected SGStepper stepper_children;

    // list
    protected GuestsKidsAdapter adapter;

    @Override
    protected void setupFilterView() {
        super.setupFilterView();

        if(getContext() == null) {
            dismissSelf();
            return;
        }

        // The adults filter is stored as a String, so it is parsed here; when the key is absent
        // the count stays 0.
        int adults = 0;
        Object _adults = Statics.getActivePropertiesFilters().get("adults");
        if(_adults != null) {
            adults = Integer.parseInt((String) _adults);
        }
        getGuestsCount().setAdults(adults);

        // addAll appends to whatever ages the list already holds, and the cast matches the
        // ArrayList<Integer> that saveNow stores under this key.
        Object _kids_ages = Statics.getActivePropertiesFilters().get("kids_ages");
        if(_kids_ages != null) {
            getGuestsCount().getKids_ages().addAll((Collection<Integer>) _kids_ages);
        }

        // The children count is taken from the number of stored ages, so saved ages [0, 5] come
        // back as 2 children.
        getGuestsCount().setChildren(getGuestsCount().getKids_ages().size());
        // setupColors drew the steppers and labels before the stored values were read.
        stepper_adults.setTheValue(getGuestsCount().getAdults());
        stepper_children.setTheValue(getGuestsCount().getChildren());
        // The list length and the children count now match, so updateLabels only refreshes the two
        // texts and does not pad or trim.
        updateLabels();
    }

    @Override
    protected void setupColors() {
        super.setupColors();

        // Both background groups get the same bg1 colour.
        bg1.setBackgroundColor(Helper.bg1_color());
        bg2.setBackgroundColor(Helper.bg1_color());

        lbl_adults.setTextColor(Helper.text1_color());
        lbl_children.setTextColor(Helper.text1_color());

        stepper_adults.setBorderColor(Helper.text1_color());
        stepper_children.setBorderColor(Helper.text1_color());

        // These values come from the GuestsCount as it is before the filters are loaded;
        // setupFilterView sets the steppers again afterwards.
        stepper_adults.setTheValue(getGuestsCount().getAdults());
        stepper_adults.setMinimumValue(getMinAdults());

        stepper_children.setTheValue(getGuestsCount().getChildren());
        stepper_children.setMinimumValue(0);

        // Only afterValueChanged acts: the new adult count goes into the GuestsCount and the
        // labels are refreshed.
        stepper_adults.setValueChangedlistener(new SGStepper.SGStepperListener() {
            @Override
            public void valuesChanged(SGStepper stepper, int value) {}

            @Override
            public void afterValueChanged(SGStepper stepper, int value) {
                getGuestsCount().setAdults(value);
                updateLabels();
            }
        });

        // A new children count goes through updateLabels, which resizes kids_ages; for example,
        // going from 1 to 3 children appends two -1 placeholders, which show as blank rows.
        stepper_children.setValueChangedlistener(new SGStepper.SGStepperListener() {
            @Override
            public void valuesChanged(SGStepper stepper, int value) {}

            @Override
            public void afterValueChanged(SGStepper stepper, int value) {
                getGuestsCount().setChildren(value);
                updateLabels();
            }
        });

        updateLabels();

        // Creates the adapter that updateLabels notifies and that the age rows update.
        setupRecycler();
    }

    @Override
    protected void setupRecycler() {
        // Without a recycler in the layout, no adapter is created.
        if(recycler == null) {
            return;
        }

        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));

        adapter = new GuestsKidsAdapter();
        recycler.setAdapter(adapter);

    }

    /**
     * Shows one row per entry of kids_ages and reads the list live, so the row count follows every
     * resize that updateLabels makes.
     */
    public class GuestsKidsAdapter extends RecyclerView.Adapter {

        GuestsKidsAdapter() {}

        @Override
        public int getItemCount() {
            return getGuestsCount().getKids_ages().size();
        }

        @NonNull
        @Override
        public BookingKidAgeItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_kid_age_item, parent, false);
            BookingKidAgeItem playlistItem = new BookingKidAgeItem(view);
            return playlistItem;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookingKidAgeItem itemHolder = (BookingKidAgeItem) holder;

            // num is -1 for a child whose age has not been chosen yet.
            Integer num = getGuestsCount().getKids_ages().get(position);
            Context ctx = getContext() == null ? Helper.appCtx() : getContext();
            // Rows are numbered from 1: position 0 gets the BOOKING_KID_AGE string followed by "
            // 1".
            String subtitle = ctx.getResources().getString(R.string.BOOKING_KID_AGE) + " " + (position + 1);

            itemHolder.subtitle.setText(subtitle);
            String title = " ";
            // A -1 placeholder shows a single space, 0 shows "< 1", and any other age shows its
            // number, for example 5 shows "5".
            if(num != -1) {
                title = num == 0? "< 1" : String.valueOf(num);
            }
            itemHolder.title.setText(title);
            itemHolder.stepper.setTheValue(num);
        }

        /**
         * Holder for one child's age row; its fields are filled by the generated binding class
         * when ButterKnife.bind runs.
         */
        class BookingKidAgeItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            ViewGroup root;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle)
            TextView subtitle;

            @BindView(R.id.stepper)
            SGStepper stepper;

            BookingKidAgeItem(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                root.setBackgroundColor(Helper.bg1_color());
                title.setTextColor(Helper.text1_color());
                subtitle.setTextColor(Helper.text2_color());

                stepper.setBorderColor(Helper.text1_color());
                // Ages can be stepped up to 17.
                stepper.setMaximumValue(17);
                stepper.setValueChangedlistener(new SGStepper.SGStepperListener() {
                    @Override
                    public void valuesChanged(SGStepper stepper, int value) {}

                    @Override
                    public void afterValueChanged(SGStepper stepper, int value) {
                        // The row's current adapter position is the index into kids_ages.
                        // notifyItemChanged re-binds the row so its title shows the new age.
                        int pos = getAdapterPosition();
                        getGuestsCount().getKids_ages().set(pos, value);
                        adapter.notifyItemChanged(pos);
                        // Editing an age does not change the list length, so this call only
                        // refreshes the texts.
                        updateLabels();
                    }
                });
            }
        }
    }

    /**
     * Refreshes both count texts and then makes the kids_ages length match the children count. For
     * example, ages [4, 7, -1] with 1 child give diff 2, and the last two entries are removed,
     * leaving [4]; ages [4] with 3 children become [4, -1, -1].
     */
    protected void updateLabels() {

        // With no context, neither the texts nor the list are updated.
        if(getContext() == null) {
            return;
        }

        lbl_adults.setText(getGuestsCount().getAdultsText());
        lbl_children.setText(getGuestsCount().getChildrenText());

        if(getGuestsCount().getKids_ages().size() == getGuestsCount().getChildren()) {
            return;
        }

        int diff = Math.abs(getGuestsCount().getKids_ages().size() - getGuestsCount().getChildren());
        if(getGuestsCount().getKids_ages().size() > getGuestsCount().getChildren()) {
            for(int i=0; i<diff; i++) {
                getGuestsCount().getKids_ages().remove(getGuestsCount().getKids_ages().size() - 1);
            }
        } else {
            for(int i=0; i<diff; i++) {
                getGuestsCount().getKids_ages().add(-1);
            }
        }

        // A full refresh is used because rows were added or removed at the end of the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearNow() {
        // The fresh GuestsCount is set to 0 adults before saveNow writes it, so the stored guest
        // keys reflect the reset state.
        setGuestsCount(null);
        getGuestsCount().setAdults(0);
        saveNow();
    }

    @Override
    protected void saveNow() {
        // The filter map is changed only when a block is set; super.saveNow runs in every case.
        if(block != null) {
            // The total counts the adults plus children older than 2. Example: 2 adults and ages
            // [0, 5, -1] save kids "2", kids_ages [0, 5] and totalGuests "3".
            int total = getGuestsCount().getAdults();
            ArrayList<Integer> kids_ages = new ArrayList<>();
            for(Integer age : getGuestsCount().getKids_ages()) {
                // The -1 placeholder is not saved; 0 ("< 1") is an age.
                if(age >= 0) {
                    if(age > 2) {
                        total++;
                    }
                    kids_ages.add(age);
                }
            }

            // An empty age list removes both kid keys rather than storing an empty entry.
            if(kids_ages.size() > 0) {
                Statics.getActivePropertiesFilters().put("kids", String.valueOf(kids_ages.size()));
                Statics.getActivePropertiesFilters().put("kids_ages", kids_ages);
            } else {
                Statics.getActivePropertiesFilters().remove("kids");
                Statics.getActivePropertiesFilters().remove("kids_ages");
            }

            // Zero adults removes the key instead of storing "0".
            if(getGuestsCount().getAdults() > 0) {
                Statics.getActivePropertiesFilters().put("adults", String.valueOf(getGuestsCount().getAdults()));
            } else {
                Statics.getActivePropertiesFilters().remove("adults");
            }

            if(total > 0) {
                Statics.getActivePropertiesFilters().put("totalGuests", String.valueOf(total));
            } else {
                Statics.getActivePropertiesFilters().remove("totalGuests");
            }

            // block runs only after the map holds the new values.
            block.run();
        }
        super.saveNow();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.properties_filters_set_guests_fragment;
    }
}
