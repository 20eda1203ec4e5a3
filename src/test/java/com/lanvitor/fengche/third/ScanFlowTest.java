/*
 * Robolectric tests cover the scan entry points against a per-test BackendServer with "seller"
 * signed in: QR code parsing, the home scan icon that opens the Kirin route, VIN confirmation, and
 * the two VIN lookup operators. The five VIN constants each pair with a different backend outcome,
 * and with next, plugs and plugResult they are shared with DoHttpLoadTest. Outcomes are checked by
 * taking started intents in order with next, so every intent a step starts must be consumed before
 * the next check. Host-map edits in the tests switch on the failure branches.
 */
package com.lanvitor.fengche.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.scanguy.view.ResultActivity;
import com.lanvitor.fengche.Await;
import com.lanvitor.fengche.R;
import com.lanvitor.fengche.analytics.Analytics;
import com.lanvitor.fengche.envtype.FCAppRuntimeEnv;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.fcwebviewlibrary.FCWebView;
import com.lanvitor.fengche.model.Car;
import com.lanvitor.fengche.sdk.mainmodule.cons.FengCheApi;
import com.lanvitor.fengche.server.BackendServer;
import com.lanvitor.fengche.signin.SignIn;
import com.lanvitor.fengche.third.scan.IVinScannedOperator;
import com.lanvitor.fengche.third.scan.QRCodeHandler;
import com.lanvitor.fengche.third.scan.VinConfirmActivity;
import com.lanvitor.fengche.third.scan.VinScannedOperator;
import com.lanvitor.fengche.ui.activity.vin.VinScanEmptyActivity;
import com.lanvitor.fengche.ui.activity.workbench.appraiser.AppraiserRecordActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {
    /**
     * The VINs match, in order, two cars, one car (car-201), two candidate models, one model and
     * no match, as the lookup test confirms.
     */
    static final String VIN_TWO_CARS = "LSVAU2180N2100001", VIN_ONE_CAR = "LFV2A21K6J3100002",
            VIN_TWO_MODELS = "LGBH52E05KY100004", VIN_ONE_MODEL = "LHGCR2650K8100005", VIN_NONE = "LZZ1BXND7KW100006";
    private Application app;
    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer().start();
        assertTrue(SignIn.signIn("seller", "seller-pass"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SignIn.signOut();
        server.stop();
    }

    static Intent next(Application app) throws InterruptedException {
        // Each call pops one started intent, so helpers must be called in the same order the code
        // starts activities.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpened(String uri) throws InterruptedException {
        assertEquals(uri, next(app).getDataString());
    }

    private void assertWebPage(String url) throws InterruptedException {
        Intent intent = next(app);
        assertEquals(FCWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    private void assertResult(String text) throws InterruptedException {
        Intent intent = next(app);
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(text, intent.getStringExtra("result_string"));
    }

    @Test
    public void qrCodesOpenTheCarTheWebPageTheRouteOrTheText() throws Exception {
        QRCodeHandler handler = new QRCodeHandler(host);
        // Short-link codes are resolved through the server. car101 opens the native detail route,
        // car301 opens the H5 detail page titled "车辆详情", and an unknown code opens the link as a
        // web page.
        handler.parseCode("https://weixin.qq.com/q/02car101");
        assertOpened("dfc://open/dfcCarDetail?carId=car-101");
        handler.parseCode("https://weixin.qq.com/q/02car301");
        Intent detail = next(app);
        assertEquals(FengCheApi.H5_HOST + "/carDetail/car_detail.html?carId=car-301", detail.getStringExtra("url"));
        assertEquals("车辆详情", detail.getStringExtra("title"));
        handler.parseCode("https://weixin.qq.com/q/unknown");
        assertWebPage("https://weixin.qq.com/q/unknown");
        // Other web links open the car detail route when they carry a carId, and the web page when
        // they do not. A dfc route is opened as written, and plain text goes to the result screen.
        handler.parseCode("https://m.example.com/car?from=qr&carId=car-201");
        assertOpened("dfc://open/dfcCarDetail?carId=car-201");
        handler.parseCode("https://m.example.com/about");
        assertWebPage("https://m.example.com/about");
        handler.parseCode("dfc://open/carSearch?key=foo");
        assertOpened("dfc://open/carSearch?key=foo");
        handler.parseCode("VIN LSVAU2180N2100001");
        assertResult("VIN LSVAU2180N2100001");
        // A carId the server does not know, or an erp path that no longer exists, shows "数据获取失败"
        // instead.
        handler.parseCode("https://m.example.com/car?carId=car-404");
        assertResult("数据获取失败");
        Map<String, String> hosts = HostEnvContext.getInstance().getHostMap();
        hosts.put("erp", hosts.get("erp") + "/gone");
        handler.parseCode("https://weixin.qq.com/q/02car101");
        assertResult("数据获取失败");
    }

    private int scanFromHome(String... plugs) throws InterruptedException {
        Router.start(host, "dfc://open/scanqrcode");
        Intent kirin = next(app);
        assertEquals(Arrays.asList(plugs), plugs(kirin));
        return kirin.getIntExtra(Router.EXTRA_ROUTER_ID, -1);
    }

    /** The plug[] values of a Kirin route (Uri's own lookup encodes the brackets of the key). */
    static List<String> plugs(Intent kirin) {
        // The values are read from the raw query without decoding, and their order is kept so the
        // plug list can be compared as a list.
        assertEquals("Kirin", kirin.getData().getPathSegments().get(0));
        List<String> plugs = new ArrayList<>();
        for (String param : kirin.getData().getQuery().split("&")) {
            if (param.startsWith("plug[]=")) {
                plugs.add(param.substring("plug[]=".length()));
            }
        }
        return plugs;
    }

    /**
     * data is read as key/value pairs, so ("QRCode", "qrcodeResult", "hello 42") gives
     * {plug=QRCode, data={qrcodeResult=hello 42}}. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> plugResult(String plug, String... data) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            values.put(data[i], data[i + 1]);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("plug", plug);
        result.put("data", values);
        return result;
    }

    @Test
    public void scanIconOpensKirinAndHandsItsResultsOn() throws Exception {
        Router.invokeCallback(scanFromHome("QRCode", "VIN"), plugResult("QRCode", "qrcodeResult", "hello 42"));
        assertResult("hello 42");
        // A VIN result opens the confirm screen with the VIN, the image path and the enter type
        // "scan".
        Router.invokeCallback(scanFromHome("QRCode", "VIN"),
                plugResult("VIN", "VINResult", VIN_ONE_CAR, "imagePath", "/sdcard/vin.jpg"));
        Intent confirm = next(app);
        assertEquals(VinConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(VIN_ONE_CAR, confirm.getStringExtra("vinCode"));
        assertEquals("/sdcard/vin.jpg", confirm.getStringExtra("bmpPath"));
        assertEquals("scan", confirm.getStringExtra("vinEnterType"));

        SignIn.signIn("clerk", "clerk-pass");
        // As "clerk", only the QRCode plug is offered. The returned callback id is not used here.
        scanFromHome("QRCode");
    }

    private VinConfirmActivity confirm(String type, String typed, int requestCode) {
        Intent intent = new Intent(app, VinConfirmActivity.class).putExtra("vinEnterType", type)
                .putExtra("vinCode", VIN_ONE_CAR).putExtra("bmpPath", "").putExtra("requestCode", requestCode);
        VinConfirmActivity screen = Robolectric.buildActivity(VinConfirmActivity.class, intent).setup().get();
        EditText text = screen.findViewById(R.id.lib_scanguy_vin_confirm_et);
        // The VIN shows in groups of four, so its 17 characters become 4+4+4+4+1.
        assertEquals("LFV2 A21K 6J31 0000 2", text.getText().toString());
        text.setText(typed);
        screen.findViewById(R.id.lib_scanguy_vin_confirm_btn).performClick();
        return screen;
    }

    @Test
    public void vinConfirmChecksTheVinAndActsByEnterType() throws Exception {
        // "LFV2 A21K 6J3" has only 11 characters without spaces, so the screen shows the length
        // toast and stays open.
        VinConfirmActivity screen = confirm("createAssess", "LFV2 A21K 6J3", 0);
        assertEquals("未满17位,请对照检查", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        String[][] broadcasts = {{"createAssess", "intent.action.create.assess"}, {"makePrice", "intent.action.make.price"},
                {"recordCar", "intent.action.record_car"}, {"cheNiuPublishCar", "intent.action.cheNiuPublishCar"},
                {"RNENTRY", "RNENTRY"}};
        for (String[] type : broadcasts) {
            // The typed text has 20 characters without spaces, yet each broadcast carries
            // VIN_ONE_CAR, so only the first 17 are kept.
            assertTrue(confirm(type[0], "LFV2 A21K 6J31 0000 2XYZ", 0).isFinishing());
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            Intent last = sent.get(sent.size() - 1);
            assertEquals(type[1], last.getAction());
            assertEquals(VIN_ONE_CAR, last.getStringExtra("vinCode"));
        }
        assertTrue(Analytics.EVENTS.contains("ERP_APP_VIN-PRICING_SAVE"));

        for (String type : new String[] {"maintenanceQuery", "tanGeCheTuiChe"}) {
            List<Map<String, Object>> results = new ArrayList<>();
            // The maintenance route's router id is passed as requestCode, so confirming sends
            // vinResult back to that route's callback.
            Router.parse("dfc://open/maintenance").call(app, results::add);
            int requestCode = next(app).getIntExtra(Router.EXTRA_ROUTER_ID, -1);
            assertTrue(confirm(type, VIN_ONE_CAR, requestCode).isFinishing());
            assertEquals(VIN_ONE_CAR, results.get(0).get("vinResult"));
        }

        // Enter type "scan" records its own analytics event and opens the detail route of the car
        // that VIN_ONE_CAR matches.
        assertTrue(confirm("scan", VIN_ONE_CAR, 0).isFinishing());
        assertTrue(Analytics.EVENTS.contains("ERP_APP_SCAN_VIN_SAVE"));
        assertOpened("dfc://open/dfcCarDetail?carId=car-201");
    }

    private Activity lookUp(IVinScannedOperator operator, String vin) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        operator.getCarsByVin(screen, vin);
        return screen;
    }

    private JSONObject reactNative(String module) throws Exception {
        Uri uri = next(app).getData();
        assertEquals("reactnative", uri.getPathSegments().get(0));
        assertEquals(module, uri.getQueryParameter("module"));
        return new JSONObject(uri.getQueryParameter("props"));
    }

    @Test
    public void vinLookupEndsInCarsADetailAModelRouteOrTheEmptyScreen() throws Exception {
        Map<String, String> hosts = HostEnvContext.getInstance().getHostMap();
        String erp = hosts.get("erp");
        // Both operator implementations must give the same outcomes for every VIN.
        List<Supplier<IVinScannedOperator>> operators = Arrays.asList(VinScannedOperator::new, VinScanDoGoMain::new);
        for (Supplier<IVinScannedOperator> make : operators) {
            IVinScannedOperator operator = make.get();
            Activity screen = lookUp(operator, VIN_TWO_CARS);
            Intent list = next(app);
            assertTrue(screen.isFinishing());
            assertEquals(2, list.<Car>getParcelableArrayListExtra("CAR_LIST").size());
            AppraiserRecordActivity records = Robolectric.buildActivity(AppraiserRecordActivity.class, list).setup().get();
            assertEquals("VIN码扫描结果", records.getTitle().toString());
            ViewGroup content = records.findViewById(android.R.id.content);
            LinearLayout rows = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
            // The list has one header row plus one row for each of the two cars.
            assertEquals(3, rows.getChildCount());
            assertEquals("该VIN码匹配到以下车辆", ((TextView) rows.getChildAt(0)).getText().toString());

            screen = lookUp(operator, VIN_ONE_CAR);
            assertOpened("dfc://open/dfcCarDetail?carId=car-201");
            assertTrue(screen.isFinishing());

            lookUp(operator, VIN_TWO_MODELS);
            JSONObject confirm = reactNative("dfc_brand_confirm");
            assertEquals(VIN_TWO_MODELS, confirm.getString("vin"));
            assertEquals("SCAN", confirm.getString("source"));

            lookUp(operator, VIN_ONE_MODEL);
            JSONObject price = reactNative("dfc_value_helper");
            assertEquals("m-accord-2019-260", price.getString("modelCode"));
            assertEquals("浙江省", price.getString("provinceName"));
            assertEquals("杭州市", price.getString("cityName"));
            assertEquals("330100", price.getString("cityCode"));
            assertFalse(price.getBoolean("enterpriseEdition"));

            screen = lookUp(operator, VIN_NONE);
            Intent empty = next(app);
            assertTrue(screen.isFinishing());
            assertEquals(VinScanEmptyActivity.class.getName(), empty.getComponent().getClassName());
            assertEquals(VIN_NONE, empty.getStringExtra("vinCode"));

            hosts.put("erp", "http://127.0.0.1:1");
            // The operator is built again after the host change, and the original erp host is
            // restored so the next loop pass reaches the server.
            Activity failed = lookUp(make.get(), VIN_NONE);
            Await.until(failed::isFinishing);
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
            hosts.put("erp", erp);
        }
        // The runtime environment is shared, so its channel is restored in finally. Setting the
        // enterprise channel makes enterpriseEdition true.
        JSONObject settings = ReflectionHelpers.getField(FCAppRuntimeEnv.getENV(), "settings");
        settings.put("channel", "CHANNEL_DFC_ENTERPRISE");
        try {
            lookUp(new VinScanDoGoMain(), VIN_ONE_MODEL);
            assertTrue(reactNative("dfc_value_helper").getBoolean("enterpriseEdition"));
        } finally {
            settings.put("channel", "CHANNEL_DFC");
        }

        VinScanDoGoMain main = new VinScanDoGoMain();
        RNManager.getInstance().events.clear();
        // An empty VIN sends no event, so only the second call adds the single vinScanResultEvent.
        main.goMaintenance("");
        main.goMaintenance(VIN_ONE_CAR);
        assertEquals(1, RNManager.getInstance().events.size());
        assertEquals("vinScanResultEvent", RNManager.getInstance().events.get(0).getKey());
        assertEquals(VIN_ONE_CAR, RNManager.getInstance().events.get(0).getValue().getString("vinResult"));
    }
}
