/*
 * Data object for a status transition with notes, recording who made it, the status before and
 * after, and when; getEvent turns it into display text.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class MaintenanceTurnLog implements Serializable {
    private String id;
    private String staff_id;
    private String username;
    private String notes;
    private String previous_status;
    private String current_status;
    private TimeObject created;

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaff_id() {
        return Helper.safeString(staff_id);
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getUsername() {
        return Helper.safeString(username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNotes() {
        return Helper.safeString(notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPrevious_status() {
        return Helper.safeString(previous_status);
    }

    public void setPrevious_status(String previous_status) {
        this.previous_status = previous_status;
    }

    public String getCurrent_status() {
        return Helper.safeString(current_status);
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public TimeObject getCreated() {
        return created;
    }

    public void setCreated(TimeObject created) {
        this.created = created;
    }

    /**
     * Writes "Status changed: previous -> current" only when the two statuses differ, then appends
     * the notes, with a newline only when both parts are present. Equal statuses with notes "Door
     * fixed" give just "Door fixed", and equal statuses with no notes give an empty string.
     */
    public String getEvent() {
        String result = "";
        if(!getCurrent_status().equals(getPrevious_status())) {
            result = "Status changed: " + getPrevious_status() + " -> " + getCurrent_status();
        }

        if (result.length() > 0 && getNotes().length() > 0) {
            result += "\n";
        }

        result += getNotes();

        return result;
    }
}
