/*
 * Drives the landscape camera screen end to end under Robolectric. Each test starts it through a
 * router URI whose plug[] values pick camera plugins, builds the activity from the intent the
 * router started, and checks what the route callback collects in results. Two shadows let the
 * tests act as the hardware: PictureCamera keeps the jpeg callback so takePicture can feed a
 * generated JPEG, and FullRecorder makes prepare fail on demand. The helpers open, tap and
 * takePicture each idle the main looper after acting, so every assertion sees the screen after its
 * posted work has run.
 */
package com.lanvitor.android.sdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.plugin.jx.multiphoto.MultiPhotoCameraPluginFactory;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.fengche.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The qualifiers fix a landscape 800x480 dp screen at mdpi, where 1 dp is 1 px, so the mask and
 * crop sizes below are plain pixels. Both shadows apply to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = {CameraTest.PictureCamera.class, CameraTest.FullRecorder.class})
public class CameraTest {
    /** The device's camera: keeps the jpeg callback so that a test hands it the picture's bytes. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow instance itself; the test reads it back
         * after the shutter tap.
         */
        static Camera.PictureCallback jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only stores the callback and runs neither shutter nor raw callback, so no picture
            // arrives until the test calls it.
            PictureCamera.jpeg = jpeg;
        }
    }

    /** The device's recorder: prepare fails, as with no room for the file, while full is set. */
    @Implements(MediaRecorder.class)
    public static class FullRecorder extends ShadowMediaRecorder {
        /**
         * Static, so it outlives the statement that sets it; a test must set it back to false
         * before it wants a working recorder.
         */
        static boolean full;

        @Implementation(methodName = "prepare")
        protected void prepareOrFail() throws IOException {
            if (full) {
                throw new IOException("no room");
            }
            // With the flag clear, the stock shadow prepares as usual and recording can start.
            super.prepare();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // Every map the route callback receives, in order; open clears it, so index 0 always belongs
    // to the latest route call.
    private final List<Map<String, Object>> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Granted before every test; the permission test denies CAMERA itself and grants it again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        // Camera 0 is registered with a 90-degree orientation before any screen is set up, because
        // open builds the activity right away.
        ShadowCamera.addCameraInfo(0, back);
    }

    private ActivityController<AndroidSdkCameraLandScapeActivity> open(String uri) {
        results.clear();
        // The call only starts the screen through the application, so the started intent is read
        // back and the activity is built from it by hand.
        Router.parse(uri).call(app, results::add);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(uri, intent.getDataString());
        // A missing extra would read back as -1, so this checks that the router stamped the intent
        // it started.
        assertTrue(intent.getIntExtra(Router.EXTRA_ROUTER_ID, -1) >= 0);
        // setup runs create, start and resume and makes the screen visible; the idle then drains
        // whatever it posted to the main thread while starting.
        ActivityController<AndroidSdkCameraLandScapeActivity> controller = Robolectric.buildActivity(AndroidSdkCameraLandScapeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Camera camera(AndroidSdkCameraLandScapeActivity activity) {
        // Reads the private camera field of the camera view's controller, which the flash, preview
        // and parameter checks all go through.
        return ReflectionHelpers.getField(((CameraView) activity.findViewById(R.id.camera_view)).getCameraController(), "camera");
    }

    private static void tap(AndroidSdkCameraLandScapeActivity activity, int id) {
        // Zeroing lastClickTime before each click lets taps made at the same moment of test time
        // pass any interval check made against it.
        ReflectionHelpers.setField(activity, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shutter and hands the camera's jpeg callback a 640x480 picture. */
    private static void takePicture(AndroidSdkCameraLandScapeActivity activity) throws Exception {
        takePicture(activity, 640, 480);
    }

    private static void takePicture(AndroidSdkCameraLandScapeActivity activity, int width, int height) throws Exception {
        // Cleared so a shutter tap that never reaches takePicture fails with a
        // NullPointerException on the callback, instead of reusing the previous shot's callback.
        PictureCamera.jpeg = null;
        tap(activity, R.id.iv_take_picture);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A zero-filled TYPE_INT_RGB image encodes as an all-black JPEG of the requested size;
        // only its dimensions matter to the assertions.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Hands the bytes over as the camera would after a shot; the idle then lets the screen
        // handle them on the main thread.
        PictureCamera.jpeg.onPictureTaken(jpeg.toByteArray(), camera(activity));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void register(String id, CameraPlugin.Builder builder) {
        // The factory builds a fresh plugin from the same builder on each call, with id as both
        // plugin type values, and the URI's plug[] value selects it.
        CameraPluginRegistry.registerCameraPlugin(id, context -> builder.setPluginType(id, id).build());
    }

    @Test
    public void multiPhotoFillsTheTemplateAndReturnsOrDeletesThePhotos() throws Exception {
        // Of the four entries only three become items, as the item count of 3 shows; defaultIndex
        // 1 starts on the second item, shown as 2/3.
        String templates = "[{\"name\":\"中控台\"},{\"name\":\"未知部位\"},{\"name\":\"\"},{\"name\":\"仪表盘\",\"path\":\"\"}]";
        String uri = "dfc://open/Kirin?plug[]=JXTemplateTakePicture&JXTemplateTakePicture[templates]=" + Uri.encode(templates)
                + "&JXTemplateTakePicture[defaultIndex]=1";
        ActivityController<AndroidSdkCameraLandScapeActivity> controller = open(uri);
        AndroidSdkCameraLandScapeActivity activity = controller.get();
        TextView bottom = activity.findViewById(com.lanvitor.android.plugin.jx.R.id.tv_bottom);
        assertEquals("2/3 未知部位", bottom.getText().toString());
        RecyclerView rows = activity.findViewById(com.lanvitor.android.plugin.jx.R.id.rv_photo_guide);
        assertEquals(3, rows.getAdapter().getItemCount());

        // One shot fills the current item and moves to the next, and the shutter stays enabled.
        takePicture(activity);
        assertEquals("3/3 仪表盘", bottom.getText().toString());
        assertTrue(activity.findViewById(R.id.iv_take_picture).isEnabled());
        // The action button finishes with a single successful result whose image map holds only
        // the filled item, keyed by its name, pointing at the saved file.
        tap(activity, R.id.layout_action);
        assertEquals(1, results.size());
        assertEquals(true, results.get(0).get("success"));
        Map<?, ?> image = (Map<?, ?>) ((Map<?, ?>) results.get(0).get("data")).get("image");
        assertEquals(Collections.singleton("未知部位"), image.keySet());
        File kept = new File((String) image.get("未知部位"));
        assertTrue(activity.isFinishing());
        // The next screen starts before the finished one is destroyed; each keeps its own items.
        ActivityController<AndroidSdkCameraLandScapeActivity> finished = controller;
        controller = open(uri);
        assertEquals("2/3 未知部位", ((TextView) controller.get().findViewById(com.lanvitor.android.plugin.jx.R.id.tv_bottom)).getText().toString());
        // Destroying the earlier screen after the new one opened must leave its delivered photo on
        // disk; the sleep gives any background cleanup time to run before the check.
        finished.destroy();
        Thread.sleep(200);
        assertTrue(kept.exists());
        takePicture(controller.get());
        // The new shot is the only other file in the folder of the kept one, so the filter that
        // excludes the kept name finds it.
        File dropped = new File(kept.getParent()).listFiles((dir, name) -> !name.equals(kept.getName()))[0];
        // Leaving with back delivers nothing: once this screen is destroyed its own photo is
        // deleted while the earlier delivered one stays. Await polls because the deletion isn't
        // immediate.
        tap(controller.get(), R.id.iv_back);
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        Await.until(() -> !dropped.exists());
        assertTrue(kept.exists());

        // Every photo taken and the done mask tapped away: "?" has no item to show.
        AndroidSdkCameraLandScapeActivity done = open(uri).get();
        // Three shots fill all three items, after which the shutter is disabled; tapping the
        // completion mask and then the question mark must not crash with no item left.
        for (int i = 0; i < 3; i++) {
            takePicture(done);
        }
        done.findViewById(com.lanvitor.android.plugin.jx.R.id.complete_mask).performClick();
        done.findViewById(com.lanvitor.android.plugin.jx.R.id.iv_question).performClick();
        assertFalse(done.findViewById(R.id.iv_take_picture).isEnabled());

        MultiPhotoCameraPluginFactory factory = new MultiPhotoCameraPluginFactory();
        // A null template list gives no items, two identical entries give two items, and a named
        // entry with a path gets a mask.
        assertTrue(factory.getModelItemList(null).isEmpty());
        Map<String, String> known = new HashMap<>();
        known.put("name", "铭牌");
        known.put("path", "http://img/1.jpg");
        assertEquals(2, factory.getModelItemList(Arrays.asList(known, known)).size());
        assertNotNull(factory.getModelItemList(Collections.singletonList(known)).get(0).mask);
        // The resolution helper returns an empty string for null and leaves a local path as it is;
        // only an http address gets the resize suffix carrying w and h, here 1080 and 720.
        assertEquals("", MultiPhotoCameraPluginFactory.getAliyunResolution(null, 1, 1));
        assertEquals("/sd/a.jpg", MultiPhotoCameraPluginFactory.getAliyunResolution("/sd/a.jpg", 1, 1));
        assertEquals("http://img/1.jpg?x-oss-process=image/resize,m_fill,w_1080,h_720/auto-orient,1",
                MultiPhotoCameraPluginFactory.getAliyunResolution("http://img/1.jpg", 1080, 720));
    }

    @Test
    public void cameraScreenClosesSkipsFlashesCropsAndFollowsChildResults() throws Exception {
        // A plug[] name with no registered plugin closes the screen at once.
        assertTrue(open("dfc://open/Kirin?plug[]=notRegistered").get().isFinishing());
        // First run: the screen waits for the camera prompt and opens the camera once it is granted.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        AndroidSdkCameraLandScapeActivity activity = open("dfc://open/Kirin?plug[]=QRCode").get();
        assertFalse(activity.isFinishing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric records the permission request but never answers it, so the grant is fed
        // back by hand; the camera opens only after that.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(camera(activity));

        activity = open("dfc://open/Kirin?plug[]=QRCode&extra_skip_protocol="
                + Uri.encode("dfc://open/vinInput")).get();
        RecyclerView tools = activity.findViewById(R.id.rv_tools);
        // Flash starts off; clicking the first tool sets it to on and relabels that tool.
        assertEquals("off", camera(activity).getParameters().getFlashMode());
        tools.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on", camera(activity).getParameters().getFlashMode());
        assertEquals("闪光灯 开", ((TextView) tools.getChildAt(0)).getText().toString());
        // Skip starts the URI-decoded extra_skip_protocol and closes the camera screen.
        tap(activity, R.id.tv_skip);
        assertEquals("dfc://open/vinInput", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        List<Bitmap> crops = new ArrayList<>();
        View mask = new View(app);
        // A full-width mask 60 px high, centred in the container; at mdpi those are device pixels.
        mask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 60, Gravity.CENTER));
        register("crop", new CameraPlugin.Builder().setMainType(MainType.TYPE_TAKE_PICTURE).setMaskView(mask)
                .setOnTakeCropPictureListener((context, plugin, bitmap) -> crops.add(bitmap)));
        activity = open("dfc://open/Kirin?plug[]=crop").get();
        // Read after setup has laid the mask out, so the bounds are in container coordinates.
        Rect area = new Rect(mask.getLeft(), mask.getTop(), mask.getRight(), mask.getBottom());
        assertEquals(activity.findViewById(R.id.layout_custom_container).getWidth(), area.width());
        takePicture(activity);
        // Each edge is scaled by 480 over the mask width and truncated on its own before
        // subtracting. If the mask spans 800 px, fx is 0.6 and the crop is 480 px wide; edges at
        // 210 and 270 give (int)162.0 − (int)126.0 = 36 px tall.
        float fx = 480f / area.width();
        assertEquals((int) (area.right * fx) - (int) (area.left * fx), crops.get(0).getWidth());
        assertEquals((int) (area.bottom * fx) - (int) (area.top * fx), crops.get(0).getHeight());
        // A 16:9 picture under the 4:3 preview gives the same crop.
        takePicture(activity, 1280, 720);
        assertEquals(crops.get(0).getWidth(), crops.get(1).getWidth());
        assertEquals(crops.get(0).getHeight(), crops.get(1).getHeight());

        assertFalse(activity.isFinishing());
        // A child screen answering with RESULT_CODE_FINISH, here under request code 1, closes this
        // screen too.
        shadowOf(activity).callOnActivityResult(1, AndroidSdkCameraLandScapeActivity.RESULT_CODE_FINISH, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoAsksUnderThirtySecondsAndDeliversFromThirty() throws Exception {
        List<Object> events = new ArrayList<>();
        register("video", new CameraPlugin.Builder().setMainType(MainType.TYPE_RECORD_VIDEO).setOnRecordVideoListener(new CameraPlugin.OnRecordVideoListener() {
            public void onStartRecordVideo(CameraContext context, CameraPlugin plugin) {
                events.add("start");
            }

            public void onRecordTimeChange(CameraContext context, CameraPlugin plugin, int duration) {
            }

            public void onRecordFinished(CameraContext context, CameraPlugin plugin, VideoModel model) {
                events.add(model);
            }

            public void onCancelRecord(CameraContext context, CameraPlugin plugin) {
                events.add("cancel");
            }
        }));
        AndroidSdkCameraLandScapeActivity activity = open("dfc://open/Kirin?plug[]=video").get();
        // Lists two video sizes on the camera parameters; the last part removes the key to take
        // the preview-size path.
        camera(activity).getParameters().set("video-size-values", "640x480,320x240");
        // With prepare failing, the tap starts nothing and no start event fires; the flag is
        // cleared right after so later recordings work.
        FullRecorder.full = true;
        tap(activity, R.id.iv_take_picture);
        FullRecorder.full = false;
        assertTrue(events.isEmpty());
        tap(activity, R.id.iv_take_picture);
        assertEquals(Collections.singletonList("start"), events);
        // The recorder's output path; registering a frame for it gives the cover extraction a
        // picture to save.
        VideoRecorder recorder = ReflectionHelpers.getField(((CameraView) activity.findViewById(R.id.camera_view)).getCameraController(), "videoRecorder");
        String path = ReflectionHelpers.getField(recorder, "mPath");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        // At 5 s a stop tap opens a confirmation dialog whose negative button reads 放弃; the
        // positive button leaves the recorder running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(activity, R.id.iv_take_picture);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(recorder.isRecord());

        // Another 25 s brings the take to 30 s, where a stop tap delivers the VideoModel at once,
        // with the recorder's path and an existing cover file, and keeps the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        tap(activity, R.id.iv_take_picture);
        VideoModel model = (VideoModel) events.get(1);
        assertEquals(path, model.videoPath);
        assertTrue(new File(model.coverPath).exists());
        assertFalse(activity.isFinishing());

        // A camera without separate video sizes records at a preview size.
        camera(activity).getParameters().remove("video-size-values");
        // Events so far are start and the model, so this second recording's start is index 2 and
        // giving up after 3 s logs cancel at index 3 and closes the screen.
        tap(activity, R.id.iv_take_picture);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(activity, R.id.iv_take_picture);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("cancel", events.get(3));
        assertTrue(activity.isFinishing());
    }

    /** A 640x480 NV21 preview frame with the QR code of text on white. */
    private static byte[] frame(String text) throws Exception {
        // A 240x240 module matrix where true marks a dark module.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 for 640x480 is 307200 luma bytes followed by half as many interleaved chroma bytes,
        // 460800 in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Luma 255 is white and chroma 128 carries no colour, so the frame is plain white before
        // the code is drawn.
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                if (code.get(x, y)) {
                    // The offsets 200 = (640 − 240) / 2 and 120 = (480 − 240) / 2 centre the code;
                    // a dark module sets its luma byte to 0.
                    frame[(y + 120) * 640 + x + 200] = 0;
                }
            }
        }
        return frame;
    }

    /** Pushes the frame as the preview runs until the route's callback has an answer. */
    private Map<String, Object> scan(String uri, byte[] frame) throws Exception {
        AndroidSdkCameraLandScapeActivity activity = open(uri).get();
        ShadowCamera camera = shadowOf(camera(activity));
        // Pushes the same frame on every poll, since the plugin may not answer on the first frame
        // it gets.
        Await.until(() -> {
            camera.invokePreviewCallback(frame);
            return !results.isEmpty();
        });
        // A decoded code closes the screen as well as answering the callback.
        assertTrue(activity.isFinishing());
        return results.get(0);
    }

    @Test
    public void scanPluginsHandTheirCodesToTheRouteCallback() throws Exception {
        // With both plugins listed, a QR frame is answered by the QRCode plugin alone, with a data
        // map holding only qrcodeResult.
        Map<String, Object> qr = scan("dfc://open/Kirin?plug[]=QRCode&plug[]=VIN", frame("http://weixin.qq.com/r/abc"));
        assertEquals("QRCode", qr.get("plug"));
        assertEquals(Collections.singletonMap("qrcodeResult", "http://weixin.qq.com/r/abc"), qr.get("data"));

        AndroidSdkCameraLandScapeActivity activity = open("dfc://open/Kirin?plug[]=VIN").get();
        // A QR code whose text isn't a VIN gets no answer from the VIN plugin; the sleep and idle
        // give decoding time before the empty check.
        shadowOf(camera(activity)).invokePreviewCallback(frame("not a vin"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());

        // Lower-case VIN text comes back upper-cased, with the path of a saved image file and no
        // qrcodeResult key.
        Map<String, Object> vin = scan("dfc://open/Kirin?plug[]=VIN", frame("lsvau2180n2183294"));
        assertEquals("VIN", vin.get("plug"));
        Map<?, ?> data = (Map<?, ?>) vin.get("data");
        assertEquals("LSVAU2180N2183294", data.get("VINResult"));
        assertTrue(new File((String) data.get("imagePath")).exists());
        assertNull(data.get("qrcodeResult"));
    }
}
