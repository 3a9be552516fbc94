/*
 * Shows one camera's live preview on a TextureView and forwards the camera's events and preview
 * frames to a CameraListener. start opens the camera, picks a preview size, sets the orientation
 * and begins the preview when the view's surface exists; otherwise it registers itself as the
 * view's surface listener, so onSurfaceTextureAvailable calls start again later. When the surface
 * is destroyed, onSurfaceTextureDestroyed calls stop. The camera field is the only open or closed
 * state: start does nothing while it is set, and stop and takePicture do nothing while it is null.
 * After release the view is null, so start returns at once.
 */
package gr.brarofen.lodge.utilities.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;

/**
 * Runs a preview of one camera (android.hardware.Camera) on a TextureView. start() opens the camera
 * as soon as the view's surface exists, stop() closes it (for onPause), release() closes it for
 * good. Built with CameraHelper.Builder.
 */
public class CameraHelper implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    /**
     * Non-null exactly while a camera is open: set in start, and cleared by stop or by a start
     * that fails.
     */
    private Camera camera;
    private final int specificCameraId;
    private CameraListener cameraListener;
    private TextureView previewDisplayView;
    /**
     * Null skips the preview size choice; otherwise its x:y shape is matched against the camera's
     * supported sizes.
     */
    private final Point previewViewSize;
    /**
     * Expected to be one of Surface.ROTATION_*; any other value counts as 0 degrees in
     * displayOrientation.
     */
    private final int rotation;

    private CameraHelper(Builder builder) {
        specificCameraId = builder.specificCameraId;
        cameraListener = builder.cameraListener;
        previewDisplayView = builder.previewDisplayView;
        previewViewSize = builder.previewViewSize;
        rotation = builder.rotation;
    }

    public void start() {
        // Already open, or already released: a second start does nothing.
        if (camera != null || previewDisplayView == null) {
            return;
        }
        if (!previewDisplayView.isAvailable()) {
            // Opens once the surface is there.
            previewDisplayView.setSurfaceTextureListener(this);
            return;
        }
        try {
            // Opened before the info is read, so a missing camera id fails here and goes to the
            // catch below.
            camera = Camera.open(specificCameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(specificCameraId, info);
            // A front camera's preview is shown mirrored, and its orientation is computed
            // differently.
            boolean isMirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            int displayOrientation = displayOrientation(info, isMirror);

            // The size is set before startPreview; with no usable size the camera keeps its
            // default.
            if (previewViewSize != null) {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes(), displayOrientation);
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                    camera.setParameters(parameters);
                }
            }
            // Orientation, target texture and frame callback are all set before the preview
            // starts, so the first frame already goes to the right texture and reaches
            // onPreviewFrame.
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewTexture(previewDisplayView.getSurfaceTexture());
            camera.setPreviewCallback(this);
            if (cameraListener != null) {
                cameraListener.onCameraOpened(camera, specificCameraId, displayOrientation, isMirror);
            }
            camera.startPreview();
        } catch (Exception e) {
            // Any failure from open to startPreview releases a camera that did open and clears the
            // field, so a later start can try again instead of returning early.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        // The frame callback is removed before the preview stops, so no frame reaches the listener
        // while the camera shuts down.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (cameraListener != null) {
            cameraListener.onCameraClosed();
        }
    }

    public void release() {
        stop();
        // Detaching the surface listener stops the view from calling start again once its surface
        // comes back.
        if (previewDisplayView != null) {
            previewDisplayView.setSurfaceTextureListener(null);
        }
        previewDisplayView = null;
        cameraListener = null;
    }

    /**
     * Takes a picture with the running camera; false (and no callback) when the camera is not open.
     */
    public boolean takePicture(Camera.PictureCallback callback) {
        if (camera == null) {
            return false;
        }
        camera.takePicture(null, null, callback);
        return true;
    }

    /**
     * The rotation that shows the preview upright on the display (as in
     * Camera.setDisplayOrientation's documentation); a front camera's preview is also mirrored.
     */
    private int displayOrientation(Camera.CameraInfo info, boolean isMirror) {
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        if (isMirror) {
            // Mirrored case, e.g. a sensor orientation of 270 with ROTATION_90: (270 + 90) % 360 =
            // 0, then (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera, e.g. a sensor orientation of 90 with ROTATION_0 gives (90 - 0 + 360) % 360
        // = 90; the +360 keeps the result non-negative, so sensor 0 with ROTATION_270 gives 90.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The supported size whose shape is closest to the preview view's, as seen after rotation.
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes, int displayOrientation) {
        // No size list, or a view size that is not positive, leaves the choice to the caller,
        // which then keeps the default size.
        if (sizes == null || previewViewSize.x <= 0 || previewViewSize.y <= 0) {
            return null;
        }
        // At 90 or 270 degrees the view is compared turned, so x and y swap: a 1080 x 1920 view
        // shown at 90 degrees compares against 1920 / 1080 ≈ 1.78.
        float viewRatio = displayOrientation % 180 == 0
                ? (float) previewViewSize.x / previewViewSize.y
                : (float) previewViewSize.y / previewViewSize.x;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - viewRatio);
            // Because the test is strict, the first of equally good sizes wins; against 1.78,
            // 1920x1080 (1.78) beats 640x480 (1.33).
            if (best == null || diff < Math.abs((float) best.width / best.height - viewRatio)) {
                best = size;
            }
        }
        return best;
    }

    // <editor-fold desc="Camera.PreviewCallback, TextureView.SurfaceTextureListener">
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraListener != null) {
            // Frames are forwarded only while a listener is set; release clears it.
            cameraListener.onPreview(data, camera);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reached through the listener that start registered when the surface was not yet
        // available.
        start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        // Returning true tells the TextureView it may release the surface, since the camera was
        // stopped just before.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    // </editor-fold>

    public static final class Builder {
        /**
         * Fields left unset keep Java defaults: camera id 0, rotation 0, and no listener, view or
         * size.
         */
        private int specificCameraId;
        private CameraListener cameraListener;
        private TextureView previewDisplayView;
        private Point previewViewSize;
        private int rotation;

        public Builder cameraListener(CameraListener cameraListener) {
            this.cameraListener = cameraListener;
            return this;
        }

        public Builder specificCameraId(int specificCameraId) {
            this.specificCameraId = specificCameraId;
            return this;
        }

        public Builder previewOn(TextureView previewDisplayView) {
            this.previewDisplayView = previewDisplayView;
            return this;
        }

        public Builder previewViewSize(Point previewViewSize) {
            this.previewViewSize = previewViewSize;
            return this;
        }

        /**
         * The display rotation (Surface.ROTATION_*).
         */
        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
