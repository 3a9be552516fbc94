/*
 * Response wrapper carrying one NPSData object; getNps_data returns null until it is set.
 */
package gr.brarofen.lodge.objects;

public class NPSDataResponse extends SimpleResponse {
    private NPSData nps_data;

    public NPSDataResponse() {
    }

    public NPSData getNps_data() {
        return nps_data;
    }

    public void setNps_data(NPSData nps_data) {
        this.nps_data = nps_data;
    }
}
