/*
 * Plain serializable record of a booking's user with id, names, email and gender. Every getter
 * passes its field through Helper.safeString, while toString reads the raw fields.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class BookingUser implements Serializable
{
    private String id;
    private String firstname;
    private String lastname;
    private String email;
    private String gender;

    public String getId()
    {
        return Helper.safeString( id );
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getFirstname()
    {
        return Helper.safeString( firstname );
    }

    public void setFirstname( String firstname )
    {
        this.firstname = firstname;
    }

    public String getLastname()
    {
        return Helper.safeString( lastname );
    }

    public void setLastname( String lastname )
    {
        this.lastname = lastname;
    }

    public String getEmail()
    {
        return Helper.safeString( email );
    }

    public void setEmail( String email )
    {
        this.email = email;
    }

    public String getGender()
    {
        return Helper.safeString( gender );
    }

    public void setGender( String gender )
    {
        this.gender = gender;
    }

    /**
     * Prints only id and email, read from the fields directly, so an unset id appears as the text
     * null through string concatenation, e.g. BookingUser{id='null', email='null'}.
     */
    @Override
    public String toString()
    {
        return "BookingUser{" +
                "id='" + id + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
