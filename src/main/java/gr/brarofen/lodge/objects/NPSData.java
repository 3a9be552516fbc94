/*
 * NPS survey data on top of GeneralObject: a user_required flag and the list of NPSChoice answers.
 * getChoices creates that list empty on first read, so callers never get null.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class NPSData extends GeneralObject {
    private boolean user_required;
    private ArrayList<NPSChoice> choices;

    public boolean isUser_required() {
        return user_required;
    }

    public void setUser_required(boolean user_required) {
        this.user_required = user_required;
    }

    public ArrayList<NPSChoice> getChoices() {
        if (choices==null) {
            choices = new ArrayList<>();
        }
        return choices;
    }

    public void setChoices(ArrayList<NPSChoice> choices) {
        this.choices = choices;
    }
}
