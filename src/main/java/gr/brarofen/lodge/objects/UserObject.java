/*
 * Holds the signed-in user's profile and runs the login and logout flows around one process-wide
 * instance returned by get(). autoLogin and adminPWLogin pick stored credentials, either a token
 * map or a stored user with a keyword, and pass them to attemptLogin, which sends them through
 * RetrofitManager. A successful reply goes to loginFromData, which copies the fields in with
 * setTheUser, may switch the locale and may select a page asynchronously before finishing. The
 * fields is_logging_in and loginBlock tie these steps together: the flag blocks overlapping
 * logins, and the block runs once when the flow ends. The class also checks profile completeness
 * and builds guest JSON for requests.
 */
package gr.brarofen.lodge.objects;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.firebase.MyFirebaseMessagingService;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.utilities.AuthManager;
import gr.brarofen.lodge.utilities.LangManager;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

public class UserObject implements Serializable {

    /**
     * Shared instance; created on the first get() call and reused afterwards, so login and logout
     * change this one object.
     */
    private static UserObject _instance;

    private String id;
    private String email;
    private String firstName;
    private String lastName;
    private String image;
    private String gender_id;
    private boolean emailVerified;
    private boolean mobileVerified;
    private boolean documentVerified;
    private TimeObject birthday;
    private GeneralObject gender;

    private String facebookId;
    private String twitterId;
    private String googleId;
    /**
     * Set while a non-admin login request is in flight so that a second autoLogin or attemptLogin
     * returns at once; finishedLogin clears it.
     */
    private boolean is_logging_in = false;

    private String error;
    private String success;

    private ArrayList<String> role_ids;
    private ArrayList<UserRole> roles;
    private ArrayList<UserPage> pages;

    private String role;
    private String user_status;
    private String mobilePhone;
    private String mobilePrefixId;

    /**
     * Callback for the current login or admin check; run once by finishedLogin or
     * finishedAdminCheck and then set to null.
     */
    private RunnableArg loginBlock;

    private boolean hasCurrentBookings;
    private boolean bookingActiveNow;

    private String identification;
    private UserLocation address;
    private String nationality;
    private boolean gdpr_consent;

    private LanguageObject appLang;
    private LanguageObject contentLang;

    private boolean is_fab_admin = false;
    private boolean is_child = false;

    /**
     * Set on credential objects built by credentialsFromHashMap and read from server replies;
     * setTheUser neither copies nor clears it.
     */
    private UserTokens tokens;

    public static UserObject get() {
        if (_instance == null) {
            _instance = new UserObject();
        }
        return _instance;
    }

    public UserObject() {
    }

    public UserObject(String id) {
        // Picks a name by id: the id is parsed as an integer, so a non-numeric id throws
        // NumberFormatException. For id "12" the index is (12 - 1) % 10 = 1, the second entry, and
        // ids wrap every ten.
        ArrayList<String> names = new ArrayList<String>() {{
            add("John Smith");
            add("Jane Doe");
            add("Tom Man");
            add("Bob Door");
            add("Mike Jones");
            add("Matt Hill");
            add("Jim Lake");
            add("Alan Davies");
            add("Mike Smith");
            add("Bill Wayne");
        }};
        Random rand = new Random();
        int nameIndex = (Integer.parseInt(id) - 1) % names.size();
        // Each entry has exactly one space, so the split gives a first name at index 0 and a last
        // name at index 1.
        String firstnameLastname[] = names.get(nameIndex).split(" ");

        this.setId(id);
        this.setFirstName(firstnameLastname[0]);
        this.setLastName(firstnameLastname[1]);

        ArrayList<String> images = new ArrayList<String>() {{
            add("http://i.imgur.com/pv1tBmT.png");
            add("http://i.imgur.com/R3Jm1CL.png");
            add("http://i.imgur.com/ROz4Jgh.png");
            add("http://i.imgur.com/Qn9UesZ.png");
        }};

        // nextInt(10) yields 0 to 9, and only 6 to 9 pass the test, so an image is set in about 4
        // of 10 cases; otherwise image stays null.
        int rand_image = rand.nextInt(10);
        if (rand_image > 5) {
            this.setImage(images.get(rand.nextInt(images.size())));
        }
    }

    public UserTokens getTokens() {
        return tokens;
    }

    public void setTokens(UserTokens tokens) {
        this.tokens = tokens;
    }

    public boolean isIs_fab_admin() {
        return is_fab_admin;
    }

    public void setIs_fab_admin(boolean is_fab_admin) {
        this.is_fab_admin = is_fab_admin;
    }

    public boolean isIs_child() {
        return is_child;
    }

    public void setIs_child(boolean is_child) {
        this.is_child = is_child;
    }

    public boolean isGdpr_consent() {
        return gdpr_consent;
    }

    public void setGdpr_consent(boolean gdpr_consent) {
        this.gdpr_consent = gdpr_consent;
    }

    public String getIdentification() {
        return Helper.safeString(identification);
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getNationality() {
        return Helper.safeString(nationality);
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public UserLocation getAddress() {
        // Creates an empty location on first access, so callers never get null; guestToJSON
        // therefore always adds an address.
        if (this.address == null) this.address = new UserLocation();
        return address;
    }

    public void setAddress(UserLocation address) {
        this.address = address;
    }



    /**
     * Looks up the prefix country and returns its int code. When no country matches, it also
     * resets mobilePrefixId to a fixed default id as a side effect and returns "GB".
     */
    public String getMobilePrefixCountryCodeString() {
        CountryObj countryObj = Statics.countryByID(getMobilePrefixId());
        if (countryObj != null) return countryObj.getIntCode();
        this.mobilePrefixId = "197";
        return "GB";
    }

    public String getNationalityCountryCodeString() {
        // Returns null rather than a default when the nationality id matches no country, unlike
        // the mobile-prefix lookup.
        CountryObj countryObj = Statics.countryByID(getNationality());
        if (countryObj == null) return null;
        return countryObj.getIntCode();
    }

    public String getCountryNameForID(String countryID) {
        CountryObj countryObj = Statics.countryByID(countryID);
        if (countryObj == null) return null;
        return countryObj.getTitle();
    }

    /**
     * Returns the subtitle of the first gender in the app data whose id equals genderID; a null id
     * or no match falls back to "Mr.".
     */
    public String genderTitleForID(String genderID) {
        if (genderID != null) {
            for (GeneralObject genderObject : Statics.currentAppData().getGenders()) {
                if (genderObject.getId().equals(genderID)) return genderObject.getSubtitle();
            }
        }
        // Default gender title
        return "Mr.";
    }


    public boolean isHasCurrentBookings() {
        return hasCurrentBookings;
    }

    public void setHasCurrentBookings(boolean hasCurrentBookings) {
        this.hasCurrentBookings = hasCurrentBookings;
    }

    public boolean isBookingActiveNow() {
        return bookingActiveNow;
    }

    public void setBookingActiveNow(boolean bookingActiveNow) {
        this.bookingActiveNow = bookingActiveNow;
    }

    public int getMobilePrefixCountryCode() {
        // The parse falls back to 44 when the string is not numeric. For example, with no matching
        // prefix country the string is "GB", the parse throws, and 44 is returned.
        String countryCodeStr = getMobilePrefixCountryCodeString();
        int countryCode = 44;
        try {
            countryCode = Integer.parseInt(countryCodeStr);
        } catch (Exception e) {}
        return countryCode;
    }

    public String getMobilePrefixId() {
        return Helper.safeString(mobilePrefixId);
    }

    public void setMobilePrefixId(String mobilePrefixId) {
        this.mobilePrefixId = mobilePrefixId;
    }

    public String getMobilePhone() {
        return Helper.safeString(mobilePhone);
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getGender_id() {
        return Helper.safeString(gender_id);
    }

    public void setGender_id(String gender_id) {
        this.gender_id = gender_id;
    }

    /**
     * Role id 1 is what isAdmin tests; the overloads taking role_id check a given role instead of
     * this user's own.
     */
    public boolean isAdmin() {
        return (get_role_id() == 1);
    }

    public boolean isAdmin(String role_id) {
        return (get_role_id(role_id) == 1);
    }

    public boolean isClient() {
        return (get_role_id() == 6);
    }

    public boolean isClient(String role_id) {
        return (get_role_id(role_id) == 6);
    }

    public boolean isOwner() {
        // Owner is role id 7 and maintainer is role id 9.
        return isOwner(getRole());
    }

    public boolean isOwner(String role_id) {
        return (get_role_id(role_id) == 7);
    }


    public boolean isMaintainer() {
        return isMaintainer(getRole());
    }

    public boolean isMaintainer(String role_id) {
        return (get_role_id(role_id) == 9);
    }

    /**
     * An empty id marks a user that is not yet backed by a server account.
     */
    public boolean is_temporary() {
        return (getId().length() == 0);
    }

    /**
     * A profile is incomplete when gender or either name is empty. For non-children it is also
     * incomplete when the email is invalid or the phone or prefix is empty, so children skip those
     * three checks.
     */
    public boolean is_incomplete() {
        return (
                getGender_id().length() == 0 || getFirstName().length() == 0 || getLastName().length() == 0 ||
                        (!is_child && !Helper.isValidEmail(getEmail())) ||
                        (!is_child && getMobilePhone().length() == 0) ||
                        (!is_child && getMobilePrefixId().length() == 0));
    }

    /**
     * Lighter check used by guestToJSON_lite: names always, and a valid email only for
     * non-children; gender and phone are not required.
     */
    public boolean is_incomplete_lite() {
        return (
                getFirstName().length() == 0 || getLastName().length() == 0 ||
                        (!is_child && !Helper.isValidEmail(getEmail())));
    }

    public boolean no_gender_selected() {
        return (getGender_id().length() == 0);
    }

    public boolean is_female() {
        // Gender id "2" is the only value treated as female here.
        return (getGender_id().equals("2"));
    }

    public ArrayList<String> getRole_ids() {
        if (this.role_ids == null) {
            this.role_ids = new ArrayList<>();
        }
        return role_ids;
    }

    public void setRole_ids(ArrayList<String> role_ids) {
        this.role_ids = role_ids;
    }

    public ArrayList<UserRole> getRoles() {
        if (this.roles == null) {
            this.roles = new ArrayList<>();
        }
        return roles;
    }

    public void setRoles(ArrayList<UserRole> roles) {
        this.roles = roles;
    }

    public String getRoleName() {
        return getRoleNameForRole(getRole());
    }

    public String getRoleNameForRole(String role_id) {
        Context ctx = Helper.appCtx();
        // Checks run in the order owner (7), admin (1), maintainer (9), and any other id is
        // labelled client.
        int role = isOwner(role_id) ? R.string.USER_ROLE_OWNER : (isAdmin(role_id) ? R.string.USER_ROLE_ADMIN : (isMaintainer(role_id) ? R.string.USER_ROLE_MAINTAINER : R.string.USER_ROLE_CLIENT));
        String role_string = ctx.getString(role);
        // The FAB suffix depends on this instance's flag, not on the role_id passed in.
        if (isIs_fab_admin()) {
            role_string += " (FAB)";
        }
        return role_string;
    }

    private int get_role_id() {
        return get_role_id(getRole());
    }

    private int get_role_id(String role_id) {
        // A null or empty role becomes 6, so callers get client by default; a non-numeric role
        // string throws NumberFormatException.
        return Integer.parseInt(Helper.safeString(role_id, "6")); //6 == client
    }

    public String getRole() {
        return Helper.safeString(role, "6"); // 6 == client
    }

    public void setRole(String role) {
        this.role = role;
    }

    public GeneralObject getGender() {
        if (gender == null) {
            gender = new GeneralObject();
        }
        return gender;
    }

    public void setGender(GeneralObject gender) {
        this.gender = gender;
    }

    public String getFacebookId() {
        return Helper.safeString(facebookId);
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getTwitterId() {
        return Helper.safeString(twitterId);
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public String getGoogleId() {
        return Helper.safeString(googleId);
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getSuccess() {
        return Helper.safeString(success);
    }

    public String getImage() {
        return Helper.safeString(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return Helper.safeString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return Helper.safeString(firstName);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return Helper.safeString(lastName);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUser_status() {
        return Helper.safeString(user_status);
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public boolean isDocumentVerified() {
        return documentVerified;
    }

    public void setDocumentVerified(boolean documentVerified) {
        this.documentVerified = documentVerified;
    }

    public String getError() {
        return Helper.safeString(error);
    }

    public void setError(String error) {
        this.error = error;
    }

    public TimeObject getBirthday() {
        return birthday;
    }

    public void setBirthday(TimeObject birthday) {
        this.birthday = birthday;
    }

    /**
     Returns `false` if a page has to be selected first;
     the login then finishes once the page is selected.
     */
    public boolean loginFromData(UserObject userObject) {
        return loginFromData(userObject, false);
    }

    public boolean loginFromData(UserObject userObject, boolean skipLangChange) {
        return loginFromData(userObject, skipLangChange, null);
    }

    /**
     * Copies the reply into this object, then clears the cached birthday text so birthdayString
     * recomputes it from the new birthday. The Firebase registration is reset so it is redone for
     * the new user.
     */
    public boolean loginFromData(final UserObject userObject, boolean skipLangChange, final Runnable block) {
        setTheUser(userObject);
        Log.e("AppLang: " + userObject.getAppLang() + " -- ContentLang: " + userObject.getContentLang());
        this.birthday_string = null;

        MyFirebaseMessagingService.resetRegistration();

        // Only when the caller allows it and the app and content languages differ is the locale
        // changed and a warning toast shown; attemptLogin passes true, so server-driven logins
        // skip this.
        if (!skipLangChange && LangManager.areLanguagesDifferent(getAppLang(), getContentLang()) ) {
            LangManager.setNewLocale(Helper.appCtx(),
                    getAppLang() == null ? null : getAppLang().getLangCode(),
                    getContentLang() == null ? null : getContentLang().getLangCode());
            Helper.showToast(R.string.LANGUAGE_CHANGE_WARNING, Toast.LENGTH_LONG);
        }


        // With APPS_ONLY and at least one page, a page must be selected first; getPages never
        // returns null, so the size check is the real condition.
        if (Helper.APPS_ONLY() && getPages() != null && getPages().size() > 0) {
            // Defaults to the first page but prefers the stored page when one of the user's pages
            // equals it; for example, with pages [A, B] and B stored, B is selected.
            UserPage pageToSelect = getPages().get(0);
            UserPage storedPage = Helper.getStoredPage();
            Log.e("UserLogin - Stored page: " + storedPage);
            if (storedPage != null) {
                for (UserPage userPage : getPages()) {
                    if (userPage.equalToPage(storedPage)) {
                        pageToSelect = userPage;
                        break;
                    }
                }
            }
            Log.e("UserLogin - SelectPage: " + pageToSelect);
            // Login is finished from the page-selection callback, so loginEnd and block run later
            // and false is returned to tell callers not to finish the login themselves.
            Helper.selectPage(Helper.appCtx(), pageToSelect, new RunnableArg() {
                @Override
                public void run() {
                    loginEnd();
                    if (block != null) {
                        block.run();
                    }
                }
            });
            return false;
        }
        loginEnd();
        if (block != null) {
            block.run();
        }
        return true;
    }


    /**
     * Posts the status-change notification before running the pending login block, so observers
     * see the new user first.
     */
    private void loginEnd(){
        NotificationCenter.postNotification(Helper.appCtx(), NotificationCenter.NotificationType.UserUpdatedStatus);
        finishedLogin();
    }


    /**
     * Clearing happens in this order: in-memory profile, cached birthday, stored auth data, old
     * credentials, the multiple-accounts preference, the FAB admin state, then main data and push
     * registration. Observers are notified last, after everything is reset.
     */
    public void logout(Activity activity) {
        setTheUser(null);
        this.birthday_string = null;
        AuthManager.get().removeStoredData();
        Helper.removeOldUserCredentials();
        Helper.storeValueInPrefs("UserMultipleAccounts", null);
        Helper.updateFABAdmin(false, true, "user logout");

        Statics.resetStoredMainData();
        MyFirebaseMessagingService.resetRegistration();


        NotificationCenter.postNotification(Helper.appCtx(), NotificationCenter.NotificationType.UserUpdatedStatus);
    }

    /**
     * Logged in means a non-empty id, so a temporary user is treated as logged out.
     */
    public boolean isLoggedIn() {
        return (getId() != null && getId().length() > 0);
    }


    /**
     * Falls back from "first last" to whichever name exists, then to the email; for first "Ann"
     * and empty last it returns "Ann".
     */
    public String fullName() {
        if (getFirstName().length() > 0 && getLastName().length() > 0) {
            return getFirstName() + " " + getLastName();
        } else if (getFirstName().length() > 0) {
            return getFirstName();
        } else if (getLastName().length() > 0) {
            return getLastName();
        }
        return getEmail();
    }

    /**
     * Takes the first letter of each name, or of the email when both names are empty, and "-" when
     * nothing is available; "ann"/"lee" gives "AL".
     */
    public String getInitials() {
        String initials = "";
        if (getFirstName().length() > 0) {
            initials += getFirstName().substring(0, 1);
        }
        if (getLastName().length() > 0) {
            initials += getLastName().substring(0, 1);
        }
        if (initials.length() == 0 && getEmail().length() > 0) {
            initials += getEmail().substring(0, 1);
        }
        initials = (initials.length() == 0) ? "-" : initials;
        return initials.toUpperCase();
    }

    /**
     * Prefers the first name, then the last name, and finally fullName, which at that point
     * returns the email.
     */
    public String aFirstName() {
        if (getFirstName().length() > 0) {
            return getFirstName();
        } else if (getLastName().length() > 0) {
            return getLastName();
        }
        return fullName();
    }

    public ArrayList<UserPage> getPages() {
        if (this.pages == null) {
            this.pages = new ArrayList<>();
        }
        return pages;
    }

    public LanguageObject getAppLang() {
        return appLang;
    }

    public void setAppLang(LanguageObject appLang) {
        this.appLang = appLang;
    }

    public LanguageObject getContentLang() {
        return contentLang;
    }

    public void setContentLang(LanguageObject contentLang) {
        this.contentLang = contentLang;
    }

    public void setPages(ArrayList<UserPage> pages) {
        this.pages = pages;
    }


    /**
     * Cache for birthdayString; cleared only in loginFromData and logout, so a later setBirthday
     * call does not refresh it.
     */
    private String birthday_string;
    public String birthdayString() {
        if (birthday_string == null) {
            if (getBirthday() != null) {
                // Timestamp and offset are seconds held as strings; they are added and scaled to
                // milliseconds, e.g. "86400" plus "3600" gives 90000000 ms. Non-numeric values
                // throw NumberFormatException.
                long timestamp = (Long.parseLong(getBirthday().getTimestamp()) + Long.parseLong(getBirthday().getOffset())) * 1000;
                birthday_string = Helper.formatOutReal().format(new Date(timestamp));
            } else {
                birthday_string = "";
            }
        }
        return birthday_string;
    }

    /**
     * Computes the same date as birthdayString each time, without caching.
     */
    public Date birthdayDate() {
        if (getBirthday() != null) {
            long timestamp = (Long.parseLong(getBirthday().getTimestamp()) + Long.parseLong(getBirthday().getOffset())) * 1000;
            return new Date(timestamp);
        }
        return null;
    }

    public void autoLogin(RunnableArg loginBlock) {
        Log.v("Autologin - LoginEnabled: " + Statics.mainData().isLogin_enabled());

        // With login disabled, the block is stored and run right away so callers continue without
        // a session.
        if (!Statics.mainData().isLogin_enabled()) {
            this.loginBlock = loginBlock;
            finishedLogin();
            return;
        }

        // A login already in flight makes this call return without storing or running the new
        // block.
        if (is_logging_in) return;

        this.loginBlock = loginBlock;

        // Token-based credentials from AuthManager are tried first; only when there are none does
        // it fall back to the stored user and keyword.
        if (Helper.AUTH_V2) {
            HashMap<String, String> cred = AuthManager.get().getUserData();
            Log.v("Autologin - CredentialsV2: " + (cred != null));
            if (cred != null) { // Login V2
                attemptLoginAuto(cred);
                return;
            }
        }

        UserObject cred = Helper.getStoredUser();
        String kwd = Helper.getStoredKwd();
        Log.v("Autologin - Credentials: " + cred + " === hasKwd: " + (kwd != null && kwd.length() > 0));
        if (cred != null && kwd.length() > 0) { // Login V1
            attemptLogin(cred, kwd);
            return;
        }

        // No usable credentials: the block runs and the flag is cleared.
        finishedLogin();
    }

    /**
     * Same credential selection as autoLogin but with the given keyword, and the result string
     * goes to the block through finishedAdminCheck.
     */
    public void adminPWLogin(String kwd, RunnableArg loginBlock) {
        if (!Statics.mainData().isLogin_enabled()) {
            this.loginBlock = loginBlock;
            finishedLogin();
            return;
        }

        if (is_logging_in) return;

        this.loginBlock = loginBlock;

        if (Helper.AUTH_V2) {
            HashMap<String, String> cred = AuthManager.get().getUserData();
            Log.v("Autologin - CredentialsV2: " + (cred != null));
            if (cred != null) { // Login V2
                attemptLogin(cred, kwd, true);
                return;
            }
        }

        UserObject cred = Helper.getStoredUser();
        Log.v("TryLogin", "Credentials: " + cred + " === hasKwd: " + (kwd != null && kwd.length() > 0));
        if (cred != null && kwd.length() > 0) { // Login V1
            attemptLogin(cred, kwd, true);
            return;
        }
        finishedLogin();
    }

    /**
     * Builds a credentials-only user from stored keys "tkn" and "user_role"; "is_fab_admin" counts
     * as true only when it equals "1", and only under APPS_ONLY.
     */
    private UserObject credentialsFromHashMap(HashMap<String, String> cred) {
        UserObject userCred = new UserObject();
        userCred.setTokens(UserTokens.fromString(cred.get("tkn")));
        userCred.setRole(cred.get("user_role"));
        if (Helper.APPS_ONLY()) {
            String is_fab_admin = cred.get("is_fab_admin");
            userCred.setIs_fab_admin(is_fab_admin != null && is_fab_admin.equals("1"));
        }
        return userCred;
    }

    private void attemptLogin(final UserObject user_credentials, String kwd) {
        attemptLogin(user_credentials, kwd, false);
    }

    /**
     * Passes a null keyword, so authentication rests on the stored tokens alone.
     */
    private void attemptLoginAuto(final HashMap<String, String> user_credentials) {
        final UserObject userCredentials = credentialsFromHashMap(user_credentials);
        attemptLogin(userCredentials, null, false);
    }

    private void attemptLogin(final HashMap<String, String> user_credentials, String kwd, boolean admin_pw_check) {
        final UserObject userCredentials = credentialsFromHashMap(user_credentials);
        attemptLogin(userCredentials, kwd, admin_pw_check);
    }

    private void attemptLogin(final UserObject user_credentials, String kwd, boolean admin_pw_check) {
        attemptLogin(user_credentials, kwd, admin_pw_check, false);
    }

    /**
     * Admin checks neither respect nor set is_logging_in, so one can run while an auto login is
     * pending. refresh_token marks the single retry after an expired token.
     */
    private void attemptLogin(final UserObject user_credentials, final String kwd, final boolean admin_pw_check, final boolean refresh_token) {
        if (is_logging_in && !admin_pw_check) return;
        if (!admin_pw_check) {
            is_logging_in = true;
        }
        RetrofitManager retrofitManager = new RetrofitManager(Helper.appCtx(), new Observer<UserObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                // Network failure: admin checks report "connection_error", and other logins finish
                // without a user.
                Log.e("userLogin autologin ERROR: " + error.getMessage());
                if (admin_pw_check) {
                    finishedAdminCheck("connection_error");
                }
                else {
                    finishedLogin();
                }
            }

            @Override
            public void onNext(final UserObject userObject) {
                String error = userObject.getError();
                // An empty error string means success; admin checks stop here and report "success"
                // without changing the stored user.
                if (error.length() == 0) {
                    if (admin_pw_check) {
                        finishedAdminCheck("success"); return;
                    }

                    // With token auth, new tokens replace the old stored credentials before the
                    // profile is applied.
                    if (Helper.AUTH_V2 && userObject.getTokens() != null) {
                        Helper.removeOldUserCredentials();
                        Helper.storeUserData(userObject);
                    }

                    // false means a page selection is pending and its callback will finish the
                    // login, so nothing more is done here.
                    if (!UserObject.get().loginFromData(userObject, true)) {
                        return;
                    }
                } else {
                    Log.e("userLogin autologin Error: " + error);
                    // An expired token triggers one retry with refresh_token true, clearing the
                    // flag first so the guard lets it run. This happens before the admin branch,
                    // so admin checks retry too; a second "token_expired" is not retried.
                    if (!refresh_token && error.equals("token_expired")) {
                        is_logging_in = false;
                        attemptLogin(user_credentials, kwd, admin_pw_check, true); return;
                    } else if (admin_pw_check) {
                        finishedAdminCheck(error); return;
                    }
                }
                // Reached after an immediate login or an unhandled error. After a successful
                // login, loginEnd has already run the block, so this call only clears
                // is_logging_in.
                finishedLogin();
            }
        });
        retrofitManager.userLogin(user_credentials, kwd, true, refresh_token);
    }

    /**
     * Hands the result string to the block through setArgs before running it; unlike finishedLogin
     * it leaves is_logging_in untouched.
     */
    protected void finishedAdminCheck(String error) {
        if (this.loginBlock == null) return;
        this.loginBlock.setArgs(error);
        loginBlock.run();
        loginBlock = null;
    }

    private void finishedLogin() {
        if (loginBlock != null) {
            loginBlock.run();
            loginBlock = null;
        }
        is_logging_in = false;
    }

    @Override
    public String toString() {
        // Only id, email and role are printed, read from the raw fields, so unset values show as
        // null.
        return "UserObject{" +
                "id='" + id + '\'' +
                ", email='" + email + '\'' +
                ", role='" + role + '\'' +
                '}';
    }

    public JSONObject guestToJSON() {
        return guestToJSON(false);
    }

    public JSONObject guestToJSON_lite() {
        return guestToJSON(true);
    }

    private JSONObject guestToJSON(boolean lite) {
        // Returns null when the profile fails the check for the chosen mode; && binds tighter than
        // ||, so lite uses is_incomplete_lite and full uses is_incomplete.
        if (lite && is_incomplete_lite() || !lite && is_incomplete()) return null;

        JSONObject guestObj = new JSONObject();
        Helper.addJSONValueForKey(guestObj, "id", getId());
        Helper.addJSONValueForKey(guestObj, "email", getEmail());
        Helper.addJSONValueForKey(guestObj, "firstname", getFirstName());
        Helper.addJSONValueForKey(guestObj, "lastname", getLastName());
        if (!lite) Helper.addJSONValueForKey(guestObj, "gender_id", getGender_id());
        Helper.addJSONValueForKey(guestObj, "phone", getMobilePhone());
        Helper.addJSONValueForKey(guestObj, "phone_prefix", getMobilePrefixId());
        // Consent is sent as "1" or "0" rather than a JSON boolean.
        Helper.addJSONValueForKey(guestObj, "gdpr_consent", isGdpr_consent() ? "1" : "0");
        Helper.addJSONValueForKey(guestObj, "identification", getIdentification());
        Helper.addJSONValueForKey(guestObj, "nationality", getNationality());
        if (getAddress() != null) {
            try {
                // If the address cannot be converted, the JSONException is ignored and the object
                // is returned without an address.
                guestObj.put("address", getAddress().toJSON());
            } catch (JSONException ignored) {}
        }

        return guestObj;
    }

    /**
     * True with two or more pages, or with one page that has two or more properties; zero pages
     * gives false.
     */
    public boolean has_multiple_properties() {
        if (getPages().size() > 1) {
            return true;
        } else if (getPages().size() == 1) {
            return getPages().get(0).getProperties().size() > 1;
        }
        return false;
    }




    public boolean has_lang_preference() {
        return  (getAppLang() != null || getContentLang() != null);
    }

    public boolean hasNoPassword() {
        // True for client-role users whose status is not "5".
        return isClient() && !getUser_status().equals("5");
    }

    /**
     * Copies the profile from author, or clears it when author is null. Tokens, role lists and
     * social ids are not copied. The pages list is shared by reference, while the address is a
     * copy made by copyLocation. is_fab_admin is only updated under APPS_ONLY, so otherwise it
     * keeps its old value even on logout.
     */
    public void setTheUser(UserObject author) {
        boolean userIsNull = (author == null);

        this.setId(userIsNull ? null : author.getId() );
        this.setEmail(userIsNull ? null : author.getEmail() );
        this.setFirstName(userIsNull ? null : author.getFirstName() );
        this.setLastName(userIsNull ? null : author.getLastName() );
        this.setMobilePhone(userIsNull ? null : author.getMobilePhone() );
        this.setMobilePrefixId(userIsNull ? null : author.getMobilePrefixId() );
        this.setUser_status(userIsNull ? null : author.getUser_status() );
        this.setEmailVerified(!userIsNull && author.isEmailVerified());
        this.setMobileVerified(!userIsNull && author.isMobileVerified());
        this.setDocumentVerified(!userIsNull && author.isDocumentVerified());

        this.setGender(userIsNull ? null : author.getGender() );
        this.setGender_id(userIsNull ? null : author.getGender_id());
        this.setImage(userIsNull ? null : author.getImage() );
        this.setBirthday(userIsNull ? null : author.getBirthday());
        this.setRole(userIsNull ? null : author.getRole() );
        this.setPages(userIsNull ? null : author.getPages());
        this.setAppLang(userIsNull ? null : author.getAppLang());
        this.setContentLang(userIsNull ? null : author.getContentLang());
        this.setHasCurrentBookings(!userIsNull && author.isHasCurrentBookings());
        this.setBookingActiveNow(!userIsNull && author.isBookingActiveNow());

        this.setIdentification(userIsNull ? null : author.getIdentification() );
        this.setNationality(userIsNull ? null : author.getNationality() );
        this.setGdpr_consent(!userIsNull && author.isGdpr_consent());
        // author.getAddress() creates an empty location when none exists, so copyLocation always
        // has an object to copy.
        this.setAddress(userIsNull ? null : author.getAddress().copyLocation());

        if (Helper.APPS_ONLY()) {
            this.setIs_fab_admin(!userIsNull && author.isIs_fab_admin());
        }
    }


    /**
     * Compares only gender id, first name and last name; email, phone and other fields are
     * ignored.
     */
    public boolean hasSameDataAs(UserObject user) {
        return this.getGender_id().equals(user.getGender_id())
                && this.getFirstName().equals(user.getFirstName())
                && this.getLastName().equals(user.getLastName());
    }

}
