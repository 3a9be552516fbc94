/*
 * Holds attendance state in a singleton that is created on first use: the page id, the current
 * year, the staff list and a lookup by user id, plus date formatters that are built on first
 * request. On creation the page id comes from the stored preference "att_page_id", with
 * Helper.PAGE_ID() used instead when that value is null or empty. The year is taken from the
 * device clock at that point. sendData posts one staff member's attendance for the stored page and
 * year through RetrofitManager and reports the outcome through a RunnableArg. userNameForID turns
 * an id into a display name using the list given to setUsers.
 */
package gr.brarofen.lodge.utilities;

import android.content.Context;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.AttUser;
import gr.brarofen.lodge.objects.SimpleResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import rx.Observer;

import trikita.log.Log;

public class AttendanceHelper {

    private Context context;
    private String page_id;
    private String current_year;
    private ArrayList<AttUser> users;
    private static AttendanceHelper _instance;
    /**
     * Id-to-user lookup that userNameForID builds on demand; setUsers clears it so that it is
     * rebuilt from the new list.
     */
    private HashMap<String, AttUser> users_dict;

    private SimpleDateFormat _yearFormatter;
    private SimpleDateFormat _storeDF;
    private SimpleDateFormat _calendarHeaderDF;
    private SimpleDateFormat _timeDF;
    private SimpleDateFormat _hourDF;
    private SimpleDateFormat _nsDF;

    /**
     * Creates the shared instance on the first call from Helper.appCtx(); later calls return that
     * same object.
     */
    public static AttendanceHelper get() {
        if (_instance == null)
            _instance = new AttendanceHelper(Helper.appCtx());
        return _instance;
    }

    private AttendanceHelper(Context ctx) {

        context = ctx;
        singletonInit();
    }

    private void singletonInit() {

        String v = Helper.getValueFromPrefs("att_page_id");
        // An empty stored value counts as unset, so both null and "" select the default page id.
        setPage_id((v == null || v.length() == 0) ? Helper.PAGE_ID() : v);
        // The year is fixed when the singleton is built and changes only through setCurrent_year,
        // so sendData keeps sending that year for the life of the process.
        setCurrent_year(yearFormatter().format(new Date()));
    }

    //-----------------------------------------
    // Getters - Setters

    public String getPage_id() {
        return Helper.safeString(page_id);
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getCurrent_year() {
        return Helper.safeString(current_year);
    }

    public void setCurrent_year(String current_year) {
        this.current_year = current_year;
    }

    public ArrayList<AttUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<AttUser> users) {
        this.users = users;
        // Dropping the lookup makes the next userNameForID rebuild it from this list; changing the
        // same list in place does not refresh the lookup.
        this.users_dict = null;
    }

    //-----------------------------------------
    // Formatters

    public SimpleDateFormat yearFormatter() {

        // Each formatter is created on first request and reused afterwards, and all use the
        // device's default locale, so weekday and month names from calendarHeaderDF follow the
        // device language.
        if (_yearFormatter == null) {
            _yearFormatter = new SimpleDateFormat("yyyy", Locale.getDefault());
        }
        return _yearFormatter;
    }

    public SimpleDateFormat storeDF() {

        if (_storeDF == null) {
            _storeDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        return _storeDF;
    }

    public SimpleDateFormat calendarHeaderDF() {

        if (_calendarHeaderDF == null) {
            _calendarHeaderDF = new SimpleDateFormat("E dd MMM yyyy", Locale.getDefault());
        }
        return _calendarHeaderDF;
    }

    public SimpleDateFormat timeDF() {

        if (_timeDF == null) {
            _timeDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        }
        return _timeDF;
    }

    public SimpleDateFormat hourDF() {

        if (_hourDF == null) {
            _hourDF = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
        }
        return _hourDF;
    }

    public SimpleDateFormat nsDF() {

        if (_nsDF == null) {
            // The ZZZ pattern appends the numeric zone offset after the time, such as +0200.
            _nsDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZ", Locale.getDefault());
        }
        return _nsDF;
    }

    //-----------------------------------------
    // Send data to server

    public void sendData(String staff_id, String att, final RunnableArg block) {

        // On error the observer shows a toast and runs the block with the argument "error". On
        // success it runs the block without calling setArgs, so the callback tells the two
        // outcomes apart by that argument.
        Observer<SimpleResponse> observer = new Observer<SimpleResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("updateStaffAttendance ERROR: " + e.toString());
                Helper.showToastError(context.getResources().getString(R.string.ERROR)+" - "+e.getLocalizedMessage());
                if (block != null) {
                    block.setArgs("error");
                    block.run();
                }
            }

            @Override
            public void onNext(SimpleResponse result) {
                Log.v("updateStaffAttendance OK");
                if (block != null) block.run();
            }
        };
        RetrofitManager m = new RetrofitManager(context, observer);
        // Page id and year are read from the shared instance at call time, so a setPage_id or
        // setCurrent_year made earlier affects this request.
        String year = AttendanceHelper.get().getCurrent_year();
        m.updateStaffAttendance(get().getPage_id(), staff_id, year, att);
    }

    //-----------------------------------------
    // Helpers

    public String dateKey(Date d) {
        // Formats with storeDF (yyyy-MM-dd in the default time zone), so any two Dates on the same
        // local calendar day give the same key.
        return storeDF().format(d);
    }

    public String userNameForID(String uid) {

        if (getUsers() != null) {
            // The lookup is built from the current list and rebuilt after setUsers. If two users
            // share an id, the later one overwrites the earlier.
            if (users_dict == null) {
                users_dict = new HashMap<>();
                for (AttUser u : getUsers()) {
                    users_dict.put(u.getId(), u);
                }
            }
            AttUser au = users_dict.get(uid);
            if (au != null)
                return au.fullName();
        }
        // When the list is null or the id is not in it, the result is "Admin " plus the id, so id
        // 42 gives "Admin 42".
        return "Admin " + uid;
    }
}
