package gr.brarofen.lodge.utilities.camera;

import android.hardware.Camera;

/**
 * Events of a CameraHelper.
 */
public interface CameraListener {
    /**
     * The camera is open, its preview size chosen and its preview about to start. displayOrientation
     * is the rotation (degrees) the preview is shown with; isMirror is true for a front camera.
     */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

    /**
     * Each preview frame (NV21).
     */
    void onPreview(byte[] data, Camera camera);
}
