/*
 * Response wrapper that adds a list of MaintenanceTurnLog entries to SimpleResponse; the list
 * stays null if it is never set.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class MaintenanceTurnLogsResponse extends SimpleResponse {
    private ArrayList<MaintenanceTurnLog> turn_logs;

    public ArrayList<MaintenanceTurnLog> getTurn_logs() {
        return turn_logs;
    }

    public void setTurn_logs(ArrayList<MaintenanceTurnLog> turn_logs) {
        this.turn_logs = turn_logs;
    }
}
