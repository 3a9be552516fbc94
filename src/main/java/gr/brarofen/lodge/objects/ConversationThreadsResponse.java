/*
 * Response carrying a list of conversation threads on top of SimpleResponse; getThreads returns
 * the stored list as is, even when null.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class ConversationThreadsResponse extends SimpleResponse {
    private ArrayList<ConversationThread> threads;

    public ArrayList<ConversationThread> getThreads() {
        return threads;
    }

    public void setThreads(ArrayList<ConversationThread> threads) {
        this.threads = threads;
    }
}
