/*
 * Info-window adapter that fills one reused popup view with a title, subtitle and optional image
 * for the tapped marker. It stores the marker in Helper.currentlyClickedMarker. When
 * Helper.currentlyClickedClusterItem is set, it takes the title and image from that item's
 * DetailObj or Property instead of from the marker. When an image finishes loading, it reopens the
 * window so the image appears.
 */
package gr.brarofen.lodge.map_classes;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.ImageDL;

public class MapMarkerPopupAdapter implements GoogleMap.InfoWindowAdapter {
    private View popup = null;
    private LayoutInflater inflater = null;

    MapMarkerPopupAdapter(LayoutInflater inflater) { this.inflater = inflater; }

    /**
     * Returning null here while getInfoWindow returns a view makes the map use the custom view as
     * the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) { return(null); }

    @Override
    public View getInfoWindow(Marker currentlyClickedMarker) {
        Helper.currentlyClickedMarker = currentlyClickedMarker;

        // Inflated once and reused; every call rewrites the image, title and subtitle, so nothing
        // carries over from the previous marker.
        if (popup == null) {
            popup = inflater.inflate(R.layout.map_popup, null);
        }

        ImageView img = popup.findViewById(R.id.image);
        TextView tv = popup.findViewById(R.id.title);
        TextView tv2 = popup.findViewById(R.id.subtitle);

        String title = currentlyClickedMarker.getTitle();
        String subtitle = currentlyClickedMarker.getSnippet();
        // An empty URL hides the image view.
        String image_url = "";

        // A DetailObj takes priority over a Property for the title and image. The subtitle comes
        // from the item's marker when the item was built from one.
        if (Helper.currentlyClickedClusterItem != null) {
            DetailObj detailObj = Helper.currentlyClickedClusterItem.getDetailObj();
            if (detailObj != null) {
                title = detailObj.getTitle();
                image_url = detailObj.getFirstImage();
            } else {
                Property p = Helper.currentlyClickedClusterItem.getProperty();
                if (p != null) {
                    title = p.getTitle();
                    image_url = p.getFirstImage();
                }
            }

            if (Helper.currentlyClickedClusterItem.getMarker() != null) {
                subtitle = Helper.currentlyClickedClusterItem.getMarker().getSnippet();
            }
        }

        Helper.setVisibilityTo(img, image_url.length() > 0);
        if (image_url.length() > 0) {
            // Info windows are drawn as a snapshot, so a late image would not show. On success the
            // window is hidden and shown again to redraw it, but only if the last tapped marker
            // still has its window open.
            ImageDL.get().setImage(image_url, img, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String url, boolean success) {
                    Helper.setVisibilityTo(img, success);
                    if (success) {
                        if (Helper.currentlyClickedMarker != null &&
                                Helper.currentlyClickedMarker.isInfoWindowShown()) {
                            Helper.currentlyClickedMarker.hideInfoWindow();
                            Helper.currentlyClickedMarker.showInfoWindow();
                        }
                    }
                }
            });
        }

        tv.setText(title);
        Helper.setVisibilityToTextView(tv);

        tv2.setText(subtitle);
        Helper.setVisibilityToTextView(tv2);

        return popup;
    }
}
