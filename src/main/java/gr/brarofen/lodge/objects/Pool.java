/*
 * Pool declares nothing of its own; all of its fields and behaviour come from DetailObj.
 */
package gr.brarofen.lodge.objects;

public class Pool extends DetailObj {
}
