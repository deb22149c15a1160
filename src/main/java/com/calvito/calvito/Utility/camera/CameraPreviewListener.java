package com.calvito.calvito.Utility.camera;

/**
 * Answer of the photo preview: accepted true keeps the photo, false asks for a retake.
 */
public interface CameraPreviewListener {
    /**
     * The interface has one abstract method, so a lambda can serve as the listener.
     */
    void CameraPreviewCallback(boolean accepted);
}
