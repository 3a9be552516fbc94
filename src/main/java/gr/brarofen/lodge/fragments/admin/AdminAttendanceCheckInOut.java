/*
 * Shows a frameless dialog where an admin confirms a check-in or check-out for one user, and can
 * take a selfie with camera id 1. setData must run before the view is created, because
 * onCreateView binds the views and setupView then reads the stored user, subtitle and flags. When
 * the camera is enabled, initCamera builds a CameraHelper that previews into the round texture
 * view. onResume, onPause and onDestroyView then start, stop and release that helper. Tapping the
 * coloured button sends the listener a Base64 512x512 JPEG from takePicture, or null when no
 * picture is taken.
 */
package gr.brarofen.lodge.fragments.admin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.RoundBorderView;
import gr.brarofen.lodge.custom_views.RoundTextureView;
import gr.brarofen.lodge.objects.AttUser;
import gr.brarofen.lodge.utilities.camera.CameraHelper;
import gr.brarofen.lodge.utilities.camera.CameraListener;

import java.io.ByteArrayOutputStream;
import java.util.List;

import trikita.log.Log;

public class AdminAttendanceCheckInOut extends DialogFragment {

    /**
     * Callback for the button tap: selfie is a Base64-encoded JPEG, or null when the camera is
     * disabled or no picture was taken.
     */
    public interface AttendanceUpdateInterface {
        void buttonTapped(String selfie);
    }

    @BindView(R.id.bg) CardView bg;
    @BindView(R.id.cancelBtn) ImageView cancelBtn;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.checkInOutBtn) AppCompatButton checkInOutBtn;

    @BindView(R.id.root) ViewGroup root;

    @BindView(R.id.camera_container) FrameLayout camera_container;
    @BindView(R.id.texture_preview) RoundTextureView texture_preview;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    private AttendanceUpdateInterface listener;
    private AttUser user;
    private String subttl;
    private boolean camera_enabled = false;
    private boolean for_check_in = false;
    private boolean loading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame so the layout's own card is the visible surface on a
        // transparent window.
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_attendance_check_in_out, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private CameraHelper cameraHelper;
    private RoundBorderView roundBorderView;
    private static final int CAMERA_ID = 1;

    private void setupView() {
        bg.setCardBackgroundColor(Helper.bg2_color());
        title.setTextColor(Helper.text1_color());
        subtitle.setTextColor(Helper.text2_color());
        Helper.colorImage(getContext(), cancelBtn, title.getCurrentTextColor(), false);
        // Both the cancel icon and a tap on the root outside the card close the dialog.
        cancelBtn.setOnClickListener(view -> dismissNow());
        root.setOnClickListener(view -> dismissNow());
        // consume taps on the card so they don't reach the root and dismiss the dialog
        bg.setOnClickListener(view -> {});
        checkInOutBtn.setOnClickListener(v -> btnTapped());
        checkInOutBtn.setTextColor(Helper.colorFromHEX("ffffff"));

        setupData();
    }

    /**
     * Stores the values only in fields; setupData reads them from onCreateView, so call this
     * before the dialog is shown.
     */
    public void setData(AttendanceUpdateInterface listener, AttUser user, String subttl, boolean for_check_in, boolean camera_enabled) {
        this.listener = listener;
        this.user = user;
        this.subttl = subttl;
        this.for_check_in = for_check_in;
        this.camera_enabled = camera_enabled;
    }

    private void setupData() {
        title.setText(user.fullName());
        subtitle.setText(subttl);
        Helper.setVisibilityToTextView(title);
        Helper.setVisibilityToTextView(subtitle);
        // for_check_in true gives "Check-In" on green (00be00); false gives "Check-Out" on red
        // (be0000).
        checkInOutBtn.setText(for_check_in ? "Check-In" : "Check-Out");
        checkInOutBtn.setBackgroundColor(for_check_in ? clrCheckIn() : clrCheckOut());

        // The preview container is hidden when the camera is off, and the camera is opened only
        // when it is on.
        Helper.setVisibilityTo(camera_container, camera_enabled);
        if (camera_enabled)
            initCamera();
    }

    /**
     * Long side divided by short side, so the result is at least 1 whatever the orientation:
     * 640x480 gives 1.333 and 480x480 gives 1.0.
     */
    private float calcRatio(Camera.Size size) {
        int min = Math.min(size.width, size.height);
        int max = Math.max(size.width, size.height);
        return (float) max / min;
    }

    private Camera.Size previewSize;
    private void initCamera() {
        if (getActivity() == null)
            return;

        cameraHelper = new CameraHelper.Builder()
            .cameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(Camera camera, int cameraId, final int displayOrientation, boolean isMirror) {
                // The fragment may have been detached by the time the camera reports it is open.
                if (getActivity() == null)
                    return;

                Camera.Parameters params = camera.getParameters();
                Camera.Size optimal_preview_size = camera.getParameters().getPreviewSize();
                // The search starts from the camera's current preview size; a supported size
                // replaces it only with a strictly smaller ratio. With current 1920x1080 (1.78)
                // and supported 640x480 (1.33) and 720x720 (1.0), 720x720 wins; ties keep the
                // earlier size.
                float best_ratio = calcRatio(optimal_preview_size);

                // pick the supported preview size closest to a square
                List<Camera.Size> preview_sizes = params.getSupportedPreviewSizes();
                for(int i=0; i<preview_sizes.size(); i++) {
                    Camera.Size size = preview_sizes.get(i);
                    float ratio = calcRatio(size);
                    if (ratio < best_ratio) {
                        best_ratio = ratio;
                        optimal_preview_size = size;
                    }
                }

                params.setPreviewSize(optimal_preview_size.width, optimal_preview_size.height);
                camera.setParameters(params);
                // Read back after setParameters so logging and view sizing use the size the camera
                // actually applied.
                previewSize = camera.getParameters().getPreviewSize();
                Log.i("onCameraOpened:  previewSize = " + previewSize.width + "x" + previewSize.height);

                // Layout changes go through the UI thread because this callback is not guaranteed
                // to run on it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Change the preview view dimensions according to the chosen previewSize
                        ViewGroup.LayoutParams layoutParam =  texture_preview.getLayoutParams();
                        // For orientation 0 or 180 the height keeps the preview's aspect: width
                        // 600 with 640x480 gives 450. For 90 or 270 the sides swap: 600 * 640 /
                        // 480 gives 800.
                        if(displayOrientation % 180 == 0){
                            layoutParam.height = layoutParam.width * previewSize.height / previewSize.width;
                        } else {       //width and height are swapped when rotated by 90°
                            layoutParam.height = layoutParam.width * previewSize.width/previewSize.height;
                        }
                        texture_preview.setLayoutParams(layoutParam);

                        // Posted so the new layout params are measured first; a radius of half the
                        // smaller side turns the preview into a circle.
                        camera_container.post(new Runnable() {
                            @Override
                            public void run() {
                                texture_preview.setRadius(Math.min(texture_preview.getWidth(), texture_preview.getHeight())/2);
                                texture_preview.turnRound();
                            }
                        });
                    }
                });
            }

            @Override
            public void onCameraClosed() {}

            @Override
            public void onCameraError(Exception e) {
                Log.e("Camera ERROR");
                e.printStackTrace();
            }

            @Override
            public void onCameraConfigurationChanged(int cameraID, int displayOrientation) {}

            @Override
            public void onPreview(byte[] y, Camera camera) {}
        }).specificCameraId(CAMERA_ID)
                .previewOn(texture_preview)
                .previewViewSize(new Point(texture_preview.getLayoutParams().width,texture_preview.getLayoutParams().height))
                .rotation(getActivity().getWindowManager().getDefaultDisplay().getRotation())
                .build();
        // Opens the camera; onCameraOpened above then picks the preview size and resizes the view.
        cameraHelper.start();
    }

    private void dismissNow() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper exists only when the camera was enabled, hence the null check; this restarts
        // the preview after a pause.
        if (cameraHelper != null)
            cameraHelper.start();
    }

    @Override
    public void onPause() {
        // Stops the preview before the fragment pauses, so the camera is not held while the dialog
        // is in the background.
        if (cameraHelper != null)
            cameraHelper.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the camera before the views it previews into are destroyed.
        if (cameraHelper != null)
            cameraHelper.release();
        super.onDestroyView();
    }

    private void showLoading(boolean show) {
        loading = show;
        Helper.setVisibilityTo(loading_view, show);
    }

    public static int clrCheckIn() {
        return Helper.colorFromHEX("00be00");
    }

    public static int clrCheckOut() {
        return Helper.colorFromHEX("be0000");
    }

    /**
     * Decodes the JPEG bytes, stretches them to exactly width x height without filtering, and
     * re-encodes at JPEG quality 75. The aspect ratio is not kept, so 640x480 becomes 512x512.
     * createScaledBitmap can return the source bitmap itself, hence the identity check before
     * recycling twice.
     */
    private byte[] getScaledImage(byte[] data, int width, int height) {
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap scaledPic = Bitmap.createScaledBitmap(bmp, width, height, false);

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        scaledPic.compress(Bitmap.CompressFormat.JPEG, 75, bs);

        if (scaledPic != bmp) {
            scaledPic.recycle();
        }
        bmp.recycle();
        return bs.toByteArray();
    }

    private void btnTapped() {
        // The check short-circuits: with the camera off, takePicture is never called and null is
        // returned. With the camera on, null is returned only when takePicture reports false;
        // otherwise the picture callback delivers the encoded image later.
        if (!camera_enabled || !cameraHelper.takePicture((data, camera) ->
                returnWithImage(Base64.encodeToString(getScaledImage(data, 512, 512), Base64.DEFAULT)))) {
            returnWithImage(null);
        }
    }

    private void returnWithImage(String img) {
        // Without a listener from setData, the result is dropped.
        if (listener != null)
            listener.buttonTapped(img);
    }
}
