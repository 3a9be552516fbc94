/*
 * Check-in settings: two boolean switches, for children and for an optional address, plus a
 * Translation holding GDPR text. The booleans read false when unset, and getGdpr returns the
 * stored Translation as is, so it may be null.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;

public class CheckInOptions implements Serializable
{
    private boolean check_in_children;
    private boolean check_in_address_optional;
    private Translation gdpr;

    public Translation getGdpr()
    {
        return gdpr;
    }

    public void setGdpr( Translation gdpr )
    {
        this.gdpr = gdpr;
    }

    public boolean isCheck_in_children()
    {
        return check_in_children;
    }

    public void setCheck_in_children( boolean check_in_children )
    {
        this.check_in_children = check_in_children;
    }

    public boolean isCheck_in_address_optional()
    {
        return check_in_address_optional;
    }

    public void setCheck_in_address_optional( boolean check_in_address_optional )
    {
        this.check_in_address_optional = check_in_address_optional;
    }
}
