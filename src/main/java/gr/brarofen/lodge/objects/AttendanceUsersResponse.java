/*
 * SimpleResponse carrying a list of AttUser entries; getUsers returns null if the list was never
 * set.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class AttendanceUsersResponse extends SimpleResponse {

    private ArrayList<AttUser> users;

    public ArrayList<AttUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<AttUser> users) {
        this.users = users;
    }
}
