/*
 * Adds nothing to GeneralObject and is used as its own type by UserPage and UserRole.
 */
package gr.brarofen.lodge.objects;

public class UserProperty extends GeneralObject {

}
