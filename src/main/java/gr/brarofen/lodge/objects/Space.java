package gr.brarofen.lodge.objects;

/**
 * Detail Object for spaces. Extends DetailObj
 */
public class Space extends DetailObj {

}
