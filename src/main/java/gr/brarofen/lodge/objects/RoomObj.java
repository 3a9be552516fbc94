/*
 * Adds quantity, room and policy to GeneralObject, all kept as text; each getter passes its field
 * through Helper.safeString, and quantity is not parsed as a number here.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class RoomObj extends GeneralObject {
    private String quantity;
    private String room;
    private String policy;

    public String getQuantity() {
        return Helper.safeString(quantity);
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRoom() {
        return Helper.safeString(room);
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getPolicy() {
        return Helper.safeString(policy);
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
