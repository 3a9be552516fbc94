/*
 * Order response that adds a status text, a delay, a status id, an auth token and an open flag to
 * SimpleResponse. The string getters go through Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class OrderResponse extends SimpleResponse {
    private String status, delay, status_id;
    private String auth_token;
    private boolean open;

    public String getAuth_token() {
        return Helper.safeString(auth_token);
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    /**
     * A plain boolean that is false until set.
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getStatus() {
        return Helper.safeString(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelay() {
        return Helper.safeString(delay);
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getStatus_id() {
        return Helper.safeString(status_id);
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    @Override
    public String toString() {
        // Includes the inherited success value through getSuccess but leaves out auth_token.
        // String fields are printed raw, so unset ones appear as null.
        return "OrderResponse{" +
                "status='" + status + '\'' +
                ", delay='" + delay + '\'' +
                ", status_id='" + status_id + '\'' +
                ", open=" + open +
                ", success=" + getSuccess() +
                '}';
    }
}
