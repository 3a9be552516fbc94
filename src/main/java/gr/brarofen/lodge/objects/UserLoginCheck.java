/*
 * Carries the result of a login check: a message, an error, and up to three possible accounts in
 * separate roles. getSingle looks at which of these accounts are present, together with the
 * admin's role count, to decide whether the login maps to exactly one account, and returns null
 * when more than one choice remains.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class UserLoginCheck implements Serializable {

    private String message;
    private String error;

    private UserObject fab_admin;
    private UserObject admin;
    private UserObject user;

    // Returns the one account this login maps to, or null when there is a choice to make
    public UserObject getSingle() {
        // Traced cases: fab_admin alone is returned flagged; fab_admin with any other account
        // gives null; user alone gives user; admin alone gives admin only if it has at most one
        // role id; admin plus user, or none at all, gives null.
        if (getFab_admin() != null) {
            if (getAdmin() == null && getUser() == null) {
                // Marks the returned account on every call, so the flag is set on the stored
                // object itself and not on a copy.
                getFab_admin().setIs_fab_admin(true);
                return getFab_admin();
            } else {
                return null;
            }
        } else if (getAdmin() == null && getUser() != null) {
            return getUser();
        } else if (getAdmin() != null && getUser() == null) {
            // An admin with two or more role ids still has a role to pick, so no single account is
            // returned.
            if (getAdmin().getRole_ids().size() > 1) {
                return null;
            } else {
                return getAdmin();
            }
        } else {
            return null;
        }
    }

    public UserObject getFab_admin() {
        return fab_admin;
    }

    public void setFab_admin(UserObject fab_admin) {
        this.fab_admin = fab_admin;
    }

    public UserObject getAdmin() {
        return admin;
    }

    public void setAdmin(UserObject admin) {
        this.admin = admin;
    }

    public UserObject getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUser(UserObject user) {
        this.user = user;
    }

    /**
     * Only the error passes through Helper.safeString; getMessage and the account getters return
     * the raw fields, including null.
     */
    public String getError() {
        return Helper.safeString(error);
    }

    public void setError(String error) {
        this.error = error;
    }

}
