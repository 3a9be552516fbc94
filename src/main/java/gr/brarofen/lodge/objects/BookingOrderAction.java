/*
 * Serializable holder for the edit action attached to a booking. It stores who acted (id,
 * username, email, user_id), the action type and the executed value, plus a has_problem flag.
 * String getters pass the fields through Helper.safeString, and the flag is a plain boolean.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

/**
 * Action details of a booking order.
 */
public class BookingOrderAction implements Serializable {

    private String id;
    private String username;
    private String email;
    private String user_id;
    private String type;
    private String executed;
    // true if it has a problem
    private boolean has_problem;

    /**
     * A primitive field, so it reads false until set; it has no null state.
     */
    public boolean isHas_problem() {
        return has_problem;
    }

    public void setHas_problem(boolean has_problem) {
        this.has_problem = has_problem;
    }

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return Helper.safeString(username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return Helper.safeString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_id() {
        return Helper.safeString(user_id);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return Helper.safeString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExecuted() {
        return Helper.safeString(executed);
    }

    public void setExecuted(String executed) {
        this.executed = executed;
    }
}
