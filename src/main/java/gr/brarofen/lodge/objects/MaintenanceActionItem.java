package gr.brarofen.lodge.objects;

import java.io.Serializable;

/**
 * One maintenance action offered for a turn: its menu title (null when it runs alone, without a
 * menu) and the action id sent to the backend.
 */
public class MaintenanceActionItem implements Serializable {
    private String title;
    private int action_id;

    public MaintenanceActionItem(String title, int action_id) {
        this.title = title;
        this.action_id = action_id;
    }

    public String getTitle() {
        return title;
    }

    public int getAction_id() {
        return action_id;
    }
}
