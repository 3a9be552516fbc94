/*
 * Keeps the adult and child counts for a booking, shows them in two outside labels, and lists one
 * row per child where a stepper picks that child's age. updateLabels is the sync point: it
 * rewrites both labels and grows or shrinks kids_ages to match children, so a caller changes
 * adults or children and then calls it. Each stepper change writes into kids_ages, refreshes that
 * row and calls updateLabels again. getKidsAges gives the ages as one comma-joined string.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.SGStepper;

import java.util.ArrayList;
import java.util.Locale;

public class GuestsKidsAdapter extends RecyclerView.Adapter {

    public int adults = 1;
    public int children = 0;
    private Context context;
    private TextView lbl_adults;
    private TextView lbl_children;
    private ArrayList<Integer> kids_ages;

    public GuestsKidsAdapter(Context context, TextView lbl_adults, TextView lbl_children) {
        this.context = context;
        this.lbl_adults = lbl_adults;
        this.lbl_children = lbl_children;
        this.kids_ages = new ArrayList<>();
    }

    /**
     * Returns null rather than an empty string when there are no rows; ages not yet chosen stay in
     * the output as -1, so two children with only the first set gives "5,-1".
     */
    public String getKidsAges() {
        if(kids_ages != null && kids_ages.size() > 0) {
            return TextUtils.join(",",kids_ages);
        } else {
            return null;
        }
    }

    public void updateLabels() {
        lbl_adults.setText(String.format(Locale.getDefault(),"%d %s",adults,Helper.getResString(context, adults == 1 ? R.string.ADULT : R.string.ADULTS)));
        lbl_children.setText(String.format(Locale.getDefault(),"%d %s",children,Helper.getResString(context, children == 1 ? R.string.CHILD : R.string.CHILDREN)));
        // Trims from the end or pads with -1 (no age chosen), so existing ages keep their
        // positions: with ages [4,7,2] and children 1 the loop removes twice, leaving [4]; with
        // children 5 it appends two -1 entries.
        if(kids_ages.size() != children) {
            int diff = Math.abs(kids_ages.size() - children);
            if(kids_ages.size() > children) {
                for(int i = 0; i < diff; i++) {
                    kids_ages.remove(kids_ages.size() - 1);
                }
            } else {
                for(int i = 0; i < diff; i++) {
                    kids_ages.add(-1);
                }
            }
            // The list is only refreshed when its size changed, so a label-only update redraws no
            // rows.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return kids_ages == null ? 0 : kids_ages.size();
    }

    @Override
    public BookingKidAgeItem onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_kid_age_item, parent, false);
        return new BookingKidAgeItem(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingKidAgeItem k_holder = (BookingKidAgeItem) holder;
        int age = kids_ages.get(position);

        // Rows are numbered for display starting from 1, not 0.
        String s = Helper.getResString(context, R.string.BOOKING_KID_AGE) + " " + String.valueOf(position + 1);
        k_holder.subtitle.setText(s);

        // -1 shows a blank, 0 shows "< 1" for under one year, and any other age shows its number.
        k_holder.title.setText(age != -1 ? (age == 0 ? "< 1" : String.valueOf(age) ): " ");

        k_holder.stepper.setTheValue(age);
    }

    class BookingKidAgeItem extends RecyclerView.ViewHolder {
        @BindView(R.id.root) ViewGroup root;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.subtitle) TextView subtitle;
        @BindView(R.id.stepper) SGStepper stepper;

        BookingKidAgeItem(View v) {
            super(v);
            ButterKnife.bind(this, v);

            root.setBackgroundColor(Helper.bg1_color());
            title.setTextColor(Helper.text1_color());
            subtitle.setTextColor(Helper.text2_color());

            stepper.setBorderColor(Helper.text1_color());
            // Ages can be stepped up to 17 at most.
            stepper.setMaximumValue(17);

            stepper.setValueChangedlistener(new SGStepper.SGStepperListener() {
                @Override
                public void afterValueChanged(SGStepper stepper, int value) {
                    // The position is read when the value changes, not captured at bind time, so
                    // the right entry is written after rows move; since only a value changed and
                    // sizes still match, updateLabels then just rewrites the labels.
                    int pos = getAdapterPosition();
                    kids_ages.set(pos,value);
                    notifyItemChanged(pos);
                    updateLabels();
                }

                @Override
                public void valuesChanged(SGStepper stepper, int value) {

                }
            });
        }
    }
}
