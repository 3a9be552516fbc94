/*
 * Shows a bedrooms stepper with a label and keeps the count in the bedrooms field. The base
 * dialog's setup calls setupColors, which fixes the minimum at 0 and installs the listener, and
 * then setupFilterView loads the stored filter into the field and the stepper. Stepper taps update
 * the field and the label. Save or Clear writes the field back to the shared filters only when
 * block is set, then closes the dialog.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.custom_views.SGStepper;

/**
 * Filter dialog for the number of bedrooms. It reads and writes "bedrooms" in the shared
 * active-filters map as a String; 0 means no filter and removes the key.
 */
public class SetBedroomsFilterDialog extends BasePropertiesFilterDialog {

    private int bedrooms;

    @BindView(R.id.bg1)
    ViewGroup bg1;
    @BindView(R.id.lbl_bedrooms)
    TextView lbl_bedrooms;
    @BindView(R.id.stepper_bedrooms)
    SGStepper stepper_bedrooms;

    @Override
    protected void setupFilterView() {
        super.setupFilterView();

        if (getContext() == null) {
            dismissSelf();
            return;
        }

        // The map holds the count as a String. With no key the field keeps its current value,
        // which is 0 at first.
        Object _bedrooms = Statics.getActivePropertiesFilters().get("bedrooms");
        if (_bedrooms != null) {
            bedrooms = Integer.parseInt((String) _bedrooms);
        }

        // setTheValue does not call the listener, so the label is refreshed by hand below.
        stepper_bedrooms.setTheValue(bedrooms);
        updateLabels();
    }

    @Override
    protected void setupColors() {
        super.setupColors();

        bg1.setBackgroundColor(Helper.bg1_color());
        lbl_bedrooms.setTextColor(Helper.text1_color());

        stepper_bedrooms.setBorderColor(Helper.text1_color());
        stepper_bedrooms.setMinimumValue(0);
        stepper_bedrooms.setValueChangedlistener(new SGStepper.SGStepperListener() {
            @Override
            public void valuesChanged(SGStepper stepper, int value) {}

            @Override
            public void afterValueChanged(SGStepper stepper, int value) {
                bedrooms = value;
                updateLabels();
            }
        });
    }

    private void updateLabels() {
        String text = getResources().getString(R.string.BEDROOMS);
        // With 3 bedrooms this is the BEDROOMS string followed by ": 3"; at 0 it is the plain
        // string.
        lbl_bedrooms.setText(bedrooms > 0 ? text + ": " + bedrooms : text);
    }

    @Override
    protected void clearNow() {
        bedrooms = 0;
        saveNow();
    }

    @Override
    protected void saveNow() {
        if (block != null) {
            // A count of 0 removes the key instead of storing "0", which turns the filter off.
            if (bedrooms > 0) {
                Statics.getActivePropertiesFilters().put("bedrooms", String.valueOf(bedrooms));
            } else {
                Statics.getActivePropertiesFilters().remove("bedrooms");
            }
            block.run();
        }
        super.saveNow();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.properties_filters_set_bedrooms_fragment;
    }
}
