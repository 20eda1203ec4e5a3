/*
 * Checks the app's foundation in a Robolectric run against a local BackendServer. It checks that
 * app start gave each auto-init target the application as its context, with a context not shared
 * with any other target, and set the expected parameters. It checks that Retrofit requests carry
 * the app headers, plus the token once signed in. It checks that the router handles the error
 * route in-app and hands other URIs out as view intents whose callbacks fire at most once. Each
 * test gets a fresh server, and tearDown signs out before stopping it.
 */
package com.lanvitor.fengche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.sdk.autoinit.AutoInitContext;
import com.lanvitor.fengche.api.carlib.CarLibErpApi;
import com.lanvitor.fengche.basiclibrary.retrofit.FCNetworkHeaderExtraImp;
import com.lanvitor.fengche.basiclibrary.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.car.model.assess.Store;
import com.lanvitor.fengche.server.BackendServer;
import com.lanvitor.fengche.signin.SignIn;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    /**
     * Started per test; the header test reads its lastHeaders to see what the most recent request
     * sent.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
    }

    @After
    public void tearDown() {
        // Signing out here is what lets the header test begin with an empty token map, which it
        // asserts before any request.
        SignIn.signOut();
        server.stop();
    }

    @Test
    public void appStartRunsEachAutoInitEntryOnceWithItsParams() {
        // The runner's application is the app's own class, so its start-up, and with it every
        // auto-init entry, has already run before this body.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FengCheAppLike);
        String[] targets = {
                "com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent",
                "com.lanvitor.fengche.marketing.channelfactory.dfc.DFCCarListFilterComponent",
                "com.lanvitor.sass.themecart.channelfactory.dfc.DFCCarListFilterComponent",
                "com.lanvitor.fengche.sdk.mainmodule.DFBMainActivity",
                "com.lanvitor.fengche.sdk.mainmodule.MainActivity",
                "com.lanvitor.fengche.sdk.notificationlibrary.FCIMRegister",
                "com.lanvitor.fengche.sdk.settinglibrary.SettingRegister",
                "com.lanvitor.fengche.ui.activity.findcar.CarGivePriceActivity",
                "com.lanvitor.fengche.ui.activity.findcar.CarGivePriceComponentActivity"};
        // Holds the contexts seen so far; contains compares with equals, so a target whose context
        // equals an earlier one fails.
        List<AutoInitContext> contexts = new ArrayList<>();
        for (String target : targets) {
            // Loads each target by name through the test's class loader and reads its static
            // autoInitContext field reflectively.
            AutoInitContext context = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), target), "autoInitContext");
            assertSame(target, RuntimeEnvironment.getApplication(), context.getContext());
            assertTrue(target + " ran twice or from another start", !contexts.contains(context));
            contexts.add(context);
        }
        // Indexes 5 and 6 pick the notification and setting registers out of targets, so
        // reordering that array breaks these lookups.
        Class<?> im = ReflectionHelpers.loadClass(getClass().getClassLoader(), targets[5]);
        Class<?> setting = ReflectionHelpers.loadClass(getClass().getClassLoader(), targets[6]);
        // The values these entries received as parameters when the app started.
        assertEquals("com.lanvitor.fengche", ReflectionHelpers.getStaticField(im, "jpushPkgName"));
        assertEquals("dfc", ReflectionHelpers.getStaticField(setting, "appScheme"));
        assertEquals("owl_dfc", ReflectionHelpers.getStaticField(setting, "channelName"));
    }

    /**
     * Enqueues the current-shop call and waits on Await until the callback stores the response in
     * the AtomicReference, which carries it out of the anonymous class. A transport failure is
     * turned into an AssertionError instead of a stored value.
     */
    private Response<StandRespS<Store>> currentShop() throws Exception {
        AtomicReference<Response<StandRespS<Store>>> answer = new AtomicReference<>();
        RetrofitFactory.getErpInstance().create(CarLibErpApi.class).recordCarGetCurrentShop().enqueue(new Callback<StandRespS<Store>>() {
            @Override
            public void onResponse(Call<StandRespS<Store>> call, Response<StandRespS<Store>> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<StandRespS<Store>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // Responses are delivered on the main looper, so Await idles it until the answer is set or
        // its ten-second limit passes.
        Await.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void requestsCarryTheAppHeadersAndTheSignedInToken() throws Exception {
        // No token yet, so the first request goes out unsigned and the server answers with its
        // NOT_SIGNED_IN code and message.
        assertTrue(FCNetworkHeaderExtraImp.buildTokenMap().isEmpty());
        // parseResponse yields a ResponseError for a server-side error and null for success, as
        // the two uses here assert.
        ResponseError error = StandRespS.parseResponse(currentShop());
        assertEquals(BackendServer.NOT_SIGNED_IN, error.serveErrorCode);
        assertEquals("请先登录", error.serveErrorMsg);

        // These credentials produce the token tk-seller-7f3a that the expected headers and token
        // map check below.
        assertTrue(SignIn.signIn("seller", "seller-pass"));
        Response<StandRespS<Store>> response = currentShop();
        assertNull(StandRespS.parseResponse(response));
        assertEquals("杭州一店", response.body().getData().getName());
        // lastHeaders belongs to the most recent request, here the signed-in current-shop call.
        Headers headers = server.lastHeaders;
        // Name and value pairs; TT and _security_token both carry the same seller token.
        String[][] expected = {{"appname", "owl"}, {"os", "android"}, {"User-Agent", "Android"},
                {"Lanvitor-Std-Response", "1"}, {"subType", "owl_dfc"}, {"AppScheme", "owl"}, {"isDebug", "1"},
                {"version", "1.0.0"}, {"TT", "tk-seller-7f3a"}, {"_security_token", "tk-seller-7f3a"},
                {"jPushId", "jpush-local-1"}};
        for (String[] header : expected) {
            // The header name doubles as the assertion message, so a failure names the header that
            // differed.
            assertEquals(header[0], header[1], headers.getFirst(header[0]));
        }
        Map<String, String> tokens = FCNetworkHeaderExtraImp.buildTokenMap();
        assertEquals("tk-seller-7f3a", tokens.get("TT"));
        assertEquals("tk-seller-7f3a", tokens.get("_security_token"));
        // A wrong password returns false.
        assertTrue(!SignIn.signIn("seller", "wrong"));
    }

    @Test
    public void routerReachesAppTargetsAndHandsOtherRoutesOut() {
        Application app = RuntimeEnvironment.getApplication();
        // The error-handler route receives the error's router parameters and, per the asserts,
        // shows its message as a toast without starting any activity.
        Router.start(app, RouteIntent.createWithParams("errorHandler", "open",
                ResponseError.makeRouterParam(ResponseError.networkError(new RuntimeException("连接超时")))));
        assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        List<Map<String, Object>> results = new ArrayList<>();
        // Results reach this list only through the callback registered with the call.
        Router.parse("dfc://open/dfcCarDetail?carId=42").call(app, results::add);
        // A dfc URI goes out as an ACTION_VIEW intent carrying the full URI and a router id extra
        // that links it back to the callback.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("dfc://open/dfcCarDetail?carId=42", intent.getDataString());
        // -1 is only the fallback when the extra is absent.
        int routerId = intent.getIntExtra(Router.EXTRA_ROUTER_ID, -1);
        Map<String, Object> result = new HashMap<>();
        result.put("ok", true);
        // Invoked twice with the same id, yet the list gains one entry: the callback fires once
        // and the second call finds nothing.
        Router.invokeCallback(routerId, result);
        Router.invokeCallback(routerId, result);
        assertEquals(1, results.size());
        assertSame(result, results.get(0));

        // An https URI also leaves as an intent with an id; removing the callback first means the
        // later invoke delivers nothing and the size stays 1.
        Router.parse("https://example.org/a").call(app, results::add);
        int second = shadowOf(app).getNextStartedActivity().getIntExtra(Router.EXTRA_ROUTER_ID, -1);
        Router.removeCallback(second);
        Router.invokeCallback(second, result);
        assertEquals(1, results.size());
    }
}
