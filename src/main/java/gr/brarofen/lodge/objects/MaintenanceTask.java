/*
 * Maintenance task record that adds a completion flag and a last-updated time to the fields it
 * inherits from GeneralObject.
 */
package gr.brarofen.lodge.objects;

public class MaintenanceTask extends GeneralObject {

    private TimeObject updated_at;
    private boolean completed;

    public boolean isCompleted() {return completed;}
    public void setCompleted(boolean completed) {this.completed = completed;}

    public TimeObject getUpdated_at() {return updated_at;}
    public void setUpdated_at(TimeObject updated_at) {this.updated_at = updated_at;}

}
