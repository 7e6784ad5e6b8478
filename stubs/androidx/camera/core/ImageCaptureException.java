package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageCaptureException (the camera device is not here): a failed capture.
 */
public class ImageCaptureException extends Exception {

    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
