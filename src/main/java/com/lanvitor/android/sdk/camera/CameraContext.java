package com.lanvitor.android.sdk.camera;

import android.app.Activity;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.Map;

/**
 * What a plugin may reach of the camera screen: the screen itself, its camera, its mask container,
 * and the router callback of the caller that opened it.
 */
public class CameraContext {
    private final Activity activity;
    private final CameraController cameraController;
    private final CameraMaskView customViewContainer;
    private int requestCode = Router.NO_CALLBACK;
    private NotifyToolsChangeListener toolsChangeListener;

    public <T extends Activity & CameraContextController> CameraContext(T activity, CameraController cameraController, CameraMaskView customViewContainer) {
        this.activity = activity;
        this.cameraController = cameraController;
        this.customViewContainer = customViewContainer;
    }

    public Activity getActivity() {
        return activity;
    }

    public CameraMaskView getCustomViewContainer() {
        return customViewContainer;
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public void setTakePhotoEnable(boolean enable) {
        ((CameraContextController) activity).setTakePhotoEnable(enable);
    }

    public void setActionVisibility(boolean visible) {
        ((CameraContextController) activity).setActionVisibility(visible);
    }

    /**
     * Hands the result to the callback of the route that opened this screen, on the main thread,
     * and closes the screen when finish is true.
     */
    public void invokeCallback(final Map<String, Object> result, final boolean finish) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Router.invokeCallback(requestCode, result);
                if (finish) {
                    activity.finish();
                }
            }
        });
    }

    public void notifyToolsStateChange() {
        if (toolsChangeListener != null) {
            toolsChangeListener.onNotifyToolsChange();
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setToolsChangeListener(NotifyToolsChangeListener toolsChangeListener) {
        this.toolsChangeListener = toolsChangeListener;
    }

    /** The screen's side, implemented by the camera activity. */
    public interface CameraContextController {
        void setActionVisibility(boolean visible);

        void setTakePhotoEnable(boolean enable);
    }

    public interface NotifyToolsChangeListener {
        void onNotifyToolsChange();
    }
}
