/*
 * Country data with a phone prefix and an international code, both getters passing the stored
 * value through Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class CountryObj extends GeneralObject {
    private String phonePrefix;
    private String intCode;

    public String getPhonePrefix() {
        return Helper.safeString(phonePrefix);
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public String getIntCode() {
        // A stored "UK" is rewritten to "GB" in the field itself, so the change persists and
        // toString, which reads the raw field, shows "GB" after this getter has run.
        if(intCode != null && intCode.equals("UK")) intCode = "GB";
        return Helper.safeString(intCode);
    }

    public void setIntCode(String intCode) {
        this.intCode = intCode;
    }

    @Override
    public String toString() {
        return "CountryObj{" +
                "id='" + getId() + "'" +
                "phonePrefix='" + phonePrefix + '\'' +
                ", intCode='" + intCode + '\'' +
                '}';
    }
}
