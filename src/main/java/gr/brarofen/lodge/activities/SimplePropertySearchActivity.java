/*
 * Reuses the property search screen as a picker. Tapping a property returns it to the caller as a
 * Serializable extra with RESULT_OK and closes the screen. The list is padded top and bottom by
 * the toolbar height with padding clipping off, so rows scroll through the padded area but can
 * rest clear of the bars.
 */
package gr.brarofen.lodge.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.adapters.ManagerPropertiesAdapter;
import gr.brarofen.lodge.adapters.SimplePropertiesAdapter;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.RunnableArg;

public class SimplePropertySearchActivity extends PropertiesSearchActivity {
    /**
     * A request code that callers can pass when starting this screen for a result; the returned
     * property is stored under the key below.
     */
    public static final int SimplePropertySearchActivity_CODE = 837;
    public static final String SimplePropertySearchActivityPropertyKey = "property";
    private SimplePropertiesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = (int) getResources().getDimension(R.dimen.toolbar_height);
        properties_recycler.setPadding(0, padding, 0, padding);
        properties_recycler.setClipToPadding(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected ManagerPropertiesAdapter the_adapter() {
        // The adapter is created once and cached, so repeated calls from the base class return the
        // same instance.
        if (adapter == null) {
            adapter = new SimplePropertiesAdapter(this, new RunnableArg() {
                @Override
                public void run() {
                    // The first argument is taken as the tapped Property; a call with no arguments
                    // does nothing.
                    if (getArgs() != null && getArgCount() != 0) {
                        Property opened_property = (Property) getArgs()[0];

                        Intent i = new Intent();
                        Bundle extras = new Bundle();
                        extras.putSerializable(SimplePropertySearchActivityPropertyKey, opened_property);
                        i.putExtras(extras);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                }
            });
        }
        return adapter;
    }
}
