package gr.brarofen.lodge.objects;

/**
 * The ordering user and the bedroom the order is delivered to. Both are raw fields, null when
 * absent.
 */
public class FABUserResponse extends SimpleResponse {
    private UserObject user;
    private GeneralObject bedroom;

    public UserObject getUser() {
        return user;
    }

    public GeneralObject getBedroom() {
        return bedroom;
    }
}
