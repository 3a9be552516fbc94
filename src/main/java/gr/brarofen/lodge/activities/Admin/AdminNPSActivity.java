/*
 * Shows a list of choices for one selected page and property, and opens a thank-you dialog when a
 * choice is tapped. onCreate sets the list direction from the screen orientation, attaches the
 * adapter and calls loadNPSData. loadNPSData fills in a default page and property, fetching the
 * user's page data first if no property is known, then getNPSDataNow fetches the choices, stores
 * them in npsData and refreshes the list and header. The inherited is_loading flag, set through
 * showLoading, makes loading, filtering and selection return early while a request runs. The
 * property-picker dialog from showFilters reloads only when the chosen ids change.
 */
package gr.brarofen.lodge.activities.Admin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin._Root_.AdminViewRootVC;
import gr.brarofen.lodge.fragments.admin.AdminNPSThankYouDialog;
import gr.brarofen.lodge.fragments.secondary.OwnerSelectPropertyDialog;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.NPSChoice;
import gr.brarofen.lodge.objects.NPSData;
import gr.brarofen.lodge.objects.NPSDataResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.objects.UserProperty;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class AdminNPSActivity extends AdminViewRootVC {
    
    /**
     * Preference key that onCreate sets to "1" while this screen is opened.
     */
    public static final String ADMIN_SHOWING_NPS = "ADMIN_SHOWING_NPS";

    /**
     * The adapter has no list of its own and reads npsData from this activity, so it must be
     * notified after npsData is replaced.
     */
    private NPSOptionsAdapter adapter;
    /**
     * Null until the first successful fetch, and the adapter shows zero items until then.
     */
    private NPSData npsData;
    
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.logo_text) TextView logo_text;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    /**
     * The current filter. Both fields start null, and loadNPSData fills them with defaults before
     * fetching.
     */
    private UserPage selected_page;
    private UserProperty selected_property;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_nps);
        setTitle("");

        title.setTextColor(clr_text1);
        // Written on every creation of this screen, recreation included.
        Helper.storeValueInPrefs(ADMIN_SHOWING_NPS, "1");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Read once per creation, and used for the list direction, the item layout, the reversed
        // item order and the square sizing in the adapter.
        orientationLand = (Helper.getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE);

        // Landscape lays the choices out in a row, and portrait in a column.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), orientationLand ? LinearLayoutManager.HORIZONTAL:LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        //make an adapter for the recycler
        adapter = new NPSOptionsAdapter();
        recycler.setAdapter(adapter);

        // Starts the request chain, and the list stays empty until a response sets npsData.
        loadNPSData();
    }
    
    /**
     * Sets the shared flag that the loading, filter and selection methods check, and shows either
     * the list or the loading view, never both.
     */
    public void showLoading(boolean is_loading) {
        this.is_loading = is_loading;

        Helper.setVisibilityTo(recycler, !is_loading);
        Helper.setVisibilityTo(loading_view, is_loading);
    }

    /**
     * A logo path of zero length falls back to a text label with the current page title, or an
     * empty string if there is no current page.
     */
    protected void updateHeader() {

        String logo_file = Statics.currentAppData().getLogo();
        boolean has_logo = logo_file.length() > 0;
        Helper.setVisibilityTo(logo, has_logo);
        Helper.setVisibilityTo(logo_text, !has_logo);

        if (has_logo && logo != null) {
            ImageDL.get().setImage(logo_file, logo);
        }
        else if (logo_text != null) {
            logo_text.setTextColor(clr_text1);
            logo_text.setText(Helper.currentPage() != null ? Helper.currentPage().getTitle():"");
            Helper.setVisibilityToTextView(logo_text);
        }

        // Empty before the first load, because npsData is still null.
        title.setText(npsData != null ? npsData.getTitle():"");
    }

    @Override
    protected void actionAfterAdminPINOK(Bundle for_later) {
        showAdminOptions();
    }

    private void showAdminOptions() {
        Helper.returnToMainActivity(this);
    }

    /*------------- START OF FILTERING -----------------*/
    private boolean orientationLand = false;

    /**
     * Does nothing during a load. Otherwise it replaces any open "select_property" dialog and
     * passes the current page and property ids, using an empty string for each one that is unset.
     */
    private void showFilters() {
        if (is_loading) {
            return;
        }

        try {
            FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();

            Fragment prev_frag = getSupportFragmentManager().findFragmentByTag("select_property");
            if (prev_frag != null) {
                fTrans.remove(prev_frag);
            }
            // The dialog's transaction goes on the back stack, so back pops it like other fragment
            // transactions.
            fTrans.addToBackStack(null);

            OwnerSelectPropertyDialog locDial = new OwnerSelectPropertyDialog();

            Bundle args = new Bundle();
            args.putString("selected_page", selected_page == null ? "":selected_page.getId());
            args.putString("selected_property", selected_property == null ? "":selected_property.getId());
            locDial.setArguments(args);

            // The dialog calls this with at least two string arguments: a page index (empty means
            // no page) and a property index ("-1" means no property). For example, ("2", "0")
            // selects page 2 of the user's pages and its first property, and ("2", "-1") selects
            // page 2 with no property. With fewer than two arguments the selection stays as it
            // was.
            locDial.block_select = new RunnableArg() {
                @Override public void run() {
                    // Ids from before the change, kept so the reload below only runs when
                    // something actually changed.
                    final String orig_selected_sid = selected_page == null ? "":selected_page.getId();
                    final String orig_selected_pid = selected_property == null ? "": selected_property.getId();

                    if (getArgCount() > 1) {
                        String v1 = (String)getArgs()[0];
                        String v2 = (String)getArgs()[1];

                        // Both are cleared first, so an argument that selects nothing leaves its
                        // field null.
                        selected_page = null;
                        selected_property = null;

                        if (v1.length() > 0) {
                            int where = Integer.parseInt(v1);
                            selected_page = UserObject.get().getPages().get(where);
                        }
                        if (!v2.equals("-1")) {
                            int which = Integer.parseInt(v2);
                            // A property index past the end of the page's list leaves the property
                            // null.
                            if (selected_page.getProperties().size() > which) {
                                selected_property = selected_page.getProperties().get(which);
                            }
                        }
                    }

                    String new_selected_sid = selected_page == null ? "":selected_page.getId();
                    String new_selected_pid = selected_property == null ? "":selected_property.getId();

                    // If the property ends up null, loadNPSData falls back to the page's first
                    // property, so choosing "-1" still loads data for the first property.
                    if (!orig_selected_sid.equals(new_selected_sid) || !orig_selected_pid.equals(new_selected_pid)) {
                        loadNPSData();
                    }
                }
            };
            locDial.show(fTrans, "select_property");

        } catch (Exception e) {
            Log.e("Error : " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns at once during a load. Otherwise it settles the page and property, fetches page data
     * from the server only if no property can be found locally, and ends in getNPSDataNow.
     */
    public void loadNPSData() {
        if (is_loading) {
            return;
        }
    /*----------- START OF FILTERING-----------*/
        if (selected_property == null) {
            if (selected_page == null) {
                // The user's first page is the default. With APPS_ONLY, the page whose id equals
                // the current page id is used instead, and the first page is kept if none matches.
                if (UserObject.get().getPages() != null && UserObject.get().getPages().size() > 0) {
                    selected_page = UserObject.get().getPages().get(0);

                    if (Helper.APPS_ONLY()) {
                        for (UserPage one_page : UserObject.get().getPages()) {
                            if (one_page.getId().equals(Helper.currentPageID())) {
                                selected_page = one_page;
                                break;
                            }
                        }
                    }
                } else {
                    // With no pages on the user, a UserPage is built locally from PAGE_ID, with a
                    // single property whose id is the first entry of the page details' property
                    // list.
                    selected_page = new UserPage();
                    selected_page.setId(Helper.PAGE_ID());
                    UserProperty pr = new UserProperty();
                    pr.setId(Statics.getPageDetails().getProperties().get(0));
                    ArrayList<UserProperty> properties = new ArrayList<>();
                    properties.add(pr);

                    selected_page.setProperties(properties);
                }
            }
            // The first property of the page becomes the filter. A page with no properties leaves
            // it null.
            if (selected_page != null && selected_page.getProperties().size() > 0) {
                selected_property = selected_page.getProperties().get(0);
            }
        }
    /*----------- END OF FILTERING-----------*/

        if (selected_property == null) {

            showLoading(true);

            new RetrofitManager(this, new Observer<UserObject>() {
                @Override
                public void onCompleted() {}
                @Override
                public void onError(Throwable e) {
                    Log.e("getUserPageData ERROR: " + e.toString());
                    e.printStackTrace();
                    showLoading(false);
                }

                @Override
                public void onNext(UserObject userObject) {
                    Log.e("getUserPageData OK");

                    String error = userObject.getError();
                    // A non-empty error string from the server is shown as a toast, and the flow
                    // stops with loading hidden.
                    if (error.length() > 0) {
                        Helper.showToastError(error);
                    } else {
                        if (userObject.getPages() != null) {
                            for (UserPage one_page : userObject.getPages()) {
                                // Matches the server page to the selected page by id.
                                // getNPSDataNow then either starts its own request or hides
                                // loading with an error, so this callback returns without hiding
                                // loading.
                                if (one_page.getId().equals(selected_page.getId())) {

                                    // picking first property to filter by; with none, getNPSDataNow shows the error
                                    selected_property = one_page.getProperties().isEmpty() ? null : one_page.getProperties().get(0);
                                    getNPSDataNow();
                                    return;
                                }
                            }
                        } else {
                            Log.e("Wrong page data: " + userObject);
                        }
                    }
                    // Reached on a server error, on missing pages or when no page id matches. In
                    // each case the list is shown again without new data.
                    showLoading(false);
                }
            }).getUserPageData(UserObject.get().getId(), selected_page.getId());
        }
        else {
            getNPSDataNow();
        }
    }
    
    /**
     * Requests the choices for the selected property's id. With no property it hides loading and
     * shows the generic error string instead.
     */
    private void getNPSDataNow() {
        if (selected_property != null) {
            showLoading(true);
            
            new RetrofitManager(this, new Observer<NPSDataResponse>() {
                @Override public void onCompleted() {}
                @Override public void onError(Throwable e) {
                    Log.e("Error: " + e.toString());
                    e.printStackTrace();

                    showLoading(false);
                }

                @Override
                public void onNext(NPSDataResponse npsDataResponse) {
                    Log.v("Got NPS Data");

                    String net_err = npsDataResponse.getError();
                    // When Helper.DBG_NPS is set and the server reports an error, the response is
                    // replaced by five fixed local choices and the error is cleared, so the list
                    // still fills.
                    if (Helper.DBG_NPS && net_err.length() > 0) {
                        NPSData new_data = new NPSData();

                        ArrayList<NPSChoice> choices = new ArrayList<>();
                        choices.add(new NPSChoice("One", "1", "ff0000"));
                        choices.add(new NPSChoice("Two", "2", "ffff00"));
                        choices.add(new NPSChoice("Three", "3", "ff00ff"));
                        choices.add(new NPSChoice("Four", "4", "ffff77"));
                        choices.add(new NPSChoice("Five", "5", "836362"));

                        new_data.setChoices(choices);

                        npsDataResponse = new NPSDataResponse();
                        npsDataResponse.setNps_data(new_data);
                        net_err = "";
                    }
                    if (net_err.length() > 0) {
                        Helper.showToastError(net_err);
                    }
                    else {
                        // The whole list is refreshed because all of the choices may have changed,
                        // and the header then takes the new title.
                        npsData = npsDataResponse.getNps_data();
                        adapter.notifyDataSetChanged();

                        updateHeader();
                    }

                    // Runs after both success and error, so the screen never stays in the loading
                    // state after a response.
                    showLoading(false);
                }

            }).getNPSDataForProperty(selected_property.getId());
        }
        else {
            showLoading(false);
            Helper.showToastError(getResources().getString(R.string.ERROR));
        }
    }

    /**
     * Ignored during a load or for a null choice. Otherwise it replaces any open
     * "nps_made_selection" dialog and passes it both the chosen item and the whole npsData as
     * serializable arguments.
     */
    private void madeSelection(NPSChoice choice) {
        if (is_loading || choice == null) {
            return;
        }
        
        try {
            FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();

            Fragment prev_frag = getSupportFragmentManager().findFragmentByTag("nps_made_selection");
            if (prev_frag != null) {
                fTrans.remove(prev_frag);
            }
            fTrans.addToBackStack(null);

            AdminNPSThankYouDialog thankDial = new AdminNPSThankYouDialog();

            Bundle args = new Bundle();
            args.putSerializable("choice", choice);
            args.putSerializable("data", npsData);
            thankDial.setArguments(args);

            thankDial.show(fTrans, "nps_made_selection");

        } catch (Exception e) {
            Log.e("Error : " + e.getLocalizedMessage());
        }
    }

    /**
     * Reads npsData and orientationLand straight from the activity.
     */
    class NPSOptionsAdapter extends RecyclerView.Adapter {
        /**
         * -1 means the item size is not computed yet. It is computed on the first landscape bind
         * and kept afterwards.
         */
        private int itemW = -1;

        // in landscape the choices are shown in reverse order
        private NPSChoice itemAtPosition(int position) {
            if (orientationLand) {
                // For example, with 5 choices, position 0 shows index 4 and position 4 shows index
                // 0.
                position = getItemCount() - position - 1;
            }
            return npsData.getChoices().get(position);
        }

        @Override
        public int getItemCount() {
            // Zero when nothing is loaded, so the list stays empty before the first response.
            return npsData == null ? 0:npsData.getChoices().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Landscape and portrait each have their own item layout, chosen from the flag read in
            // onCreate.
            View v = LayoutInflater.from(parent.getContext()).inflate(orientationLand ? R.layout.nps_choice_landscape_item:R.layout.nps_choice_item, parent, false);
            return new NPSChoiceItem(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Every holder comes from onCreateViewHolder, which only creates NPSChoiceItem.
            NPSChoiceItem npsChoiceItem = (NPSChoiceItem)holder;

            NPSChoice choice = itemAtPosition(position);
            npsChoiceItem.title.setText(choice.getTitle());
            // The card color comes from the choice's hex color string, for example "ff0000" in the
            // local choices.
            npsChoiceItem.root.setCardBackgroundColor(Helper.colorFromHEX(choice.getColor()));

            // In landscape each item is forced to a square of the shared computed size, so all
            // choices fit across the width.
            if (orientationLand) {
                int w = itemW();
                holder.itemView.getLayoutParams().width = w;
                holder.itemView.getLayoutParams().height = w;
            }
        }

        // square item size that fits all choices across the screen width
        private int itemW() {
            if (itemW == -1) {
                int num_options = getItemCount();
                // Each of the num_options - 1 gaps between neighbouring items counts 2 * 10 px.
                int col_spaces = 2 * 10 * (num_options - 1);
                // Example: width 1080 with 5 choices. Spacing is 2*10*4 = 80, and
                // (1080-20-80)/5 = 196 px per side.
                itemW = (Helper.screenWidth(AdminNPSActivity.this) - 20 - col_spaces) / num_options;
            }
            return itemW;
        }

        /**
         * Holds one choice card. Its views are bound on creation, and a tap on the card reports
         * the choice shown at its current position.
         */
        class NPSChoiceItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root) CardView root;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.image) ImageView image;

            NPSChoiceItem(View view) {
                super(view);

                ButterKnife.bind(this, view);

                // The title is always white, whatever the card's background color.
                title.setTextColor(getResources().getColor(android.R.color.white));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // The holder can have no adapter position, for example while it is being
                        // removed, and such taps are ignored.
                        if (position == RecyclerView.NO_POSITION) return;

                        // Goes through the same landscape reversal as binding, so the tapped
                        // choice matches the one drawn on the card.
                        NPSChoice choice = itemAtPosition(position);
                        madeSelection(choice);
                    }
                });
            }
        }
    }

}
