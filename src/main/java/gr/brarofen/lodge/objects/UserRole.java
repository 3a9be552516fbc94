/*
 * Links a role string to a UserProperty page and creates an empty page the first time one is read.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class UserRole extends GeneralObject {

    private String role;
    private UserProperty page;

    public String getRole() {
        return Helper.safeString(role);
    }

    public void setRole(String role) {
        this.role = role;
    }

    public UserProperty getPage() {
        // Stores the new empty page, so every later call returns that same instance.
        if (page == null) {
            page = new UserProperty();
        }
        return page;
    }

    public void setPage(UserProperty page) {
        this.page = page;
    }
}
