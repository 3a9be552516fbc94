/*
 * Serializable phone entry holding a number and an optional description, combined by
 * getPhoneDescription into one display string.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;

public class PhoneObj implements Serializable {

    private String desc;
    private String tel;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPhoneDescription() {

        String phone = getTel();
        String desc = getDesc();

        if (phone == null)
            phone = "";

        // A description is appended only when it is non-null and the number is non-empty: tel
        // "12345" with desc "Desk" gives "12345 (Desk)", a null desc gives "12345", and a null tel
        // gives "" even when a desc is set.
        return ((desc != null) && phone.length() > 0) ? phone + " (" + desc + ")" : phone;
    }

    @Override
    public String toString() {
        return "PhoneObj{" +
                "desc='" + desc + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }
}
