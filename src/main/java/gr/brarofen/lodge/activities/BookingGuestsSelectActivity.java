/*
 * Lets the user pick how many adults and children a booking has and each child's age, then checks
 * the choice against the property's booking policy and returns it. The intent extras bring the
 * property, the policy, an adult count as text and the children as a comma-separated list of ages;
 * onCreate reads them and start wires the steppers, the next button and the age list. Every
 * stepper change runs updateLbls, which resizes kids_ages to the child count, refreshes the labels
 * and enables next only when the guests pass validation. The result goes back as the same two
 * strings.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.custom_views.SGStepper;
import gr.brarofen.lodge.objects.BookingBasePolicyResponse;
import gr.brarofen.lodge.objects.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class BookingGuestsSelectActivity extends BaseActivity{

    public static final int GUESTS_SELECT = 7737;

    @BindView(R.id.bg)
    CardView bg;

    @BindView(R.id.lbl_adults)
    TextView lbl_adults;
    @BindView(R.id.lbl_children)
    TextView lbl_children;
    @BindView(R.id.stepper_adults)
    SGStepper stepper_adults;
    @BindView(R.id.stepper_children)
    SGStepper stepper_children;
    @BindView(R.id.btn_next)
    AppCompatButton btn_next;
    @BindView(R.id.lbl_children_policy)
    TextView lbl_children_policy;
    @BindView(R.id.lbl_error)
    TextView lbl_error;
    @BindView(R.id.recycler_container)
    CardView recycler_container;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private Property the_property;
    private BookingBasePolicyResponse basePolicy;
    /**
     * One entry per child, each an age as text or "-1" while unset; the adapter and the validation
     * both parse entries with Integer.parseInt, and updateLbls keeps the size equal to children.
     */
    private ArrayList<String> kids_ages;

    private int adults;
    private int children;
    /**
     * Message for lbl_error; null or empty hides the label.
     */
    private String error;

    private KidsAgesAdapter adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_booking_guests_select);
        setTitle(getString(R.string.BOOK_NOW));

        // Without extras there is no property or policy to validate against, so the screen closes
        // at once.
        Bundle b = getIntent().getExtras();
        if(b == null){
            finish();
            return;
        }

        Property p = (Property) b.getSerializable("property");
        BookingBasePolicyResponse policy = (BookingBasePolicyResponse) b.getSerializable("policy");

        // Defaults of one adult and no children apply when the extras leave them out; an adult
        // count that fails to parse keeps the default of 1.
        this.adults = 1;
        this.children = 0;

        try{
            String a = b.getString("adults");
            if( a != null ) {
                this.adults = Integer.parseInt(a);
            }

        }catch (Exception ignored){}

        String c = b.getString("children");
        if( (c != null) && (c.length() > 0)){
            // For example "4,-1" gives two children, one aged 4 and one not yet set; an empty
            // string leaves the list empty and children at 0.
            kids_ages = new ArrayList<>(Arrays.asList(c.split(",")));
            this.children = kids_ages.size();
        }

        if(kids_ages == null){
            kids_ages = new ArrayList<>();
        }


        if(p != null){
            this.the_property = p;
        }

        if(policy != null){
            this.basePolicy = policy;
        }

        // updateLbls reads basePolicy when validating, so the screen closes instead of starting
        // without both objects.
        if( (this.the_property == null) || (this.basePolicy == null)){
            finish();
            return;
        }

        start();
    }

    private void start() {


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result uses the same form onCreate reads: the adult count as text and the
                // ages joined by commas.
                Intent i = new Intent();
                i.putExtra("adults", String.valueOf(adults));
                i.putExtra("children", kidsString());

                BookingGuestsSelectActivity.this.setResult(RESULT_OK, i);
                BookingGuestsSelectActivity.this.finish();

            }
        });






        stepper_adults.setTheValue(adults);
        // The minimum is the starting value, so counts can rise above the ones passed in but not
        // drop below them; when no adult count was passed the minimum is 1.
        stepper_adults.setMinimumValue(adults);
        stepper_adults.setValueChangedlistener(new SGStepper.SGStepperListener() {
            @Override
            public void afterValueChanged(SGStepper stepper, int value) {
                // Each change stores the new count and reruns updateLbls, which revalidates the
                // whole screen.
                adults = value;
                updateLbls();
            }

            @Override
            public void valuesChanged(SGStepper stepper, int value) {

            }
        });


        stepper_children.setTheValue(children);
        stepper_children.setMinimumValue(children);
        stepper_children.setValueChangedlistener(new SGStepper.SGStepperListener() {
            @Override
            public void afterValueChanged(SGStepper stepper, int value) {
                // A new child count makes updateLbls append "-1" placeholders or drop entries from
                // the end of kids_ages.
                children = value;
                updateLbls();
            }

            @Override
            public void valuesChanged(SGStepper stepper, int value) {

            }
        });

        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new KidsAgesAdapter();
        recycler_view.setAdapter(adapter);


        // The first run fills the labels and validates the incoming values before any stepper is
        // touched.
        updateLbls();
    }

    /**
     * Recomputes the screen from adults, children and kids_ages: labels, the length of the age
     * list, the policy text, validation, the error label and the next button. It runs after every
     * change from the main steppers and from each age row.
     */
    private void updateLbls() {
        this.lbl_adults.setText(String.format(Locale.getDefault(), "%d %s", this.adults, getString((this.adults == 1)? R.string.ADULT : R.string.ADULTS)));
        this.lbl_children.setText(String.format(Locale.getDefault(), "%d %s", this.children, getString((this.children == 1)? R.string.CHILD : R.string.CHILDREN)));

        // Keeps kids_ages the same length as children; the adapter is told to redraw only when the
        // length changed.
        if(this.kids_ages.size() != this.children){

            if(this.kids_ages.size() > this.children){

                // We will drop the most right
                int difference = this.kids_ages.size() - this.children;

                for(int i = 0; i < difference; i++){
                    this.kids_ages.remove(this.kids_ages.size() - 1);
                }


            }else if(this.kids_ages.size() < this.children){

                // New children start as "-1", meaning no age chosen yet; e.g. ages ["4"] with
                // children 3 become ["4","-1","-1"].
                int missing = this.children - this.kids_ages.size();
                for(int i = 0; i < missing; i++){
                    this.kids_ages.add("-1");
                }

            }

            adapter.notifyDataSetChanged();
        }






        // The policy text and the age list appear only when there is at least one child.
        boolean are_there_kids = this.children > 0;
        Helper.setVisibilityTo(lbl_children_policy, are_there_kids);
        Helper.setVisibilityTo(recycler_container, are_there_kids);

        if(are_there_kids){
            if(this.basePolicy.isKidsProhibited()){
                lbl_children_policy.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.BOOKING_KIDS_PROHIBITED_1), this.basePolicy.getKidAgeLimit(), getString(R.string.BOOKING_KIDS_PROHIBITED_2)));
            }else{
                lbl_children_policy.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.BOOKING_KIDS_NOT_PROHIBITED_1), this.basePolicy.getInfantAgeLimit(), getString(R.string.BOOKING_KIDS_NOT_PROHIBITED_2)));
            }
        }

        // The choice starts valid only with at least one adult; with any kids the error starts as
        // the incomplete-ages message and is cleared or replaced only further down.
        boolean validated = this.adults > 0;
        this.error = (kids_ages.size()>0)?getString(R.string.BOOKING_ERROR_INCOMPLETE_KIDS):null;
        // Counts guests that take a full place: each adult plus each kid counted below; infants at
        // or under the infant limit are left out.
        int max_capacity = this.adults;

        if(validated){
            if(this.basePolicy.isKidsProhibited()){

                // Every kid must have an age at or above the limit; each one counts as a full guest
                for(String s : this.kids_ages){
                    // A "-1" or any age under getKidAgeLimit rejects the choice and leaves the
                    // incomplete-ages error; e.g. with a limit of 12, ages 13 and 12 pass and add
                    // 2 to max_capacity, while 11 fails.
                    int age = Integer.parseInt(s);
                    if( age == -1 || age < this.basePolicy.getKidAgeLimit() ){
                        validated = false;
                        break;
                    }

                    max_capacity++;
                }

                if(validated){
                    this.error = null;
                }

            }else{

                // Without a ban, kids older than getInfantAgeLimit take a full place, while kids
                // from 0 up to the limit count only against getCapacityKids.
                int kids_on_the_bed = 0;
                int kids_on_infant_capacity = 0;

                for(String s : this.kids_ages){
                    int age = Integer.parseInt(s);
                    if(age == -1){
                        validated = false;
                        break;
                    }
                    // With an infant limit of 2, ages [5, 2, 0] give one kid on the bed,
                    // max_capacity of adults plus 1, and two infants, which pass only if
                    // getCapacityKids is at least 2.
                    if(age > this.basePolicy.getInfantAgeLimit()){
                        max_capacity++;
                        kids_on_the_bed++;
                    }else if(age >= 0 && age <= this.basePolicy.getInfantAgeLimit()){
                        kids_on_infant_capacity++;
                    }
                }

                if(validated){
                    // Once every age is filled in, check the infant capacity
                    if(kids_on_the_bed + kids_on_infant_capacity == this.kids_ages.size()){
                        if(kids_on_infant_capacity > this.basePolicy.getCapacityKids()){
                            validated = false;
                            this.error = getString(R.string.BOOKING_ERROR_INFANTS_CAPACITY_EXCEEDED);
                        }else{
                            validated = true;
                            this.error = null;
                        }
                    }
                }

            }
        }

        if(validated){
            // Applies after either branch: 2 adults with two kids who each take a full place give
            // max_capacity 4, which must not exceed getCapacityMax.
            if(max_capacity > this.basePolicy.getCapacityMax()){
                validated = false;
                this.error = getString(R.string.BOOKING_ERROR_MAX_GUESTS_EXCEEDED);
            }
        }




        // The text is set only when the label is shown.
        boolean err = (error != null) && (error.length()>0);
        Helper.setVisibilityTo(lbl_error, err);
        if(err){
            lbl_error.setText(error);
        }

        // Error text and button state are set separately, so a hidden error does not mean next is
        // enabled; e.g. zero adults and no kids hide the error and still disable next.
        btn_next.setEnabled(validated);
    }

    private String kidsString(){
        return kidsString(this.kids_ages);
    }


    /**
     * Joins the ages with commas and no trailing comma, e.g. ["4","-1"] gives "4,-1"; a null or
     * empty list gives an empty string, which onCreate reads as no children.
     */
    public static String kidsString(ArrayList<String> kids_ages) {
        StringBuilder sb = new StringBuilder();


        if(kids_ages != null){
            for(int i = 0; i < kids_ages.size(); i++){
                sb.append(kids_ages.get(i));
                if(i < kids_ages.size()-1){
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }


    /**
     * Shows one row per entry of kids_ages, reading and writing the activity's list directly, so
     * its count follows whatever updateLbls leaves there.
     */
    class KidsAgesAdapter extends RecyclerView.Adapter<KidsAgesAdapter.KidAgeItem>{

        @Override
        public KidAgeItem onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_kig_age_item, parent, false);
            return new KidAgeItem(v);
        }

        @Override
        public int getItemCount() {
            return (kids_ages == null)? 0 : kids_ages.size();
        }

        @Override
        public void onBindViewHolder(final KidAgeItem holder, final int row) {
            // Titles count from 1; a "-1" shows a blank subtitle and is passed to the stepper as
            // is.
            int item = Integer.parseInt( kids_ages.get(row) );
            String title = String.format(Locale.getDefault(), "%s %d", getString(R.string.BOOKING_KID_AGE), row+1);


            // Rows are reused, so the listener from an earlier binding is removed before the
            // stepper is updated, and no callback during setTheValue can write into the entry for
            // a previous position.
            holder.stepper.setValueChangedlistener(null);

            holder.lbl_title.setText(title);
            holder.lbl_subtitle.setText((item==-1)?" ":String.format(Locale.getDefault(), "%d", item));

            holder.stepper.setTheValue(item);
            holder.stepper.setValueChangedlistener(new SGStepper.SGStepperListener() {
                @Override
                public void afterValueChanged(SGStepper stepper, int value) {
                    // row is the position captured at bind time; the new age replaces that entry,
                    // the row is redrawn to show it and the whole screen is revalidated.
                    kids_ages.set(row, String.valueOf(value));
                    KidsAgesAdapter.this.notifyItemChanged(row);
                    updateLbls();
                }

                @Override
                public void valuesChanged(SGStepper stepper, int value) {

                }
            });
        }




        class KidAgeItem extends RecyclerView.ViewHolder {

            @BindView(R.id.lbl_title)
            TextView lbl_title;
            @BindView(R.id.lbl_subtitle)
            TextView lbl_subtitle;
            @BindView(R.id.stepper)
            SGStepper stepper;


            /**
             * Binds the three views, colours the labels and starts the stepper at 0 until
             * onBindViewHolder sets the real age.
             */
            KidAgeItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                lbl_title.setTextColor(clr_text2);
                lbl_subtitle.setTextColor(clr_text1);

                stepper.setTheValue(0);
            }
        }
    }
}
