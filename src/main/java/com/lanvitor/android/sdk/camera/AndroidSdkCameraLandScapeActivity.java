/*
 * Runs a landscape camera screen that builds camera plugins from the launching intent and lets the
 * current plugin drive the preview, mask overlay, tool list and shutter button. onCreate sets up
 * the CameraContext first, then creates a plugin for each intent bean, then binds the views, and
 * finally enters the first main type. Entering a type sets the preview size, lays out the bars
 * around a 4:3 preview and makes that type's first plugin current. The current plugin, held in
 * mCurCameraPlugin, receives preview frames with the mapped mask rectangle, taken pictures,
 * recording events, action clicks and lifecycle hooks. Permissions are requested on demand, and
 * their results are handled by permission name.
 */
package com.lanvitor.android.sdk.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.adapter.ToolsPluginAdapter;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;
import com.lanvitor.android.sdk.camera.util.DensityUtils;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;
import com.lanvitor.android.zeus.Zeus;

import java.util.ArrayList;
import java.util.List;

/**
 * 横版UI 相机的activity
 */
public class AndroidSdkCameraLandScapeActivity extends AppCompatActivity implements View.OnClickListener, CameraContext.CameraContextController {

    /**
     * Shared by every permission request; onRequestPermissionsResult ignores it and dispatches on
     * the permission name instead.
     */
    private static final int PERMISSION_REQUEST_CODE = 16;
    /**
     * A screen started from here that returns this code closes this screen as well, see
     * onActivityResult.
     */
    public static final int RESULT_CODE_FINISH = 17;

    /**
     * Read from the "__RouterId__" extra, -1 when absent; passed to the CameraContext and used to
     * drop the Router callback in onDestroy.
     */
    private int mRequestCode; // 每个页面的唯一标识
    private List<CameraPlugin> mCameraPluginList; // 所有的Plugin列表
    /**
     * Distinct main types in the order their first plugin appeared; the first entry picks the mode
     * entered at start.
     */
    private List<MainType> mMainTypeList; // 解析intent后 得到的Plugin主类型


    private ImageView mImgTakePicture;
    private RecyclerView mToolsRecyclerView;
    private View mBottomBarView;
    private View mTopBarView;
    private TextView mTxtSkip;
    private LinearLayout mLayoutAction;  // 显示Plugin Action的区域容器

    private ToolsPluginAdapter mToolsAdapter;

    private String mSkipProtocol;
    private View mRootView;

    private CameraView mCameraView;  //左侧相机预览窗口
    private CameraMaskView mCustomViewContainer; // 中间 蒙层区域
    private FrameLayout bottomPlugin; // 底部区域 用来显示Plugin的BottomView

    private CameraContext mCameraContext; // 相机上下文管理
    /**
     * The only plugin that gets preview frames, pictures, recording events and lifecycle hooks; it
     * is replaced only in enterCameraPlugin.
     */
    private CameraPlugin mCurCameraPlugin; // 当前相机Plugin
    private View ivBack;

    /**
     * Seconds recorded so far in the current video, fed by the recorder's time callback and reset
     * to 0 before each start.
     */
    private int duration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_landscape_android_camera);

        // Order matters: plugins are created with mCameraContext and inflate their views against
        // the mask container, so the context must exist first, and enterMainType needs the views
        // bound in initViews.
        initCameraContext();

        initData();

        initViews();

        if (mMainTypeList != null && !mMainTypeList.isEmpty()) {
            enterMainType(mMainTypeList.get(0));
        }

        // Fires the camera request early if it is missing; the result is not used because onResume
        // and onRequestPermissionsResult start the preview.
        checkPermissions(Manifest.permission.CAMERA);

    }

    // 展示或者隐藏plugin action view
    @Override
    public void setActionVisibility(boolean visible) {
        // Called by plugins through the CameraContext; enterCameraPlugin also shows this area
        // whenever the new plugin has an action view.
        mLayoutAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTakePhotoEnable(boolean enable) {
        mImgTakePicture.setEnabled(enable);
    }


    private void initCameraContext() {
        mCameraView = (CameraView) findViewById(R.id.camera_view);
        mCustomViewContainer = (CameraMaskView) findViewById(R.id.layout_custom_container);
        // The context gets the camera controller and the mask container so plugins can reach both.
        mCameraContext = new CameraContext(this, mCameraView.getCameraController(), mCustomViewContainer);

        mCustomViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCameraView.getCameraController().handleFocus(v, event);
                }
                // Returning false leaves the event unconsumed, so the container's click listener
                // set in initViews still fires after the focus call.
                return false;
            }
        });
    }

    private void initData() {
        mRequestCode = getIntent().getIntExtra("__RouterId__", -1);
        List<CameraPluginBean> cameraPluginBeans = getIntent().getParcelableArrayListExtra("extra_camera_plugins");
        mSkipProtocol = getIntent().getStringExtra("extra_skip_protocol");

        mCameraPluginList = new ArrayList<>();
        mMainTypeList = new ArrayList<>();

        // 根据传递过来的plugin ID 实例化插件
        for (CameraPluginBean bean : cameraPluginBeans) {
            // Each bean names a registered factory; an unknown ID closes the screen and stops the
            // loop, leaving the plugins built so far in the lists.
            ICameraPluginFactory factory = CameraPluginRegistry.getCameraPluginFactory(bean.getCameraPluginID());
            if (factory == null) {
                Log.e("CameraSDK", "camera plugin " + bean.getCameraPluginID() + " not register");
                finish();
                return;
            }

            CameraPlugin plugin = factory.newInstance(mCameraContext);

            if (plugin.getMaskViewLayoutRes() != 0) {
                // Inflating with the container as parent but without attaching gives the view
                // matching layout params; it is put on screen only when the plugin is entered.
                plugin.setMaskView(LayoutInflater.from(this).inflate(plugin.getMaskViewLayoutRes(), mCustomViewContainer, false));
            }

            if (plugin.getTipsViewLayoutRes() != 0) {
                plugin.setTipsView(LayoutInflater.from(this).inflate(plugin.getTipsViewLayoutRes(), mCustomViewContainer, false));
            }

            if (plugin.getActionViewLayoutRes() != 0) {
                plugin.setActionView(LayoutInflater.from(this).inflate(plugin.getActionViewLayoutRes(), mCustomViewContainer, false));
            }

            // A bean's own tool list wins whenever it is non-null, even when empty; otherwise the
            // plugin's default names are resolved.
            plugin.setToolsPluginList(getToolsList(bean.getToolsList() == null ? plugin.getDefaultToolsList() : bean.getToolsList()));

            plugin.setResultProtocol(bean.getResultProtocol());
            plugin.setCustomParam(bean.getCustomParam());

            // Keeps types unique while preserving first-seen order, e.g. plugins of types picture,
            // scan, picture give [picture, scan].
            if (!mMainTypeList.contains(plugin.getMainType())) {
                mMainTypeList.add(plugin.getMainType());
            }
            mCameraPluginList.add(plugin);
            // createPlugin runs after all setters, so the plugin already has its views, tools,
            // protocol and custom parameter.
            plugin.createPlugin(mCameraContext);
        }

        mCameraContext.setRequestCode(mRequestCode);
        // Lets plugins refresh the tool list after changing it; mToolsAdapter is read when the
        // notice arrives and is set in initViews.
        mCameraContext.setToolsChangeListener(new CameraContext.NotifyToolsChangeListener() {
            @Override
            public void onNotifyToolsChange() {
                mToolsAdapter.notifyToolsChangeList();
            }
        });


    }

    private void initViews() {
        mRootView = findViewById(R.id.layout_root);
        mImgTakePicture = (ImageView) findViewById(R.id.iv_take_picture);
        bottomPlugin = (FrameLayout) findViewById(R.id.bottom_plugin);
        mToolsRecyclerView = (RecyclerView) findViewById(R.id.rv_tools);
        mBottomBarView = findViewById(R.id.layout_bottom_bar);
        mTopBarView = findViewById(R.id.layout_top_bar);
        mTxtSkip = (TextView) findViewById(R.id.tv_skip); // 跳过 按钮
        mLayoutAction = (LinearLayout) findViewById(R.id.layout_action);
        ivBack = findViewById(R.id.iv_back);
        // The back button may be absent from the layout, so it is checked for null here and in
        // enterCameraPlugin.
        if (ivBack != null) {
            ivBack.setOnClickListener(Zeus.newEventDelegate(this)); // 返回按钮
        }
        mImgTakePicture.setOnClickListener(Zeus.newEventDelegate(this)); // 拍照按钮
        mCustomViewContainer.setOnClickListener(Zeus.newEventDelegate(this));
        mTxtSkip.setOnClickListener(Zeus.newEventDelegate(this));  // 支持外部用户 点击了 跳过按钮
        mLayoutAction.setOnClickListener(Zeus.newEventDelegate(this));

        // The skip button keeps its layout state unless a skip protocol was passed.
        if (!TextUtils.isEmpty(mSkipProtocol)) {
            mTxtSkip.setVisibility(View.VISIBLE);
        }

        // 设置Camera View 预览回调
        mCameraView.setAsyncPreviewListener(new CameraView.PreviewListener() {
            @Override
            public void onPreviewFrame(byte[] data, int width, int height, int format) {
                // Frames that arrive while no plugin is current are dropped; each forwarded frame
                // carries the recognition rect computed at that moment, so mask changes apply from
                // the next frame.
                if (mCurCameraPlugin != null) {
                    PreviewData previewData = new PreviewData(data, width, height, format);
                    previewData.setRect(getRect());
                    mCurCameraPlugin.previewCallback(previewData, mCameraContext);
                }
            }
        });

        mToolsAdapter = new ToolsPluginAdapter();
        mToolsAdapter.setOnToolsClickListener(new ToolsPluginAdapter.OnToolsClickListener() {
            @Override
            public void onToolsClick(ToolsPlugin toolsPlugin, int position) {
                // Tools act on whichever plugin is current at click time.
                toolsPlugin.clickTools(mCameraContext, mCurCameraPlugin);
            }
        });
        // Tools stack vertically in the side bar.
        mToolsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mToolsRecyclerView.setAdapter(mToolsAdapter);

    }

    /**
     * 计算出识别区域
     */
    private Rect getRect() {

        CameraMaskView customViewContainer = mCameraContext.getCustomViewContainer();
        Rect rect = customViewContainer.getMaskViewRect();
        Size previewSize = mCameraContext.getCameraController().getPreviewSize(); //预览区域大小
        Size surfaceViewSize = mCameraContext.getCameraController().getSurfaceSize(); // SurfaceView大小

        // Converts container pixels to preview pixels by comparing preview height with container
        // width, because the frame's axes are turned relative to the screen; e.g. preview height
        // 960 and container width 1200 give 0.8.
        float scale = previewSize.height * 1.0f / customViewContainer.getWidth(); // 预览大小/容器大小

        // Compares the surface aspect with the inverse preview aspect; below 1, scale shrinks by
        // the same factor. E.g. surface 600x1000 with preview 1280x960 gives 0.6 / 0.75 = 0.8, so
        // a scale of 0.8 becomes 0.64; a 1280x960 surface gives about 1.78, and scale stays.
        float ratio = surfaceViewSize.width * 1.0f / surfaceViewSize.height / (previewSize.height * 1.0f / previewSize.width);
        if (ratio < 1) {
            scale = scale * ratio;
        }

        // Axes are swapped: the mask's top and bottom become the frame's left and right, and its
        // right and left, measured back from preview height, become top and bottom. With scale
        // 0.8, height 960 and mask (100, 200, 500, 600), the result is (160, 560, 480, 880).
        int left = (int) (rect.top * scale);
        int top = (int) ((previewSize.height - rect.right * scale));
        int right = (int) (rect.bottom * scale);
        int bottom = (int) (previewSize.height - rect.left * scale);
        return new Rect(left, top, right, bottom);
    }


    @Override
    public void onClick(View v) {

        // Every click, on any of these views, is gated by the same 800 ms window.
        if (isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.iv_take_picture) {

            // When storage permission is missing this only fires the request; the user must tap
            // again after granting it.
            if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // 检查读写存储权限
                return;
            }

            if (mCurCameraPlugin != null) {
                final CameraController cameraController = mCameraView.getCameraController();
                // Video plugins toggle recording; every other type takes a still.
                if (mCurCameraPlugin.getMainType() == MainType.TYPE_RECORD_VIDEO) {
                    handleVideoRecordClick();
                } else {
                    cameraController.takePicture(new CameraController.CameraTakePictureListener() {
                        @Override
                        public void onPictureTaken(Bitmap bitmap) {
                            // The bitmap goes to whichever plugin is current when the picture
                            // arrives.
                            mCurCameraPlugin.takePicture(mCameraContext, bitmap);
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_skip) {

            try {
                // The screen closes only after the route call returns; an exception is printed and
                // leaves the camera open.
                Router.parse(mSkipProtocol).call(AndroidSdkCameraLandScapeActivity.this);

                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.layout_action) { // action view 被点击
            // Forwarded to the current plugin, which decides what the action does.
            mCurCameraPlugin.clickAction(mCameraContext);
        }
    }


    /**
     * Time of the last accepted click; it starts at 0, so the first click passes.
     */
    private long lastClickTime;

    /**
     * Only accepted clicks move lastClickTime, so a burst is measured from its first tap: with one
     * accepted at 1000 ms, a tap at 1500 is dropped (500 < 800) and one at 1900 passes (900).
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static final long TIME = 800;

    private void handleVideoRecordClick() {
        // A missing audio permission fires a request; the click ends there if camera permission is
        // already held, otherwise it goes on, and the camera check may fire its own request.
        if (!checkPermissions(Manifest.permission.RECORD_AUDIO)) {
            if (checkPermissions(Manifest.permission.CAMERA)) {
                return;
            }
        }

        final CameraController cameraController = mCameraView.getCameraController();
        final CameraPlugin.OnRecordVideoListener videoRecordListener = mCurCameraPlugin.getRecordVideoListener();
        final VideoRecorderController mediaRecorder = cameraController.getMediaRecorder();
        // A click while recording either finishes the clip or, before 30 seconds, pauses and asks
        // whether to discard it.
        if (mediaRecorder.isRecord()) {
            // duration is the latest seconds value from onTimeChanged, so a reported 30 allows a
            // normal stop.
            if (duration >= 30) {
                VideoModel videoModel = mediaRecorder.stopRecord();
                if (videoRecordListener != null) {
                    videoRecordListener.onRecordFinished(mCameraContext, mCurCameraPlugin, videoModel);
                }

                // 开始录制
                mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
            } else {
                // Paused so the clip does not grow while the dialog is open.
                mediaRecorder.pauseRecord();
                final SCDialog scDialog = new SCDialog(AndroidSdkCameraLandScapeActivity.this);
                scDialog.withTitle("视频未满30秒")
                        .withContent("视频录制未满30秒，退出将无法保存视频")
                        .withLeftButton("放弃", new OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                                // Discarding notifies the plugin, cancels the recording, then
                                // leaves through onBackPressed.
                                if (null != videoRecordListener) {
                                    videoRecordListener.onCancelRecord(mCameraContext, mCurCameraPlugin);
                                }
                                mediaRecorder.cancelRecord();
                                scDialog.dismiss();
                                onBackPressed();
                            }
                        })
                        .withRightButton("继续录制", new OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                                //继续录制
                                mediaRecorder.resumeRecord();
                                scDialog.dismiss();
                            }
                        }).show();
            }
        } else {
            // A fresh listener is set for each start; onTimeChanged rereads the current plugin's
            // listener on every tick, while onVideoReachMaxTime uses the one captured at this
            // click.
            mediaRecorder.setRecordListener(new VideoRecorderController.RecordListener() {
                @Override
                public void onTimeChanged(int seconds) {
                    // duration holds the latest second count reported by the recorder (0 until
                    // this recording's first tick), and it decides the 30-second rule above.
                    duration = seconds;

                    CameraPlugin.OnRecordVideoListener videoRecordListener = mCurCameraPlugin.getRecordVideoListener();
                    if (videoRecordListener != null) {
                        videoRecordListener.onRecordTimeChange(mCameraContext, mCurCameraPlugin, seconds);
                    }
                }

                @Override
                public void onVideoReachMaxTime() {
                    // Hitting the recorder's own limit stops and delivers the clip the same way as
                    // a manual stop past 30 seconds, and restores the start icon.
                    VideoModel videoModel = mediaRecorder.stopRecord();
                    if (videoRecordListener != null) {
                        videoRecordListener.onRecordFinished(mCameraContext, mCurCameraPlugin, videoModel);
                    }
                    mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
                }
            });
            // Reset before starting, so a previous clip's count cannot let a new one stop early.
            duration = 0;
            mediaRecorder.startRecord();
            // A recording that failed to start keeps the start icon and tells the plugin nothing.
            if (!mediaRecorder.isRecord()) {
                return;
            }
            if (videoRecordListener != null) {
                videoRecordListener.onStartRecordVideo(mCameraContext, mCurCameraPlugin);
            }
            // The pause icon marks a recording in progress until it is stopped.
            mImgTakePicture.setImageResource(R.drawable.kirin_video_button_pause);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without camera permission this fires a request and waits: onRequestPermissionsResult
        // starts the preview on grant and closes the screen on denial. With it, the preview starts
        // on every resume.
        if (checkPermissions(Manifest.permission.CAMERA) && mCameraView != null) {
            mCameraView.start();
        }

        // Plugin hooks run on every resume, whether or not the preview started.
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.cameraResume(mCameraContext);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops on each pause and restarts in onResume.
        if (mCameraView != null) {
            mCameraView.stop();
        }
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.cameraPause(mCameraContext);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCameraView != null) {
            // The controller is released before its view is destroyed.
            mCameraView.getCameraController().release();
            mCameraView.destroy();
        }

        // Drops the Router callback registered under this screen's request code.
        Router.removeCallback(mRequestCode);
        // Every created plugin is released, entered or not.
        for (CameraPlugin plugin : mCameraPluginList) {
            plugin.releasePlugin(mCameraContext);
        }
    }

    /**
     * 根据Plugin的主类型 切换相机
     */
    private void enterMainType(MainType mainType) {
        // Non-null here, because each type in mMainTypeList came from a plugin in
        // mCameraPluginList.
        CameraPlugin cameraPlugin = findFirstPlugin(mainType);
        if (mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_TAKE_SCAN || mainType == MainType.TYPE_RECORD_VIDEO) { // 拍照和 扫描 录视频使用 4:3比例
            // Facing is taken from the type's first plugin, so entering that plugin below needs no
            // camera toggle.
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 960));
        } else { // 其他类型使用 16:9比例
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 720));
        }

        // 等待view 完成布局后 重新重新布局一下
        if (mRootView.getHeight() == 0) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    relayout(mainType);
                }
            });
        } else {
            relayout(mainType);
        }

        // 进入相机类型的第一个plugin
        enterCameraPlugin(cameraPlugin, false);
    }


    /**
     * 根据mainType 重新布局
     */
    private void relayout(MainType mainType) {
        int rootWidth = mRootView.getWidth();
        int rootHeight = mRootView.getHeight();

        int left = 0; // 左边距
        // Width left beside a full-height 4:3 preview; the multiply comes before the integer
        // divide. E.g. 1920x1080 gives 1920 - 1440 = 480.
        int right = rootWidth - rootHeight * 4 / 3; // 默认右边边距


        if (rootWidth * 1.0f / rootHeight > 1.8) { // 宽度/高度 > 1.8  认为高度不够
            // Wide screens push the preview right by the top bar's width and take that width from
            // the side area: 2160x1080 (ratio 2.0) with a 120 px bar turns 720 into 600.
            left = mTopBarView.getWidth();
            right -= mTopBarView.getWidth(); // 底部需要减去左侧topBar的宽度
            // 如果底部区域宽度 >= 160dp 放大拍照按钮
            if (right >= DensityUtils.dp2px(this, 160)) {
                ViewGroup.LayoutParams layoutParams = mImgTakePicture.getLayoutParams();
                // The shutter becomes a 65dp square when space allows; this method never shrinks
                // it back.
                layoutParams.width = layoutParams.height = DensityUtils.dp2px(this, 65);
                mImgTakePicture.setLayoutParams(layoutParams);
            }
        }

        // The top bar, preview and mask all share the same left offset.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mTopBarView.getLayoutParams();
        layoutParams.leftMargin = left;
        mTopBarView.setLayoutParams(layoutParams);

        MarginLayoutParams cameraLayoutParams = (MarginLayoutParams) mCameraView.getLayoutParams();
        // Layout params are reassigned only when a value changes, so repeated calls do not request
        // another layout.
        if (cameraLayoutParams.leftMargin != left) {
            cameraLayoutParams.leftMargin = left;
            mCameraView.setLayoutParams(cameraLayoutParams);
        }

        // 设置蒙层区域的宽度
        int maskRight = 0;
        if (mainType == MainType.TYPE_TAKE_SCAN || mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_RECORD_VIDEO) { // 拍照、扫描和录视频 蒙层右侧留出底部区域
            // Other types leave maskRight at 0, so the mask spans to the right edge.
            maskRight = right;
        }
        // 重新设置蒙层的 margin
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mCustomViewContainer.getLayoutParams();
        if (marginLayoutParams.rightMargin != maskRight || marginLayoutParams.leftMargin != left) {
            marginLayoutParams.rightMargin = maskRight;
            marginLayoutParams.leftMargin = left;
            mCustomViewContainer.setLayoutParams(marginLayoutParams);
        }

        ViewGroup.LayoutParams bottomBarParams = mBottomBarView.getLayoutParams();
        // The side area takes exactly the width the preview does not use.
        if (bottomBarParams.width != right) {
            bottomBarParams.width = right;
            mBottomBarView.setLayoutParams(bottomBarParams);
        }

        // 设置拍照区域状态
        if (mainType == MainType.TYPE_RECORD_VIDEO) {
            mImgTakePicture.setVisibility(View.VISIBLE);
            mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
        } else if (mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_TAKE_SCAN) {
            mImgTakePicture.setVisibility(View.VISIBLE);
            mImgTakePicture.setImageResource(R.drawable.selector_camera_btn_take_pic);
        } else {
            mImgTakePicture.setVisibility(View.GONE);
            mImgTakePicture.setImageResource(R.drawable.selector_camera_btn_take_pic);
        }
    }

    /**
     * 进入到相应plugin
     *
     * @param toggleCamera 是否切换前后摄像头
     */
    private void enterCameraPlugin(CameraPlugin plugin, boolean toggleCamera) {
        CameraController cameraController = mCameraView.getCameraController();
        //每次进入相机都自动关闭闪光灯
        cameraController.setFlashMode("off");

        // 是否切换前置/后置
        if (toggleCamera && cameraController.isFacingFront() != plugin.isCameraFacingFront()) {
            // Toggles only when asked and when the current facing differs from the plugin's.
            cameraController.toggleCamera();
        }

        if (mCurCameraPlugin != null) {
            // The previous plugin leaves before the new one enters; mCurCameraPlugin still points
            // at the old plugin during enterPlugin.
            mCurCameraPlugin.leavePlugin(mCameraContext);
        }

        plugin.enterPlugin(mCameraContext);

        // The mask container is rebuilt each time: mask first, then tips, so the tips view is
        // added above the mask.
        mCustomViewContainer.removeAllViews();
        if (plugin.getMaskView() != null) {
            mCustomViewContainer.addMaskView(plugin.getMaskView(), plugin.getBgColor());
        }

        bottomPlugin.removeAllViews();
        if (bottomPlugin.getChildCount() > 1) {
            bottomPlugin.removeViewAt(1);
        }
        // The bottom area shows only the new plugin's own bottom view, if it has one.
        if (plugin.getBottomPluginView() != null) {
            bottomPlugin.addView(plugin.getBottomPluginView());
        }
        if (plugin.getTipsView() != null) {
            mCustomViewContainer.addView(plugin.getTipsView());
        }

        // The action area is filled and shown only when the plugin has an action view; otherwise
        // its visibility stays as it was, e.g. as last set through setActionVisibility.
        mLayoutAction.removeAllViews();
        if (plugin.getActionView() != null) {
            mLayoutAction.addView(plugin.getActionView());
            mLayoutAction.setVisibility(View.VISIBLE);
        }

        if (ivBack != null) {
            // INVISIBLE keeps the button's space, so the top bar does not shift between plugins.
            ivBack.setVisibility(plugin.isShowBackIcon() ? View.VISIBLE : View.INVISIBLE);
        }

        mCurCameraPlugin = plugin;

        showTools(plugin.getToolsPluginList());

        // Preview frames are requested only when the plugin has a preview callback, so plugins
        // without one get nothing from onPreviewFrame.
        mCameraView.setNeedPreviewCallback(mCurCameraPlugin.getPreviewCallback() != null);
    }

    private List<ToolsPlugin> getToolsList(List<String> tools) {
        List<ToolsPlugin> toolsList = new ArrayList<>();
        // Null or empty names are skipped; a null list yields an empty list.
        if (tools != null) {
            for (String tool : tools) {
                if (!TextUtils.isEmpty(tool)) {
                    IToolsPluginFactory factory = CameraPluginRegistry.getToolsPluginFactory(tool);
                    // An unregistered tool closes the screen and returns the tools resolved so
                    // far.
                    if (factory == null) {
                        Log.e("CameraSDK", "tools  " + tool + " not register");
                        finish();
                        return toolsList;
                    }
                    toolsList.add(factory.newInstance());
                }
            }
        }
        return toolsList;
    }

    private void showTools(List<ToolsPlugin> tools) {
        mToolsAdapter.updateList(tools);
    }

    /**
     * 获取相应主类型的第一个plugin
     */
    private CameraPlugin findFirstPlugin(MainType mainType) {
        // Returns the first match in creation order, or null when no plugin has that type.
        for (CameraPlugin plugin : mCameraPluginList) {
            if (plugin.getMainType() == mainType) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * 获取相应的主类型下的所有plugin
     */
    private List<CameraPlugin> findCameraPluginList(MainType mainType) {
        // All plugins of the type in creation order; empty when none match.
        List<CameraPlugin> result = new ArrayList<>();
        for (CameraPlugin plugin : mCameraPluginList) {
            if (plugin.getMainType() == mainType) {
                result.add(plugin);
            }
        }
        return result;
    }


    /**
     * Android 6.0 以上 检查权限
     */
    private boolean checkPermissions(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // Android 6.0以下 默认获取权限
            return true;
        }
        // On 6.0 and later a missing permission fires the request and returns false; the outcome
        // arrives later in onRequestPermissionsResult.
        boolean isNeed = checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
        if (isNeed) {
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted request can deliver empty arrays, and then nothing happens.
        for (int index = 0; index < permissions.length; index++) {
            switch (permissions[index]) {
                case Manifest.permission.CAMERA: { // 相机
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        // Starts the preview that onResume skipped while the permission was
                        // missing.
                        mCameraView.start();
                    } else {
                        Toast.makeText(this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                        // The screen cannot work without the camera, so a denial closes it.
                        finish();
                    }
                    break;
                }


                case Manifest.permission.WRITE_EXTERNAL_STORAGE: { // 读写存储 权限
                    // Storage and audio denials only show a toast; the action that asked must be
                    // tapped again once granted.
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        // 被拒绝
                        Toast.makeText(this, "请在系统设置中开启文件读写权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case Manifest.permission.RECORD_AUDIO: { // 麦克风权限
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        // 被拒绝
                        Toast.makeText(this, "请在系统设置中开启录音权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored.
        if (resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }


}
