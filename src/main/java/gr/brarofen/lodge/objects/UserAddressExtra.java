/*
 * Holds four optional text details that go with a UserAddress, and returns each one through
 * Helper.safeString. UserAddress creates an instance on first access, so a new one starts with all
 * four fields unset.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class UserAddressExtra implements Serializable {

    private String floor;
    private String doorbellName;
    private String phone;
    private String notes;

    public String getFloor() {
        return Helper.safeString(floor);
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getDoorbellName() {
        return Helper.safeString(doorbellName);
    }

    public void setDoorbellName(String doorbellName) {
        this.doorbellName = doorbellName;
    }

    public String getPhone() {
        return Helper.safeString(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNotes() {
        return Helper.safeString(notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
