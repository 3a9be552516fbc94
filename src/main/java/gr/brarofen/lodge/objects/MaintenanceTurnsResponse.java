/*
 * Response holding properties and maintenance turns, plus a copy of the turns ordered by property
 * title that is built once on first request.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MaintenanceTurnsResponse extends SimpleResponse {
    private ArrayList<GeneralObject> properties;

    private ArrayList<MaintenanceTurn> maintenance_turns;
    private ArrayList<MaintenanceTurn> sortedMaintenanceTurns;

    public ArrayList<GeneralObject> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<GeneralObject> properties) {
        this.properties = properties;
    }

    public ArrayList<MaintenanceTurn> getMaintenance_turns() {
        return maintenance_turns;
    }

    public void setMaintenance_turns(ArrayList<MaintenanceTurn> maintenance_turns) {
        this.maintenance_turns = maintenance_turns;
    }

    /**
     * Builds the sorted copy once and caches it, so later setMaintenance_turns calls are not
     * reflected, and the original list keeps its order. maintenance_turns must be set first,
     * because ArrayList's copy constructor throws on null. The sort is stable and case-sensitive,
     * so equal titles keep their order and "Zeta" comes before "alpha".
     */
    public ArrayList<MaintenanceTurn> sortedMaintenanceTurns() {
        if (sortedMaintenanceTurns == null) {
            sortedMaintenanceTurns = new ArrayList<>(maintenance_turns);

            // Sort by property title
            Collections.sort(sortedMaintenanceTurns, new Comparator<MaintenanceTurn>() {
                @Override
                public int compare(MaintenanceTurn turn1, MaintenanceTurn turn2) {
                    return turn1.getProperty_title().compareTo(turn2.getProperty_title());
                }
            });
        }

        return sortedMaintenanceTurns;
    }
}
