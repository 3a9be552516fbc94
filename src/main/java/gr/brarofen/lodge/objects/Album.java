/*
 * Adds no members to GeneralObject; only the type differs.
 */
package gr.brarofen.lodge.objects;

public class Album extends GeneralObject {
}
