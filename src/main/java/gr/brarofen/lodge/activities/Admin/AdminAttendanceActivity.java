/*
 * Admin attendance screen: it loads the staff of the current page into a horizontal list and lets
 * the admin check a tapped member in or out. The staff list lives in the AttendanceHelper
 * singleton, which getUsers fills and the adapter reads, so showLoading and notifyDataSetChanged
 * must follow every change to it. Tapping a row stores the user in selected_user and opens an
 * AdminAttendanceCheckInOut dialog, which reports back through buttonTapped. Open check-ins are
 * kept in OfflineDataStorage under a key built from today's date, the user id and the shift
 * number, and are also sent through AttendanceHelper.sendData.
 */
package gr.brarofen.lodge.activities.Admin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin._Root_.AdminViewRootVC;
import gr.brarofen.lodge.fragments.admin.AdminAttendanceCheckInOut;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.AttLog;
import gr.brarofen.lodge.objects.AttUser;
import gr.brarofen.lodge.objects.AttendanceUsersResponse;
import gr.brarofen.lodge.utilities.AttendanceHelper;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.OfflineDataStorage;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

public class AdminAttendanceActivity extends AdminViewRootVC
        implements AdminAttendanceCheckInOut.AttendanceUpdateInterface {

    /////////////////////////////////////////////////// vars
    private final String tag = "AdminAttendanceCheckInOut";
    /**
     * Preference key; onCreate stores "1" under it each time this screen is created.
     */
    public static final String ADMIN_SHOWING_ATTENDANCE = "ADMIN_SHOWING_ATTENDANCE";
    /**
     * The dialog that is open at the moment, kept so dismissCheckInAlert can close it; it is
     * replaced on each showCheckIn.
     */
    private AdminAttendanceCheckInOut check_in_out_dialog;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.logo_text) TextView logo_text;
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.retryBtn) ImageView retryBtn;
    /**
     * Reads its rows from AttendanceHelper's user list, not from a list of its own.
     */
    private UsersAdapter adapter;

    /////////////////////////////////////////////////// CAMERA
    private static final int REQUEST_CODE_USING_CAMERA = 1;
    private static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    /**
     * Passed to the check-in dialog; set on every resume and again by the permission callback.
     */
    private boolean camera_enabled = false;
    /**
     * Keeps onResume from asking for the camera again after the first request on this screen
     * instance.
     */
    private boolean camera_requested = false;

    /////////////////////////////////////////////////// LIFECYCLE
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_attendance);

        // Must run before getUsers, because the staff request reads the page id back from
        // AttendanceHelper.
        AttendanceHelper.get().setPage_id(Helper.currentPageID());
        Helper.storeValueInPrefs(ADMIN_SHOWING_ATTENDANCE, "1");

        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle("");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        adapter = new UsersAdapter();
        // The adapter is attached before the first load, so showLoading can refresh it once data
        // arrives.
        recycler.setAdapter(adapter);
        Helper.colorImage(this, retryBtn, clr_text2, true);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getUsers();
            }
        });

        updateHeader();
        getUsers();
    }

    @Override protected void onResume() {
        super.onResume();
        // Checked on every resume, but the permission is requested at most once per screen
        // instance.
        if (!(camera_enabled = checkPermissions()) && !camera_requested) {
            camera_requested = true;
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSION, REQUEST_CODE_USING_CAMERA);
            // Fallthrough to onRequestPermissionsResult() async callback.
        }
    }

    /**
     * Returns true only if every listed permission is granted; an empty list counts as not
     * granted.
     */
    private boolean checkPermissions() {
        if (CAMERA_PERMISSION.length == 0)
            return false;

        boolean result = true;
        for (String permission : CAMERA_PERMISSION)
            result &= (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);

        return result;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean result = true;
        for (int permResult : grantResults)
            result &= (permResult == PackageManager.PERMISSION_GRANTED);
        camera_enabled = result;
    }

    /////////////////////////////////////////////////// DATA
    public void showLoading(boolean show) {
        // is_loading is not declared in this class; it is set here and then read back just below.
        is_loading = show;
        Helper.setVisibilityTo(loading_view, show);
        // Example: finished loading with 3 users shows the list and hides retry; finished with a
        // null or empty list hides the list and shows retry; while loading, both are hidden.
        boolean has_items = AttendanceHelper.get().getUsers() != null && AttendanceHelper.get().getUsers().size() > 0;
        boolean show_recycler = (is_loading == false && has_items),
                show_empty = (is_loading == false && has_items == false);
        Helper.setVisibilityTo(recycler, show_recycler,true);
        Helper.setVisibilityTo(retryBtn, show_empty);
        if (show_recycler)
            adapter.notifyDataSetChanged();
    }
    protected void updateHeader() {
        String logoURL = Statics.currentAppData().getLogo();
        // An empty logo URL switches the header to the page title in text form.
        boolean has_logo = (logoURL.length() > 0);
        Helper.setVisibilityTo(logo, has_logo);
        Helper.setVisibilityTo(logo_text, !has_logo);
        if (has_logo && logo != null)
            ImageDL.get().setImage(logoURL, logo);
        else if (logo_text != null) {
            logo_text.setTextColor(clr_text1);
            logo_text.setText(Helper.currentPage() != null?Helper.currentPage().getTitle():"");
            Helper.setVisibilityToTextView(logo_text);
        }
    }

    /**
     * Clears the stored list on every answer, good or bad, so a failed load or an error reply ends
     * with the retry button rather than stale rows.
     */
    private void getUsers() {
        showLoading(true);

        new RetrofitManager(this, new Observer<AttendanceUsersResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AttendanceHelper.get().setUsers(null);
                Log.e("getStaffList ERROR: " + e.toString());
                e.printStackTrace();
                Helper.showToastError(e.getLocalizedMessage());

                showLoading(false);
            }

            @Override
            public void onNext(AttendanceUsersResponse response) {
                AttendanceHelper.get().setUsers(null);
                String error = response.getError();
                Log.e("getStaffList OK " + error);
                // A non-empty error string means the request reached the server but was refused;
                // the list stays null.
                if (error.length() > 0) {
                    Helper.showToastError(error);
                }
                else {
                    // Only in debug builds with demo storage turned on, and only on the names, not
                    // the ids.
                    if (Helper.isDebug() && Helper.DBG_STORE_DEMO) {
                        // Demo mode: replace the real staff names with placeholder names
                        ArrayList<AttUser> post_filter = new ArrayList<>();
                        ArrayList<String> names1 = new ArrayList<>();
                        ArrayList<String> names2 = new ArrayList<>();
                        names1.add("James");
                        names1.add("William");
                        names1.add("John");
                        names1.add("Edward");
                        names1.add("Richard");
                        names1.add("Mike");
                        names1.add("Steven");
                        names1.add("Jane");
                        names1.add("Mary");
                        names1.add("Barbara");
                        names1.add("Elizabeth");
                        names1.add("Margaret");
                        names1.add("Helen");
                        names1.add("Sarah");
                        names2.add("Smith");
                        names2.add("Johnson");
                        names2.add("Brown");
                        names2.add("Taylor");
                        names2.add("Walker");
                        names2.add("Lewis");
                        names2.add("Roberts");
                        names2.add("Evans");
                        names2.add("Green");
                        names2.add("Collins");
                        names2.add("Adams");
                        names2.add("Hill");
                        names2.add("Clark");
                        for (int i = 0; i < response.getUsers().size(); i++) {
                            AttUser item = response.getUsers().get(i);
                            // The first-name list has 14 entries and the last-name list 13, so
                            // each list cycles on its own: user 0 gets James Smith, user 13 gets
                            // Sarah Smith and user 14 gets James Johnson.
                            item.setFirstName(names1.get(i % names1.size()));
                            item.setLastName(names2.get(i % names2.size()));
                            post_filter.add(item);
                        }
                        AttendanceHelper.get().setUsers(post_filter);
                    }
                    else {
                        AttendanceHelper.get().setUsers(response.getUsers());
                    }
                }

                showLoading(false);
            }
        }).getStaffList(AttendanceHelper.get().getPage_id());
    }

    /////////////////////////////////////////////////// CAMERA ALERT
    private AttUser selected_user;
    /**
     * A null user, such as one from a row whose position is no longer valid, opens nothing.
     */
    private void showCheckIn(AttUser user) {
        if (user == null)
            return;
        FragmentManager fm = this.getSupportFragmentManager();
        // Any dialog already shown under the same tag is removed in the same transaction, so at
        // most one check-in dialog is open at a time.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(null);
        check_in_out_dialog = new AdminAttendanceCheckInOut();
        selected_user = user;
        String key = keyForSelectedUserToday(),
                json = OfflineDataStorage.get().getData(key);
        // An open check-in exists when the record for the user's current shift is non-empty; the
        // dialog then gets the stored start time and is told through the negated flag that the
        // next tap is not a check-in.
        boolean has_checked_in = (json != null && json.length() > 0);
        String time_text = null;
        if (has_checked_in) {
            Log.e("json = 2:" + json);
            AttLog log = new Gson().fromJson(json, new TypeToken<AttLog>(){}.getType());
            Log.e("log = 2:" + log);
            // time_text stays null when the stored log has no start time.
            time_text = (log.getStart().length() > 0)?"Check-In\n" + log.getStart():null;
        }
        check_in_out_dialog.setData(this, user, time_text, !has_checked_in, camera_enabled);
        check_in_out_dialog.show(ft, tag);
    }
    /**
     * Also used after a check-in and after a successful check-out, so the list refreshes and each
     * row's dot shows the new state.
     */
    private void dismissCheckInAlert() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(null);
        Log.e("dismissCheckInAlert == " + check_in_out_dialog);
        if (check_in_out_dialog != null)
            check_in_out_dialog.dismiss();

        adapter.notifyDataSetChanged();
    }

    /**
     * Key of the record of the last finished shift today, for example shift_<date>_42 for user 42;
     * the date part comes from AttendanceHelper.dateKey.
     */
    private String keyForShift(AttUser user) {
        if (user == null)
            return null;
        return String.format(Locale.getDefault(), "shift_%s_%s",
                AttendanceHelper.get().dateKey(new Date()), user.getId());
    }

    /**
     * Reads the shift number from today's finished-shift record; -1 means no shift has been
     * finished yet today.
     */
    private int currentShiftNumberFor(AttUser user) {
        String key = keyForShift(user),
                json = OfflineDataStorage.get().getData(key);
        if (json != null && json.length() > 0) {
            AttLog tmp_log = new Gson().fromJson(json, new TypeToken<AttLog>(){}.getType());
            return tmp_log.getShift();
        }
        return -1;
    }
    private String keyForSelectedUserToday() {
        return keyForUserToday(selected_user);
    }
    /**
     * Key of an open check-in for the user's next shift; it includes the last finished shift
     * number, so it changes after each check-out.
     */
    private String keyForUserToday(AttUser user) {
        if (user == null)
            return null;
        // Example: user 42 with no finished shift uses tmp_<date>_42_-1; check-in stores shift 0
        // there; after the check-out, shift_<date>_42 holds shift 0, so the next key is
        // tmp_<date>_42_0, which is empty, and the next tap starts shift 1.
        return String.format(Locale.getDefault(), "tmp_%s_%s_%d",
                AttendanceHelper.get().dateKey(new Date()), user.getId(),
                currentShiftNumberFor(user));
    }
    /**
     * A row shows its dot when this returns true, that is, while the user has an open check-in for
     * the current shift.
     */
    private boolean hasCheckedInToday(AttUser user) {
        String key = keyForUserToday(user),
                json = OfflineDataStorage.get().getData(key);
        return (json != null && json.length() > 0);
    }

    ///////// Logic
    private void sendDataLog(AttLog log, String key, boolean is_checkin) {
        // The request body is a JSON object with the log under "log"; if the log cannot be turned
        // into JSON, an error toast is shown and nothing is sent.
        JSONObject jsonBody = new JSONObject();
        JSONObject json_log;
        try {
            json_log = log.jsonFormat();
            jsonBody.put("log", json_log);
        }
        catch (JSONException e) {
            e.printStackTrace();
            Helper.showToastError(e.getLocalizedMessage());
            return;
        }
        String body = jsonBody.toString();

        // The user is read into a local before the request, so the callback stores its record for
        // this user even if another row is tapped meanwhile.
        final AttUser user = selected_user;
        AttendanceHelper.get().sendData(user.getId(), body, new RunnableArg() {
            @Override public void run() {
                // A completed check-out replaces the temporary check-in with the shift record
                if (!is_checkin && getArgCount() <= 0) {
                    AttLog realLog = new AttLog();
                    realLog.setShift(log.getShift());
                    OfflineDataStorage.get().storeData(keyForShift(user), realLog);
                    OfflineDataStorage.get().deleteFileFor(key);
                    dismissCheckInAlert();
                }
            }
        });
    }

    ///// on Button tapped
    @Override
    public void buttonTapped(String photoPath) {
        // An existing open-check-in record for the selected user decides between check-out and
        // check-in.
        Date now = new Date();
        String key = keyForSelectedUserToday(),
                json = OfflineDataStorage.get().getData(key);
        boolean has_checked_in = (json != null && json.length() > 0);
        // Check-out keeps the stored log and adds the end time and, if one was taken, the end
        // photo.
        if (has_checked_in) {
            AttLog log = new Gson().fromJson(json, new TypeToken<AttLog>(){}.getType());
            log.setEnd(AttendanceHelper.get().hourDF().format(now));
            if (photoPath != null)
                log.setPhoto_end(photoPath);
            sendDataLog(log, key, false);
        }
        else {
            // A new check-in gets the next shift number: one more than the last finished shift, so
            // 0 for the first shift of the day.
            AttLog log = AttLog.newLogFor(now, now, null);
            log.setShift(currentShiftNumberFor(selected_user) + 1);
            // The record is stored before sending, so the dot and the next tap see the open
            // check-in at once, whatever the send result.
            OfflineDataStorage.get().storeData(key, log);
            if (photoPath != null)
                log.setPhoto_start(photoPath);
            sendDataLog(log, key, true);
            // Check-in closes the dialog right away; check-out waits for the send callback.
            dismissCheckInAlert();
        }
    }

    /////////////////////////////////////////////////// COLLECTION
    class UsersAdapter extends RecyclerView.Adapter {
        /**
         * Returns null for positions out of range, or when there is no user list.
         */
        private AttUser itemAtPosition(int pos) {
            // Also covers the -1 that getAdapterPosition returns for a row that no longer has a
            // position.
            return (AttendanceHelper.get().getUsers() != null && pos >= 0 &&
                    pos < AttendanceHelper.get().getUsers().size()
            ) ?  AttendanceHelper.get().getUsers().get(pos) : null;
        }

        @Override public int getItemCount() {
            // A null list, as after a failed load, gives an empty list.
            return AttendanceHelper.get().getUsers() == null ? 0 : AttendanceHelper.get().getUsers().size();
        }
        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.staff_item, parent, false);
            return new StaffItem(layout);
        }
        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StaffItem view = (StaffItem) holder;
            AttUser item = itemAtPosition(position);

            view.title.setText(item == null? "":item.fullName());
            view.image.setImageDrawable(TextDrawable.builder().buildRound(item != null? item.getInitials() : "", Statics.mainData().getKeyColor()));
            // A null item has no user, so hasCheckedInToday gets null and keyForUserToday returns
            // no key.
            Helper.setVisibilityTo(view.dot, hasCheckedInToday(item));
        }
        class StaffItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.image) ImageView image;
            @BindView(R.id.dot) ImageView dot;

            StaffItem(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                title.setTextColor(clr_text1);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The position is read at tap time rather than fixed when the row was
                        // created, because the row is reused for other users.
                        showCheckIn(itemAtPosition(getAdapterPosition()));
                    }
                });
            }
        }
    }
}
