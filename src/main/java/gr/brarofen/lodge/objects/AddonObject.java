/*
 * GeneralObject with lazily created addon type and schedule cycle objects; includedService is true
 * only when the addon type's id equals "1".
 */
package gr.brarofen.lodge.objects;

public class AddonObject extends GeneralObject {

    private GeneralObject
            addonType,
            scheduleCycle;

    public GeneralObject getAddonType() {
        if (addonType == null) {
            addonType = new GeneralObject();
        }
        return addonType;
    }

    public GeneralObject getScheduleCycle() {
        if (scheduleCycle == null) {
            scheduleCycle = new GeneralObject();
        }
        return scheduleCycle;
    }

    public boolean includedService() {
        return getAddonType().getId().equals("1");
    }
}
