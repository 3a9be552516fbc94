/*
 * A contract for anything that returns its parameters as a string map.
 */
package gr.brarofen.lodge.custom_views;

import java.util.HashMap;

public interface GetParametersInterface {
    HashMap<String, String> getParams();
}
