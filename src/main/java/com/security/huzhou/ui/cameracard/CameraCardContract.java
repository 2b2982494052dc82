/*
 * Defines the two sides of the camera screen. The activity calls the presenter's camera commands,
 * and the presenter answers through the view's showPreview.
 */
package com.security.huzhou.ui.cameracard;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.security.huzhou.base.BindableItem;
import com.security.huzhou.base.ViewBinder;

public interface CameraCardContract {

    interface CameraCardView extends BindableItem {

        void showPreview(Camera camera, SurfaceHolder surfaceHolder);
    }

    interface CameraCardPresenter extends ViewBinder<CameraCardView> {
        /**
         * The screen width and height are the size the captured image is finally scaled to.
         */
        void takePicture(Camera camera, int cameraId, int screenWidth, int screenHeight);

        void startPreview(Camera camera, SurfaceHolder surfaceHolder);

        void releaseCamera(Camera camera);
    }
}
