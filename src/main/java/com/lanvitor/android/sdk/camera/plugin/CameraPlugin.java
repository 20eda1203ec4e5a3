/*
 * Describes one camera plugin, with its identity, views, layout resources, tool plugins and
 * callbacks, assembled through Builder. The host drives it through createPlugin, enterPlugin,
 * cameraResume, cameraPause, leavePlugin and releasePlugin, and each forwards to the lifecycle
 * listener when one is set. Entering refreshes the tool plugins' state from the camera facing, and
 * leaving resets them. takePicture passes the captured bitmap to the plain listener and, if a crop
 * listener is set, cuts out the part under the mask view, scaled into bitmap coordinates.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.Size;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The constructor is private, so instances come from Builder.build; views can still be attached
 * afterwards through the setters.
 */
public class CameraPlugin {
    /**
     * 插件id
     */
    private String mPluginId;
    /**
     * 插件名字
     */
    private String mPluginName;

    /**
     * 插件生命周期回调
     */
    private ICameraPluginLifecycle mPluginLifecycle;

    /**
     * 预览帧回调
     */
    private ICameraPreviewCallback mPreviewCallback;

    /**
     * Receives the bitmap as captured, before any scaling done for the crop.
     */
    private OnTakePictureListener mTakePictureListener;
    /**
     * Receives only the region under the mask view, cut from a bitmap brought to the preview's
     * swapped size.
     */
    private OnTakePictureListener mTakeCropPictureListener;
    private OnActionClickListener mActionClickListener;
    private OnRecordVideoListener recordVideoListener;
    private OnReceiveImagePathListener mReceiveImagePathListener;
    /**
     * An opaque map passed through unchanged; this class never reads its entries.
     */
    private Map<String, Object> customParam;
    private MainType mMainType;

    /**
     * 插件布局
     */
    private View mMaskView;
    /**
     * Layout resource ids stay 0 when the builder never sets them.
     */
    private int mMaskViewLayoutRes;
    private View mActionView;
    private int mActionViewLayoutRes;
    private int mTipsViewLayoutRes;
    /**
     * Set only by the two-argument setMaskViewLayoutRes on the builder.
     */
    private int mBgColor;
    /**
     * Fixed at build time; there is no setter on the plugin.
     */
    private boolean mIsCameraFacingFront = false;
    private boolean showBackIcon = true;

    /**
     * 默认的插件工具栏列表
     */
    private List<String> mDefaultToolsList;
    /**
     * Not set by Builder; it stays null until setToolsPluginList, and every loop over it checks
     * for null first.
     */
    private List<ToolsPlugin> mToolsPluginList;
    private View bottomPluginView;
    private View mTipsView;
    /**
     * 返回的协议字符串
     */
    private String mResultProtocol;

    /**
     * Builder.build is the only caller, and it passes whatever the builder holds, which may be
     * null.
     */
    private CameraPlugin(@NonNull MainType mainType, @NonNull String pluginId, @NonNull String pluginName) {
        mMainType = mainType;
        mPluginId = pluginId;
        mPluginName = pluginName;
    }

    /**
     * The context is told to refresh the tools only when at least one tool plugin reports a
     * change.
     */
    public void notifyCameraConfigChange(CameraContext cameraContext) {
        if (changeToolsState(cameraContext)) {
            cameraContext.notifyToolsStateChange();
        }
    }

    /**
     * 刷新工具列表的状态
     */
    private boolean changeToolsState(CameraContext cameraContext) {
        // Maps the controller's front or back facing to the Camera.CameraInfo constant the tools
        // expect.
        CameraController cameraController = cameraContext.getCameraController();
        // The config is rebuilt from the controller on each call.
        CameraConfig cameraConfig = new CameraConfig(cameraController.isFacingFront()
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        boolean hasChange = false;
        if (mToolsPluginList != null) {
            for (ToolsPlugin toolsPlugin : mToolsPluginList) {
                // The loop does not stop at the first change, so every tool plugin is notified
                // even after one returns true.
                if (toolsPlugin.notifyCameraConfigChange(cameraContext, cameraConfig)) {
                    hasChange = true;
                }
            }
        }
        return hasChange;
    }

    /**
     * 重置各工具插件
     */
    public void reset() {
        // Called by leavePlugin before the lifecycle callback, so the tools are back in their
        // default state when onLeavePlugin runs.
        if (mToolsPluginList != null) {
            for (ToolsPlugin toolsPlugin : mToolsPluginList) {
                toolsPlugin.reset();
            }
        }
    }

    public String getResultProtocol() {
        return mResultProtocol;
    }

    public void setResultProtocol(String mResultProtocol) {
        this.mResultProtocol = mResultProtocol;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    public void setCustomParam(Map<String, Object> customParam) {
        this.customParam = customParam;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public String getPluginName() {
        return mPluginName;
    }

    public MainType getMainType() {
        return mMainType;
    }

    public View getMaskView() {
        return mMaskView;
    }

    public View getBottomPluginView() {
        return bottomPluginView;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public View getTipsView() {
        return mTipsView;
    }

    public OnRecordVideoListener getRecordVideoListener() {
        return recordVideoListener;
    }

    public int getMaskViewLayoutRes() {
        return mMaskViewLayoutRes;
    }

    public int getActionViewLayoutRes() {
        return mActionViewLayoutRes;
    }

    public int getTipsViewLayoutRes() {
        return mTipsViewLayoutRes;
    }

    public void setMaskView(View view) {
        mMaskView = view;
    }

    public void setBottomPluginView(View view) {
        bottomPluginView = view;
    }

    public void setTipsView(View mTipsView) {
        this.mTipsView = mTipsView;
    }

    public void setActionView(View mActionView) {
        this.mActionView = mActionView;
    }

    public View getActionView() {
        return mActionView;
    }

    public boolean isShowBackIcon() {
        return showBackIcon;
    }

    public void setShowBackIcon(boolean showBackIcon) {
        this.showBackIcon = showBackIcon;
    }

    public boolean isCameraFacingFront() {
        return mIsCameraFacingFront;
    }

    public List<String> getDefaultToolsList() {
        return mDefaultToolsList;
    }

    public ICameraPreviewCallback getPreviewCallback() {
        return mPreviewCallback;
    }

    /**
     * Drops the frame when no preview callback is set; otherwise passes this plugin along so one
     * callback can serve several plugins.
     */
    public void previewCallback(PreviewData previewData, CameraContext cameraContext) {
        if (mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(previewData, cameraContext, this);
        }
    }

    /**
     * Both listeners can fire for one capture: the plain one first with the original bitmap, then
     * the crop one.
     */
    public void takePicture(CameraContext cameraContext, Bitmap bitmap) {
        if (mTakePictureListener != null) {
            mTakePictureListener.onTakePicture(cameraContext, this, bitmap);
        }
        if (mTakeCropPictureListener != null) {
            CameraMaskView customViewContainer = cameraContext.getCustomViewContainer();
            Rect maskViewRect = customViewContainer.getMaskViewRect();
            Size previewSize = cameraContext.getCameraController().getPreviewSize();
            // The crop works on a bitmap with the preview's sides swapped: its width must equal
            // previewSize.height and its height previewSize.width. Any other bitmap is scaled and
            // cut to that size first.
            if (bitmap.getWidth() != previewSize.height || bitmap.getHeight() != previewSize.width) {
                bitmap = scaleBitmap(bitmap, previewSize.height, previewSize.width);
            }
            // Only the width ratio is used, on the assumption that the container has the bitmap's
            // proportions. Example: preview 1920x1080 means a 1080x1920 bitmap; a 540-wide
            // container gives fx 2.0, so a mask rect of (40,100,500,400) becomes
            // (80,200,1000,800), a 920x600 crop.
            float fx = 1f * previewSize.height / customViewContainer.getWidth();
            Rect rect = new Rect((int) (maskViewRect.left * fx),
                    (int) (maskViewRect.top * fx),
                    (int) (maskViewRect.right * fx),
                    (int) (maskViewRect.bottom * fx));
            // The scaled rect must lie inside the bitmap, or createBitmap throws
            // IllegalArgumentException.
            Bitmap outBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            mTakeCropPictureListener.onTakePicture(cameraContext, this, outBitmap);
        }
    }

    /**
     * Scales by the larger ratio to keep the aspect and cover width x height, then keeps the
     * middle width x height, the part a preview of the other proportion shows. For example,
     * 3000x4000 into 1080x1920 uses 0.48, gives 1440x1920 and keeps its middle 1080 columns.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float sw = width * 1f / bitmap.getWidth();
        float sh = height * 1f / bitmap.getHeight();
        float scale = Math.max(sw, sh);
        int h = Math.round(bitmap.getHeight() * scale);
        int w = Math.round(bitmap.getWidth() * scale);
        Bitmap outBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // The offsets centre the cut. The side that was matched exactly gets offset 0; in the
        // javadoc example the width offset is (1440 - 1080) / 2 = 180.
        return Bitmap.createBitmap(outBitmap, (w - width) / 2, (h - height) / 2, width, height);
    }

    /**
     * Like the other forwarding methods, this does nothing when its listener is null.
     */
    public void clickAction(CameraContext cameraContext) {
        if (mActionClickListener != null) {
            mActionClickListener.onActionClick(cameraContext, this);
        }
    }

    public void receiveImagePath(CameraContext cameraContext, String path) {
        if (mReceiveImagePathListener != null) {
            mReceiveImagePathListener.onReceiveImagePath(cameraContext, this, path);
        }
    }

    public void createPlugin(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCreatePlugin(cameraContext, this);
        }
    }

    /**
     * Refreshes tool state before onEnterPlugin but does not call notifyToolsStateChange, unlike
     * notifyCameraConfigChange.
     */
    public void enterPlugin(CameraContext cameraContext) {
        changeToolsState(cameraContext);
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onEnterPlugin(cameraContext, this);
        }
    }

    public void cameraResume(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCameraResume(cameraContext, this);
        }
    }

    public void cameraPause(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCameraPause(cameraContext, this);
        }
    }

    /**
     * Tools are reset before the listener runs, so onLeavePlugin sees them in their reset state.
     */
    public void leavePlugin(CameraContext cameraContext) {
        reset();
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onLeavePlugin(cameraContext, this);
        }
    }

    public void releasePlugin(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onReleasePlugin(cameraContext, this);
        }
    }

    /**
     * The list is stored as given; later changes by the caller show through getToolsPluginList and
     * the loops above.
     */
    public void setToolsPluginList(List<ToolsPlugin> list) {
        mToolsPluginList = list;
    }

    public List<ToolsPlugin> getToolsPluginList() {
        return mToolsPluginList;
    }

    /**
     * Every field starts at its Java default, except cameraFacingFront false and showBackIcon
     * true. build copies the values onto a new plugin, so later setter calls do not change plugins
     * already built.
     */
    public static class Builder {
        MainType mainType;
        String pluginId;
        String pluginName;
        ICameraPluginLifecycle cameraPluginListener;
        ICameraPreviewCallback previewCallback;
        OnTakePictureListener takePictureClickListener;
        OnTakePictureListener takeCropPictureListener;
        OnActionClickListener actionClickListener;
        OnRecordVideoListener recordVideoListener;
        OnReceiveImagePathListener receiveImagePathListener;
        int bgColor;
        int maskViewLayoutRes;
        int actionViewLayoutRes;
        int tipsViewLayoutRes;
        View maskView;
        Map<String, Object> customParam;

        /**
         * 默认的工具列表
         */
        List<String> defaultToolsList;
        boolean cameraFacingFront = false;
        View tipsView;
        View bottomPluginView;
        boolean showBackIcon = true;
        View mActionView;

        public Builder() {
        }

        /**
         * Sets id and name together; both go to the plugin's constructor.
         */
        public Builder setPluginType(String pluginId, String pluginName) {
            this.pluginId = pluginId;
            this.pluginName = pluginName;
            return this;
        }

        public Builder setCameraPluginLifecycleListener(ICameraPluginLifecycle cameraPluginListener) {
            this.cameraPluginListener = cameraPluginListener;
            return this;
        }

        public Builder setCameraPreviewCallback(ICameraPreviewCallback previewCallback) {
            this.previewCallback = previewCallback;
            return this;
        }

        public Builder setBottomPluginView(View bottomPluginView) {
            this.bottomPluginView = bottomPluginView;
            return this;
        }

        public Builder setOnTakePictureListener(OnTakePictureListener listener) {
            this.takePictureClickListener = listener;
            return this;
        }

        public Builder setOnTakeCropPictureListener(OnTakePictureListener takeCropPictureListener) {
            this.takeCropPictureListener = takeCropPictureListener;
            return this;
        }

        public Builder setOnActionClickListener(OnActionClickListener actionClickListener) {
            this.actionClickListener = actionClickListener;
            return this;
        }

        public Builder setOnRecordVideoListener(OnRecordVideoListener recordVideoListener) {
            this.recordVideoListener = recordVideoListener;
            return this;
        }

        public Builder setMainType(MainType type) {
            this.mainType = type;
            return this;
        }

        public Builder setMaskView(View maskView) {
            this.maskView = maskView;
            return this;
        }

        public Builder setTipsView(View tipsView) {
            this.tipsView = tipsView;
            return this;
        }

        public Builder setMaskViewLayoutRes(@LayoutRes int layoutRes) {
            this.maskViewLayoutRes = layoutRes;
            return this;
        }

        public Builder setActionViewLayoutRes(@LayoutRes int layoutRes) {
            this.actionViewLayoutRes = layoutRes;
            return this;
        }

        /**
         * Also sets the background color; the one-argument overload leaves any earlier color in
         * place.
         */
        public Builder setMaskViewLayoutRes(@LayoutRes int layoutRes, int color) {
            this.maskViewLayoutRes = layoutRes;
            this.bgColor = color;
            return this;
        }

        public Builder setTipsViewLayoutRes(int tipsViewLayoutRes) {
            this.tipsViewLayoutRes = tipsViewLayoutRes;
            return this;
        }

        public Builder setReceiveImagePathListener(OnReceiveImagePathListener receiveImagePathListener) {
            this.receiveImagePathListener = receiveImagePathListener;
            return this;
        }

        public Builder setCustomParam(Map<String, Object> customParam) {
            this.customParam = customParam;
            return this;
        }

        /**
         * 设置默认的工具列表
         */
        public Builder setDefaultToolsList(String... tools) {
            // Arrays.asList gives a fixed-size list backed by the varargs array; calling this with
            // no tools gives an empty list, not null.
            this.defaultToolsList = Arrays.asList(tools);
            return this;
        }

        public Builder setCameraFacingFront(boolean cameraFacingFront) {
            this.cameraFacingFront = cameraFacingFront;
            return this;
        }

        public Builder setShowBackIcon(boolean isShow) {
            this.showBackIcon = isShow;
            return this;
        }

        public Builder setActionView(View view) {
            this.mActionView = view;
            return this;
        }

        /**
         * Nothing is validated, so mainType, pluginId and pluginName are null unless their setters
         * were called. The tools plugin list is not part of the builder and must be set on the
         * plugin afterwards.
         */
        public CameraPlugin build() {
            CameraPlugin plugin = new CameraPlugin(mainType, pluginId, pluginName);
            plugin.mPluginLifecycle = cameraPluginListener;
            plugin.mPreviewCallback = previewCallback;
            plugin.mTakePictureListener = takePictureClickListener;
            plugin.mReceiveImagePathListener = receiveImagePathListener;
            plugin.mActionClickListener = actionClickListener;
            plugin.mMaskViewLayoutRes = maskViewLayoutRes;
            plugin.mMaskView = maskView;
            plugin.mBgColor = bgColor;
            plugin.mActionViewLayoutRes = actionViewLayoutRes;
            plugin.mTipsViewLayoutRes = tipsViewLayoutRes;
            plugin.mDefaultToolsList = defaultToolsList;
            plugin.mIsCameraFacingFront = cameraFacingFront;
            plugin.mTakeCropPictureListener = takeCropPictureListener;
            plugin.customParam = customParam;
            plugin.mTipsView = tipsView;
            plugin.recordVideoListener = recordVideoListener;
            plugin.bottomPluginView = bottomPluginView;
            plugin.showBackIcon = showBackIcon;
            plugin.mActionView = mActionView;
            return plugin;
        }
    }

    /**
     * Gives empty bodies for every callback except onEnterPlugin, which subclasses must still
     * implement.
     */
    public static abstract class SimpleLifecycle implements ICameraPluginLifecycle {

        /**
         * 创建插件
         */
        @Override
        public void onCreatePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        /**
         * 相机恢复时回调
         */
        @Override
        public void onCameraResume(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        /**
         * 相机暂停时回调
         */
        @Override
        public void onCameraPause(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        /**
         * 离开该插件
         */
        @Override
        public void onLeavePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        /**
         * Empty by default, like the other callbacks here.
         */
        @Override
        public void onReleasePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }
    }

    /**
     * 插件生命周期回调
     */
    public interface ICameraPluginLifecycle {
        /**
         * 创建插件
         */
        void onCreatePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * 进入该插件
         */
        void onEnterPlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * 相机恢复时回调
         */
        void onCameraResume(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * 相机暂停时回调
         */
        void onCameraPause(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * 离开该插件
         */
        void onLeavePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * Reached through releasePlugin, the counterpart of onCreatePlugin.
         */
        void onReleasePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /**
     * 预览时，预览数据回调
     */
    public interface ICameraPreviewCallback {
        /**
         * 预览时，预览数据回调
         */
        void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /**
     * 拍照监听
     */
    public interface OnTakePictureListener {
        /**
         * 拍照时回调
         */
        void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap bitmap);
    }

    /**
     * Called by receiveImagePath with the path exactly as the host passed it.
     */
    public interface OnReceiveImagePathListener {
        void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String path);
    }

    /**
     * Called by clickAction each time the host reports a click on the action.
     */
    public interface OnActionClickListener {
        void onActionClick(CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /**
     * This class only stores the listener and returns it from getRecordVideoListener; it calls
     * none of its methods itself.
     */
    public interface OnRecordVideoListener {
        void onStartRecordVideo(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onRecordTimeChange(CameraContext cameraContext, CameraPlugin cameraPlugin, int duration);

        void onRecordFinished(CameraContext cameraContext, CameraPlugin cameraPlugin, VideoModel videoModel);

        void onCancelRecord(CameraContext cameraContext, CameraPlugin cameraPlugin);
    }
}
