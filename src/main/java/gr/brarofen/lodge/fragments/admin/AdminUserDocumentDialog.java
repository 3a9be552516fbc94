/*
 * Shows one user's identity document in a frameless dialog. onCreateView binds the views, reads
 * "user_id" from the arguments, wires the cancel and image taps, then requests the document
 * through RetrofitManager. A successful reply is stored in userDocument, and updateView fills the
 * text fields and up to three images while collecting the shown image URLs into image_urls.
 * Tapping an image opens the full-screen gallery over that list, starting at the tapped image's
 * position when the list is long enough. A failed request shows a general error and closes the
 * dialog.
 */
package gr.brarofen.lodge.fragments.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.UserDocument;
import gr.brarofen.lodge.objects.UserDocumentResponse;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import rx.Observer;

public class AdminUserDocumentDialog extends DialogFragment {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.bg) LinearLayout bg;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.image1) ImageView image1;
    @BindView(R.id.image2) ImageView image2;
    @BindView(R.id.image3) ImageView image3;
    @BindView(R.id.cancel_btn) AppCompatButton cancel_btn;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    // One UserDocument
    @BindView(R.id.firstNameTxt) TextView firstNameTxt;
    @BindView(R.id.lastNameTxt) TextView lastNameTxt;
    @BindView(R.id.dateBirthTxt) TextView dateBirthTxt;
    @BindView(R.id.documentNumberTxt) TextView documentNumberTxt;
    @BindView(R.id.documentTypeTxt) TextView documentTypeTxt;
    @BindView(R.id.countryTxt) TextView countryTxt;
    @BindView(R.id.dateIssuedTxt) TextView dateIssuedTxt;
    @BindView(R.id.dateExpireTxt) TextView dateExpireTxt;

    private String user_id;
    private UserDocument userDocument;
    private ArrayList<String> image_urls; // For displaying the Full Screen Gallery

    /**
     * Set by showLoading; while it is true, getUserDocument sends no request.
     */
    private boolean loading = false;

    public RunnableArg block_result;

    public AdminUserDocumentDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.admin_user_document_dialog_fragment, container, false);
        // Binding must come before any use of the @BindView fields below; ButterKnife fills them
        // from v.
        ButterKnife.bind(this, v);

        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One listener serves all three images and tells them apart by identity against the bound
        // fields. The index is clamped to the list: with two URLs, tapping image3 opens index 0,
        // since only image2 can map to 1.
        final View.OnClickListener clicked_image = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either nothing has loaded yet or every image URL was empty, so there is no
                // gallery to open.
                if (image_urls == null || image_urls.size() == 0) {
                    return;
                }
                int starting_index = 0;
                if (v == image2 && image_urls.size() > 1) {
                    starting_index = 1;
                } else if (v == image3 && image_urls.size() > 2) {
                    starting_index = 2;
                }
                Helper.showGalleryFromURLs(AdminUserDocumentDialog.this, null, image_urls, starting_index);
            }
        };
        image1.setOnClickListener(clicked_image);
        image2.setOnClickListener(clicked_image);
        image3.setOnClickListener(clicked_image);

        // The request starts as soon as the view exists; the reply fills the views later through
        // updateView.
        getUserDocument();

        return v;
    }

    public void showLoading(boolean show) {
        loading = show;
        Helper.setVisibilityTo(loading_view, loading);
    }

    private void getUserDocument() {

        // Drops the call while a load is marked as in progress.
        if (loading) { return; }

        new RetrofitManager(getContext(), new Observer<UserDocumentResponse>() {
            @Override public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                // A failed request closes the dialog, so no empty form is left on screen.
                showLoading(false);
                Helper.showGeneralError();
                dismiss();
            }

            @Override
            public void onNext(UserDocumentResponse r) {
                showLoading(false);
                final String error = r.getError();
                // An empty error text means success. A non-empty one is shown as a toast, and the
                // dialog stays open with its fields unfilled.
                if (error.length() > 0) {
                    Helper.showToast(error, Toast.LENGTH_SHORT);

                } else {
                    userDocument = r.getDocument();
                    updateView();
                }
            }
        }).getUserDocument(user_id);
    }

    /**
     * Shows img only for a non-empty URL and appends that URL to image_urls, so the list holds
     * only the present images in image1, image2, image3 order. Example: URLs "", "b", "c" give
     * image_urls ["b","c"] with image1 hidden.
     */
    private void setupImage(final String imageURL, final ImageView img) {
        final boolean has_image = imageURL!=null && imageURL.length()>0;
        Helper.setVisibilityTo(img, has_image);
        if (has_image) {
            image_urls.add(imageURL);
            ImageDL.get().setImage(imageURL, img, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String full_imagePath, boolean success) {
                    // A failed download hides the view again, but its URL stays in image_urls.
                    Helper.setVisibilityTo(img, success);
                }
            });
        }
    }

    private void updateView() {

        // A reply that arrives after the dialog was closed has no views left to fill.
        if (userDocument == null || !isAdded()) { return; }
        // A fresh list on each update keeps repeated replies from stacking duplicate URLs, and it
        // must exist before setupImage adds to it.
        image_urls = new ArrayList<>(); // For displaying the Full Screen Gallery

        setupImage(userDocument.getImage1(), image1);
        setupImage(userDocument.getImage2(), image2);
        setupImage(userDocument.getImage3(), image3);

        firstNameTxt.setText(userDocument.getFirst_name());
        lastNameTxt.setText(userDocument.getLast_name());
        dateBirthTxt.setText(userDocument.getDate_birth());

        documentNumberTxt.setText(userDocument.theDocumentID());
        documentTypeTxt.setText(userDocument.getType());
        countryTxt.setText(userDocument.getCountry());

        dateIssuedTxt.setText(userDocument.getDate_issued());
        dateExpireTxt.setText(userDocument.getDate_expire());
        // Expired documents get the faint red. Otherwise the expiry date takes the current color
        // of the first-name field, which undoes any earlier red.
        final int textColorExpire = userDocument.getIsExpired() ? getResources().getColor(R.color.red_faint) : firstNameTxt.getCurrentTextColor();
        dateExpireTxt.setTextColor(textColorExpire);
    }
}
