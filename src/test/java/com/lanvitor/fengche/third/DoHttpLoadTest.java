/*
 * Robolectric tests drive the DoHttpLoad hooks (the ones the app gives the car library) against a
 * BackendServer started fresh for each test, with "seller" signed in. Each test builds a
 * RecordCarActivity, calls a hook, then waits with Await.until for the asynchronous outcome: a
 * started intent taken with ScanFlowTest.next, a popup, dialog or toast, or an entry the shared
 * listener adds to answers. Some steps sign in as "clerk" partway through to check the narrower
 * behaviour for that account. Pointing the "erp" host at an unreachable loopback port drives the
 * network-error branches.
 */
package com.lanvitor.fengche.third;

import static com.lanvitor.fengche.third.ScanFlowTest.next;
import static com.lanvitor.fengche.third.ScanFlowTest.plugResult;
import static com.lanvitor.fengche.third.ScanFlowTest.plugs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.Await;
import com.lanvitor.fengche.R;
import com.lanvitor.fengche.android.sdk.scanlicence.ScanLicenceManager;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.fcwebviewlibrary.FCWebView;
import com.lanvitor.fengche.lib.car.event.CarlibBrandConfirmEvent;
import com.lanvitor.fengche.lib.car.interfaces.OnHttpCallbackListener;
import com.lanvitor.fengche.lib.car.model.assess.Store;
import com.lanvitor.fengche.lib.car.presenter.CreateAssessHelper;
import com.lanvitor.fengche.lib.car.view.RecordCarActivity;
import com.lanvitor.fengche.model.Car;
import com.lanvitor.fengche.server.BackendServer;
import com.lanvitor.fengche.signin.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class DoHttpLoadTest {
    private Application app;
    private BackendServer server;
    private DoHttpLoad hooks;
    /**
     * Holds every outcome the listener reports, in order, so a test reads the last element to see
     * the latest call's result.
     */
    private final List<Object> answers = new ArrayList<>();
    private final OnHttpCallbackListener listener = new OnHttpCallbackListener() {
        @Override
        public void onSuccess(Object data) {
            answers.add(data);
        }

        @Override
        public void onFaild(String msg, String code) {
            // A failure is stored as "code msg", so code "404" with message "车辆不存在" becomes "404
            // 车辆不存在", and a network failure becomes "-1 网络错误".
            answers.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer().start();
        // The signed-in account decides which scan plugs and dialogs appear, so tests that switch
        // to "clerk" expect fewer options.
        assertTrue(SignIn.signIn("seller", "seller-pass"));
        // the app hands its hooks to the car library at start; a new one talks to this test's server
        assertTrue(CreateAssessHelper.getCreateAssessJumpListener() instanceof DoHttpLoad);
        assertTrue(CreateAssessHelper.getRecordCarLoadOrShowListener() instanceof DoHttpLoad);
        // Tests that later change the "erp" host build another DoHttpLoad after the change instead
        // of reusing this one.
        hooks = new DoHttpLoad();
    }

    @After
    public void tearDown() {
        // The licence listener is set through a static call, so it is cleared here to keep one
        // test's listener out of the next.
        ScanLicenceManager.setModelConnectListener(null);
        SignIn.signOut();
        server.stop();
    }

    private RecordCarActivity screen() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // for popups and lookups.
        return Robolectric.buildActivity(RecordCarActivity.class).setup().get();
    }

    /**
     * Consumes the started Kirin intent, checks its plug list in order, and returns the router
     * callback id; -1 means the intent carried no id.
     */
    private int scanFromAssess(Activity host, String... expectedPlugs) throws InterruptedException {
        hooks.go2ScanFromAssess(host);
        Intent kirin = next(app);
        assertEquals(List.of(expectedPlugs), plugs(kirin));
        return kirin.getIntExtra(Router.EXTRA_ROUTER_ID, -1);
    }

    @Test
    public void scanFromAssessHandsLicenceAndVinToTheRegisteredListener() throws Exception {
        Activity host = screen();
        List<JsonObject> models = new ArrayList<>();
        // Each model is turned into a JSON tree with Gson, so the checks read field names directly
        // instead of going through getters.
        ScanLicenceManager.setModelConnectListener((context, model) -> models.add(new Gson().toJsonTree(model).getAsJsonObject()));
        Router.invokeCallback(scanFromAssess(host, "drivingLicense", "VIN"), plugResult("drivingLicense", "plateNumber", "浙A12345",
                "owner", "张三", "vehicleVinNumber", ScanFlowTest.VIN_ONE_CAR, "imageUrl", "/sdcard/licence.jpg"));
        // The licence result is reported as a success, with the image path moved to localPhotoPath
        // and the OCR fields nested under data.ocrResult.
        JsonObject licence = models.get(0);
        assertTrue(licence.get("success").getAsBoolean());
        assertEquals("/sdcard/licence.jpg", licence.get("localPhotoPath").getAsString());
        JsonObject fields = licence.getAsJsonObject("data").getAsJsonObject("ocrResult");
        assertEquals("浙A12345", fields.get("plateNumber").getAsString());
        assertEquals(ScanFlowTest.VIN_ONE_CAR, fields.get("vehicleVinNumber").getAsString());

        // A VIN-plug result fills the same ocrResult.vehicleVinNumber field that the licence
        // carries.
        Router.invokeCallback(scanFromAssess(host, "drivingLicense", "VIN"),
                plugResult("VIN", "VINResult", ScanFlowTest.VIN_TWO_CARS, "imagePath", "/sdcard/vin.jpg"));
        assertEquals(ScanFlowTest.VIN_TWO_CARS, models.get(1).getAsJsonObject("data").getAsJsonObject("ocrResult")
                .get("vehicleVinNumber").getAsString());

        // Once the listener is cleared and "clerk" is signed in, only the licence plug is offered
        // and the callback adds nothing, so the count stays at two.
        ScanLicenceManager.setModelConnectListener(null);
        SignIn.signIn("clerk", "clerk-pass");
        Router.invokeCallback(scanFromAssess(host, "drivingLicense"), plugResult("VIN", "VINResult", ScanFlowTest.VIN_NONE));
        assertEquals(2, models.size());
    }

    /**
     * EventBus finds the handler by its onEvent name and collects each brand-confirm event it
     * posts.
     */
    public static class BrandSubscriber {
        final List<CarlibBrandConfirmEvent> events = new ArrayList<>();

        public void onEvent(CarlibBrandConfirmEvent event) {
            events.add(event);
        }
    }

    /**
     * The shadow keeps returning the last popup shown, so the wait compares against the previous
     * one; otherwise an earlier prompt would be returned at once.
     */
    private PopupWindow prompt(RecordCarActivity host, String vin, boolean[] keep, PopupWindow previous) throws InterruptedException {
        hooks.recordCarLoadCarInfo(host, vin, null, keep, host.findViewById(android.R.id.content));
        Await.until(() -> shadowOf(app).getLatestPopupWindow() != previous);
        return shadowOf(app).getLatestPopupWindow();
    }

    private String text(PopupWindow window, int id) {
        return ((TextView) window.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void loadCarInfoPromptsForRecordsThenMatchesModels() throws Exception {
        RecordCarActivity host = screen();
        boolean[] keep = new boolean[1];
        // For a VIN with two cars for sale, keep[0] is set true and the "查看" button opens the
        // record list carrying both cars.
        PopupWindow onSale = prompt(host, ScanFlowTest.VIN_TWO_CARS, keep, null);
        assertTrue(keep[0]);
        assertEquals("该VIN码已是本店在售车辆", text(onSale, R.id.lib_base_prompt_content));
        assertEquals("查看", text(onSale, R.id.lib_base_prompt_continue));
        onSale.getContentView().findViewById(R.id.lib_base_prompt_continue).performClick();
        Intent records = next(app);
        assertEquals(2, records.<Car>getParcelableArrayListExtra("CAR_LIST").size());

        // For a VIN with one record, keep[0] is cleared and "continue" opens a screen whose
        // USER_TIPS repeats the prompt text. "cancel" closes the popup and the matched model name
        // then shows.
        PopupWindow counted = prompt(host, ScanFlowTest.VIN_ONE_CAR, keep, onSale);
        assertFalse(keep[0]);
        assertEquals("该VIN码已有1条记录", text(counted, R.id.lib_base_prompt_content));
        counted.getContentView().findViewById(R.id.lib_base_prompt_continue).performClick();
        assertEquals("该VIN码已有1条记录", next(app).getStringExtra("USER_TIPS"));
        counted.getContentView().findViewById(R.id.lib_base_prompt_cancel).performClick();
        assertFalse(counted.isShowing());
        Await.until(() -> "速腾 2018款 280TSI 自动豪华型".equals(modelShown(host)));

        // With a null anchor and a single model match, the model name is filled in with no prompt
        // at all.
        hooks.recordCarLoadCarInfo(host, ScanFlowTest.VIN_ONE_MODEL, null, keep, null);
        Await.until(() -> "雅阁 2019款 260TURBO 精英版".equals(modelShown(host)));

        BrandSubscriber subscriber = new BrandSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            // Two model matches open the brand-confirm route with source "FC" in its props. The
            // chosen map is sent back through that route's callback and arrives as one
            // CarlibBrandConfirmEvent.
            hooks.recordCarLoadCarInfo(host, ScanFlowTest.VIN_TWO_MODELS, null, keep, null);
            Intent confirm = next(app);
            assertTrue(confirm.getData().getQueryParameter("props").contains("\"source\":\"FC\""));
            Map<String, Object> choice = new HashMap<>();
            choice.put("brandCode", "b-nissan");
            choice.put("modelName", "轩逸 2019款 1.6XV CVT 尊享版");
            choice.put("plateTime", "2019-06");
            Router.invokeCallback(confirm.getIntExtra(Router.EXTRA_ROUTER_ID, -1), choice);
            JsonObject event = new Gson().toJsonTree(subscriber.events.get(0)).getAsJsonObject();
            assertEquals("b-nissan", event.get("brandCode").getAsString());
            // plateTime comes back as firstLicensePlateDate, and seriesCode is empty because the
            // choice map has no series.
            assertEquals("2019-06", event.get("firstLicensePlateDate").getAsString());
            assertEquals("", event.get("seriesCode").getAsString());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }

        hooks.recordCarLoadCarInfo(host, ScanFlowTest.VIN_NONE, null, keep, null);
        Await.until(() -> "未匹配到该VIN码对应的车型".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing listens on port 1 of the loopback address, so a new instance fails to connect
        // and shows the network-error toast.
        HostEnvContext.getInstance().getHostMap().put("erp", "http://127.0.0.1:1");
        new DoHttpLoad().recordCarLoadCarInfo(host, ScanFlowTest.VIN_NONE, null, keep, null);
        Await.until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String modelShown(RecordCarActivity host) {
        // Assumes the matched model name is shown in the first child view of the activity's
        // content.
        ViewGroup content = host.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /**
     * Waits for either a listener answer or the screen finishing, because some submit types end by
     * finishing without answering.
     */
    private RecordCarActivity submit(String carId, int type, int callbackId) throws InterruptedException {
        RecordCarActivity host = screen();
        int before = answers.size();
        hooks.recordCarSubmitCarInfo(host, carId, type, callbackId, listener);
        Await.until(() -> answers.size() > before || host.isFinishing());
        return host;
    }

    private static void click(int which) {
        // A dialog can be a framework or a support AlertDialog, so the button is taken from
        // whichever type it is. Idling the main looper runs the click handler before the caller's
        // asserts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitSavesThenLeavesByTypeOrOffersTheUpShelf() throws Exception {
        // A one-element array lets the anonymous receiver count the "editcar_finish" broadcasts.
        int[] finished = new int[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished[0]++;
            }
        }, new IntentFilter("editcar_finish"));

        // Type 3 finishes the screen without any listener answer.
        assertTrue(submit("car-101", 3, 0).isFinishing());
        assertTrue(answers.isEmpty());
        // Type 2 finishes with RESULT_OK and success "1" in the result intent.
        RecordCarActivity returned = submit("car-101", 2, 0);
        assertTrue(returned.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(returned).getResultCode());
        assertEquals("1", shadowOf(returned).getResultIntent().getStringExtra("success"));
        List<Map<String, Object>> callbacks = new ArrayList<>();
        // The recordCar route's router id is passed as callbackId, so the type-1 submit answers
        // that route's callback exactly once.
        Router.parse("dfc://open/recordCar").call(app, callbacks::add);
        assertTrue(submit("car-101", 1, next(app).getIntExtra(Router.EXTRA_ROUTER_ID, -1)).isFinishing());
        assertEquals(1, callbacks.size());
        // Type 0 for car-101 opens the car detail route, and the server records the car as saved.
        submit("car-101", 0, 0);
        assertEquals("dfc://open/dfcCarDetail?carId=car-101", next(app).getDataString());
        assertTrue(server.find("cars", "id", "car-101").get("saved").getAsBoolean());

        // car-201 brings up a choice dialog. The negative button goes to the detail page, and the
        // positive button opens the upShelf web page.
        RecordCarActivity later = submit("car-201", 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(later.isFinishing());
        assertEquals("dfc://open/dfcCarDetail?carId=car-201", next(app).getDataString());
        RecordCarActivity now = submit("car-201", 0, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(now.isFinishing());
        Intent page = next(app);
        assertEquals(FCWebView.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/h5/car/upShelf.html?carId=car-201"));

        // car-401 gets TRUE from the listener, then a "车辆信息不完整" message whose neutral button
        // finishes the screen. The car is never marked saved.
        RecordCarActivity blocked = submit("car-401", 0, 0);
        assertEquals(Boolean.TRUE, answers.get(answers.size() - 1));
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(message).getMessage().toString().startsWith("车辆信息不完整"));
        click(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(blocked.isFinishing());
        assertFalse(server.find("cars", "id", "car-401").has("saved"));

        assertFalse(submit("car-404", 0, 0).isFinishing());
        assertEquals("404 车辆不存在", answers.get(answers.size() - 1));
        // Eight submits ran above, the failing car-404 one included, and each sent one broadcast.
        assertEquals(8, finished[0]);

        // As "clerk", car-201 goes straight to the detail page, and the latest dialog stays the
        // same object, so no new dialog was shown.
        SignIn.signIn("clerk", "clerk-pass");
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        submit("car-201", 0, 0);
        assertEquals("dfc://open/dfcCarDetail?carId=car-201", next(app).getDataString());
        assertSame(lastDialog, ShadowDialog.getLatestDialog());

        HostEnvContext.getInstance().getHostMap().put("erp", "http://127.0.0.1:1");
        hooks = new DoHttpLoad();
        submit("car-101", 0, 0);
        assertEquals("-1 网络错误", answers.get(answers.size() - 1));
    }

    @Test
    public void currentShopAndDefaultContactReachTheirCallers() throws Exception {
        hooks.recordCarGetCurrentShop(screen(), listener);
        Await.until(() -> !answers.isEmpty());
        assertEquals("杭州一店", ((Store) answers.get(0)).getName());

        List<String> contact = new ArrayList<>();
        // Both requests run asynchronously, so the checks use contains rather than order. The
        // seller gets a named contact, while "clerk" gets the empty pair "/".
        hooks.getDefaultWholesaleContact((nickname, phone) -> contact.add(nickname + "/" + phone));
        SignIn.signIn("clerk", "clerk-pass");
        hooks.getDefaultWholesaleContact((nickname, phone) -> contact.add(nickname + "/" + phone));
        Await.until(() -> contact.size() == 2);
        assertTrue(contact.contains("王经理/13800000001"));
        assertTrue(contact.contains("/"));
        // an HTTP error (no such path) gives the empty pair too
        Map<String, String> hosts = HostEnvContext.getInstance().getHostMap();
        hosts.put("erp", hosts.get("erp") + "/gone");
        new DoHttpLoad().getDefaultWholesaleContact((nickname, phone) -> contact.add(nickname + "/" + phone));
        Await.until(() -> contact.size() == 3);
    }
}
