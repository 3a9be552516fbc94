/*
 * Attendance user with an id, an email and name parts. fullName and getInitials derive display
 * text, falling back to the email and then to the id or a dash.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class AttUser implements Serializable{
    
    private String id, email, firstName, lastName;
    
    private String full_name;

    /**
     * Uses the last name, then the first name, joined by a space; else whichever name exists; else
     * the email; else "User " plus the id. The result is cached on the first call, so later
     * setters do not change it.
     */
    public String fullName() {
        if (full_name == null) {
            if (getLastName().length() > 0 && getFirstName().length() > 0) {
                full_name = getLastName() + " " + getFirstName();
            } else if (getLastName().length() > 0) {
                full_name = getLastName();
            } else if (getFirstName().length() > 0) {
                full_name = getFirstName();
            } else if (getEmail().length() > 0) {
                full_name = getEmail();
            } else {
                full_name = "User " + getId();
            }
        }
        return full_name;
    }

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return Helper.safeString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return Helper.safeString(firstName);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return Helper.safeString(lastName);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First letter of the first name, then of the last, upper-cased: first "x" and last "y" give
     * "XY". With no names the email's first letter is used, and "-" when everything is empty.
     */
    public String getInitials() {
        String initials = "";
        if (getFirstName().length() > 0) {
            initials += getFirstName().substring(0,1);
        }
        if (getLastName().length() > 0) {
            initials += getLastName().substring(0,1);
        }
        if (initials.length() == 0 && getEmail().length() > 0) {
            initials += getEmail().substring(0,1);
        }

        if (initials.length() == 0) {
            initials = "-";
        }

        return initials.toUpperCase();
    }
}
