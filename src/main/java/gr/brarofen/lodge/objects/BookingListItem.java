/*
 * Shows one booking as a RecyclerView row. The constructor binds the views with ButterKnife,
 * applies the tablet layout and theme colors from Helper, styles the tag container and installs a
 * click handler. setBookingObj then fills the row for a given BookingObj. propertyName,
 * buyerEmail, buyerPhone, nights, total and status are null-checked before use. The click handler
 * indexes the dataArray the constructor received, so that list's positions must match the
 * adapter's.
 */
package gr.brarofen.lodge.objects;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;
import java.util.Locale;

public class BookingListItem extends RecyclerView.ViewHolder {
    @BindView(R.id.tagListView)
    TagContainerLayout tagListView;

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.dates)
    TextView dates;

    @BindView(R.id.propertyName)
    TextView propertyName;
    @BindView(R.id.buyerName)
    TextView buyerName;
    @BindView(R.id.buyerEmail)
    TextView buyerEmail;
    @BindView(R.id.buyerPhone)
    TextView buyerPhone;
    @BindView(R.id.nights)
    TextView nights;
    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.booking_source_img_circle)
    View booking_source_img_circle;
    @BindView(R.id.booking_source_img)
    ImageView booking_source_img;
    @BindView(R.id.booking_source_title)
    TextView booking_source_title;
    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.line_v_start)
    View line_v_start;
    @BindView(R.id.line_v_end)
    View line_v_end;

    /**
     * Kept for string resource lookups in setBookingObj.
     */
    private Activity context;

    public BookingListItem(View view, final Activity context, final ArrayList<BookingObj> dataArray) {
        super(view);

        this.context = context;

        ButterKnife.bind(this, view);
        // R.bool.isTablet is read from resources, so it follows the device configuration; the
        // vertical lines are shown only when it is true.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        Helper.setupForTablet(context, root, isTablet);

        Helper.setVisibilityTo(line_v_start, isTablet);
        Helper.setVisibilityTo(line_v_end, isTablet);

        int c1 = Helper.bg1_color();
        int c2 = Helper.text1_color();
        int c3 = Helper.text2_color();

        // Set default colors
        root.setBackgroundColor(c1);
        dates.setTextColor(c3);

        if (propertyName != null) {
            propertyName.setTextColor(c2);
        }

        buyerName.setTextColor(c2);
        if (buyerEmail != null) {
            buyerEmail.setTextColor(c3);
        }
        if (buyerPhone != null) {
            buyerPhone.setTextColor(c3);
        }

        if (nights != null) {
            nights.setTextColor(c3);
        }
        if (total != null) {
            total.setTextColor(c3);
        }

        // The container itself is transparent, while each tag takes the bg2 and text2 colors;
        // setEnableCross(false) turns off the cross on tags.
        int transparent = Helper.getResColor(context, android.R.color.transparent);

        tagListView.setBorderColor(transparent);
        tagListView.setBackgroundColor(transparent);
        tagListView.setTagBackgroundColor(Helper.bg2_color());
        tagListView.setTagBorderColor(Helper.bg2_color());
        tagListView.setTagTextColor(Helper.text2_color());
        tagListView.setEnableCross(false);

        // Without a dataArray the row gets no click listener.
        if (dataArray != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the holder has no current
                    // adapter position, as during a removal; returning here avoids calling get(-1)
                    // on the list.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Helper.openBookingDetailsActivity(context, dataArray.get(position));
                }
            });
        }
    }

    /**
     * Runs on each bind. Email, phone and total are set to empty text rather than filled from the
     * booking.
     */
    public void setBookingObj(final BookingObj bookingObj) {

        dates.setText(bookingObj.getDatesOfOrder());

        if (propertyName != null) {
            propertyName.setText(bookingObj.getProperty_name());
        }
        buyerName.setText(bookingObj.getOrder().getBuyerFullName());
        if (buyerEmail != null) {
            buyerEmail.setText("");
        }
        if (buyerPhone != null) {
            buyerPhone.setText("");
        }
        if (nights != null) {
            // Formats the label and the count from countEditDaysPerProperty with the default
            // locale; three nights give the label followed by ": 3".
            nights.setText(String.format(Locale.getDefault(), "%s: %d", context.getResources().getString(R.string.NIGHTS), bookingObj.countEditDaysPerProperty()));
        }
        if (total != null) {
            total.setText("");
        }

        Helper.setVisibilityToTextView(total);

        // A non-empty source image URL shows the circle and the image loaded through ImageDL and
        // hides the title; an empty URL shows the source title instead.
        String image_url = bookingObj.getOrder().getBooking_source_img();
        boolean isSourceImg = image_url.length() > 0;

        Helper.setVisibilityTo(booking_source_img_circle, isSourceImg);
        Helper.setVisibilityTo(booking_source_img, isSourceImg);
        Helper.setVisibilityTo(booking_source_title, !isSourceImg);

        if (isSourceImg) {
            ImageDL.get().setImage(image_url, booking_source_img);
        } else {

            booking_source_title.setText(bookingObj.getOrder().getBooking_source_title());
        }

        if (status != null) {
            String bg_color = null;
            String tx_color = null;

            // The order status must be an integer string for parseInt.
            int bookStatus = Integer.parseInt(bookingObj.getOrder().getStatus());

            // The status view shows the euro sign and the order total, not the status code; the
            // code only picks the colors.
            status.setText(String.format("%s %s", context.getResources().getString(R.string.euro_sign), bookingObj.getOrder().getTotal()));

            // Colors per order status code
            if (bookStatus == 1 || bookStatus == 7) {
                bg_color = "e6e6e6";
            } else if (bookStatus == 2 || bookStatus == 5 || bookStatus == 6) {
                bg_color = "10cfbd";
            } else if (bookStatus == 3 || bookStatus == 4 || bookStatus == 9) {
                bg_color = "f55753";
            } else if (bookStatus == 8) {
                bg_color = "f8d053";
            }

            if (bookStatus == 1 || bookStatus == 7) {
                tx_color = "626262";
            } else if (bookStatus == 2 || bookStatus == 5 || bookStatus == 6 || bookStatus == 3 || bookStatus == 4 || bookStatus == 9 || bookStatus == 8) {
                tx_color = "ffffff";
            }

            // Statuses 1 and 7 get a grey background with dark text, and the rest of 2 to 9 get a
            // colored background with white text; for example, 8 gives f8d053 with white. Any
            // other value sets neither color, so the view keeps the colors it already had, which
            // for a recycled row are those of the last bound booking.
            if (bg_color != null) {
                status.setBackgroundColor(Helper.colorFromHEX(bg_color));
            }
            if (tx_color != null) {
                status.setTextColor(Helper.colorFromHEX(tx_color));
            }

            Helper.setVisibilityToTextView(status);
        }

        Helper.setVisibilityToTextView(dates);
        Helper.setVisibilityToTextView(propertyName);
        Helper.setVisibilityToTextView(buyerName);
        Helper.setVisibilityToTextView(buyerEmail);
        Helper.setVisibilityToTextView(buyerPhone);

        // Tags are shown only when the list is non-null and non-empty; each title gets a "#"
        // prefix, so a tag titled Sea shows as "#Sea".
        boolean hasTags = bookingObj.getOrder().getTags() != null && bookingObj.getOrder().getTags().size() > 0;

        Helper.setVisibilityTo(tagListView, hasTags);
        if (hasTags) {
            ArrayList<String> xlist = new ArrayList<>();
            for (TagObj tagObj : bookingObj.getOrder().getTags()) {
                xlist.add("#" + tagObj.getTitle());
            }

            tagListView.setTags(xlist);
        }
    }
}
