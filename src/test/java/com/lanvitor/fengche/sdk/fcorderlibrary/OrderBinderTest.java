/*
 * Tests the order library's binders on a bare activity, with a local backend and a signed-in
 * seller. It covers the order list binder's rows, its audit and click switches and appends, and
 * the status binder's contract block and fund line across contract types and order statuses. It
 * also covers what the sign, upload and view buttons open, including server errors and a stopped
 * server, and the guide tip over an unsigned contract. show attaches each adapter in a
 * RecyclerView and idles. contract, fund and buttons reduce a row to one string, so each case
 * compares in a single assert.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanvitor.fengche.sdk.fcorderlibrary.R.id.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitor.fengche.Await;
import com.lanvitor.fengche.envtype.FCAppRuntimeEnv;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.fcwebviewlibrary.FCWebView;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.CarOrderEntity;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.SaleOrderDetail;
import com.lanvitor.fengche.sdk.fcorderlibrary.viewbinder.OrderDetailStatusBinder;
import com.lanvitor.fengche.sdk.fcorderlibrary.viewbinder.OrderItemBinder;
import com.lanvitor.fengche.server.BackendServer;
import com.lanvitor.fengche.signin.SignIn;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderBinderTest {
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        SignIn.signIn("seller", "seller-pass");
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        SignIn.signOut();
        server.stop();
    }

    /**
     * Advances the paused main looper by ms of simulated time, running tasks posted to fall due
     * within that window.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The status binder gets the list and layout manager before the adapter is set; pass null for
     * binders that need neither.
     */
    private RecyclerView show(DataBindAdapter adapter, OrderDetailStatusBinder binder) {
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        if (binder != null) {
            binder.setRecyclerView(list, layoutManager);
        }
        list.setAdapter(adapter);
        activity.setContentView(list);
        // 100 ms lets layout and work posted during binding run before rows are read.
        idle(100);
        return list;
    }

    /**
     * Consumes the next started intent, or returns null when nothing was started, which the
     * stopped-server case relies on.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gson accepts unquoted keys and single quotes here; order(n) yields id-n, SO-n and 宝马 Xn,
     * e.g. order(2) gives SO-2 and 宝马 X2.
     */
    private static CarOrderEntity order(int n) {
        return new Gson().fromJson("{orderId:'id-" + n + "',orderSn:'SO-" + n + "',carName:'宝马 X" + n
                + "',orderStatusText:'待付款',auditStatusText:'待审核'}", CarOrderEntity.class);
    }

    @Test
    public void orderListShowsEachOrderAndTakesNewOnes() {
        DataBindAdapter adapter = new DataBindAdapter();
        OrderItemBinder binder = new OrderItemBinder(adapter, activity, new ArrayList<>(Arrays.asList(order(1), order(2))));
        RecyclerView list = show(adapter, null);
        // Child 1 is order(2), the second row.
        View row = list.getChildAt(1);
        assertEquals("SO-2 宝马 X2 待付款", text(row, tv_order_sn) + " " + text(row, tv_car_name)
                + " " + text(row, tv_order_status));
        // With audit off, the audit status view is GONE.
        assertEquals(GONE, row.findViewById(tv_audit_status).getVisibility());

        // setItems replaces the whole list, so only order(3) remains afterwards, as the single
        // child shows.
        binder.setAudit(true);
        binder.setOrderItemClickable(false);
        binder.setItems(Collections.singletonList(order(3)));
        idle(100);
        assertEquals(1, list.getChildCount());
        row = list.getChildAt(0);
        assertEquals("SO-3 待审核", text(row, tv_order_sn) + " " + text(row, tv_audit_status));
        // Both must be false: with clicks off the row is not clickable and performClick finds no
        // listener.
        assertFalse(row.isClickable() || row.performClick());

        List<String> inserted = new ArrayList<>();
        // Registered after setItems so that only the append is recorded; the asserts expect one
        // insert starting at 1 with 2 items, after the one existing row.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        binder.setOrderItemClickable(true);
        binder.addItems(Arrays.asList(order(4), order(5)));
        idle(500);
        assertEquals("[1+2]", inserted.toString());
        // Position 2 now holds order(5): order(3) sits at 0, order(4) at 1 and order(5) at 2.
        row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("宝马 X5", text(row, tv_car_name));
        assertEquals(VISIBLE, row.findViewById(tv_audit_status).getVisibility());
        // Clicks were turned back on before the append, so the new row opens the order detail
        // route with its orderId.
        assertTrue(row.performClick());
        assertEquals("dfc://open/carOrderDetail?orderId=id-5", started().getDataString());
    }

    /**
     * Builds SaleOrderDetail JSON from contract type, a contract fragment (eContractBean,
     * offlineContractVO, or the filler a:0 for none), order status and the remark placed in
     * subOrderDesc.
     */
    private static String detail(int contractType, String contract, int orderStatus, String remark) {
        return "{contractType:" + contractType + "," + contract + ",orderVO:{orderSn:'SO-1001',"
                + "orderStatus:" + orderStatus + ",displayStatus:'待收款',subOrderDesc:'" + remark
                + "',bookAndCollectionText:'已收定金 2 天'}}";
    }

    /**
     * An electronic contract in status 20 with order status 1000, the case whose block offers
     * 立即签署.
     */
    private static final String SIGN_NOW = detail(1, "eContractBean:{contractStatus:20}", 1000, "x");

    /**
     * A new adapter and binder per call, so no state carries between cases; returns the first row.
     */
    private View statusRow(String detail) {
        DataBindAdapter adapter = new DataBindAdapter();
        OrderDetailStatusBinder binder = new OrderDetailStatusBinder(adapter);
        binder.setSaleOrderDetail(new Gson().fromJson(detail, SaleOrderDetail.class));
        return show(adapter, binder).getChildAt(0);
    }

    private static String buttons(View row) {
        ViewGroup opt = row.findViewById(ll_contract_opt);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < opt.getChildCount(); i++) {
            texts.add(((TextView) opt.getChildAt(i)).getText().toString());
        }
        return String.join(",", texts);
    }

    /** Contract type, status text, buttons, or "hidden". */
    private static String contract(View row) {
        // "hidden" unless the contract block is VISIBLE; otherwise type name, status text and
        // button texts.
        return row.findViewById(ll_contract).getVisibility() != VISIBLE ? "hidden"
                : text(row, tv_contract_type_name) + " " + text(row, contract_status_text) + " " + buttons(row);
    }

    /** Fund-days text and whether the arrow shows, or "hidden". */
    private static String fund(View row) {
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
        // drawable of the remark view; its presence appends ">".
        return row.findViewById(tv_funddays).getVisibility() != VISIBLE ? "hidden" : text(row, tv_funddays)
                + (((TextView) row.findViewById(item_order_audit_status_remark_tv)).getCompoundDrawables()[2] != null ? ">" : "");
    }

    @Test
    public void contractBlockFollowsContractAndOrderStatus() throws Exception {
        // Type 1 with status 30 offers only viewing, 20 signing, and 10 uploading plus signing.
        View row = statusRow(detail(1, "eContractBean:{contractStatus:30,contractStatusText:'已签署'}", 1000, "定金已付"));
        assertEquals("电子合同 已签署 查看合同", contract(row));
        assertEquals("待收款", text(row, item_order_audit_status_tv));
        assertEquals("定金已付", text(row, item_order_audit_status_remark_tv));
        assertEquals("已收定金 2 天>", fund(row));
        row = statusRow(detail(1, "eContractBean:{contractStatus:20,contractStatusText:'待签署'}", 1700, ""));
        assertEquals("电子合同 待签署 立即签署", contract(row));
        // An empty remark hides the remark view.
        assertEquals(GONE, row.findViewById(item_order_audit_status_remark_tv).getVisibility());
        row = statusRow(detail(1, "eContractBean:{contractStatus:10,contractStatusText:'待上传'}", 1100, "x"));
        assertEquals("合同 待上传 上传合同,签署电子合同", contract(row));
        // Order status 1100 leaves the fund line visible but with empty text and no arrow.
        assertEquals("", fund(row));
        // Type 3 without contract data reads 未签署: with order status 2400 both buttons show, with
        // 1100 none.
        assertEquals("合同 未签署 上传合同,签署电子合同", contract(statusRow(detail(3, "a:0", 2400, "x"))));
        assertEquals("合同 未签署 ", contract(statusRow(detail(3, "a:0", 1100, "x"))));
        assertEquals("纸质合同 审核中 查看合同",
                contract(statusRow(detail(2, "offlineContractVO:{contractStatus:20,contractStatusText:'审核中'}", 1000, "x"))));
        // Type 1 with no eContractBean, and a paper contract in status 0, both hide the block.
        assertEquals("hidden hidden", contract(statusRow(detail(1, "a:0", 1000, "x")))
                + " " + contract(statusRow(detail(2, "offlineContractVO:{contractStatus:0}", 1000, "x"))));

        // The channel lives in the runtime env's settings JSON, read reflectively; it is switched
        // to the dealer channel only while binding and restored in finally so later cases see the
        // original.
        JSONObject settings = ReflectionHelpers.getField(FCAppRuntimeEnv.getENV(), "settings");
        Object channel = settings.get("channel");
        settings.put("channel", "CHANNEL_DFC_DEALER");
        try {
            row = statusRow(detail(1, "eContractBean:{contractStatus:20}", 1000, "定金已付"));
        } finally {
            settings.put("channel", channel);
        }
        // Under the dealer channel both contract and fund blocks hide, while the order status text
        // still shows.
        assertEquals("hidden hidden 待收款", contract(row) + " " + fund(row) + " " + text(row, item_order_audit_status_tv));
    }

    private static void tap(View row, String button) {
        // Locates the button by its text among ll_contract_opt children; a missing text gives
        // index -1, getChildAt returns null and the click throws NullPointerException.
        int at = Arrays.asList(buttons(row).split(",")).indexOf(button);
        ((ViewGroup) row.findViewById(ll_contract_opt)).getChildAt(at).performClick();
    }

    private AlertDialog signAndAwaitDialog(String orderSn) throws Exception {
        // The dialog showing before the tap, so the wait ends only when a new one appears,
        // whatever the previous tests left behind.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(statusRow(SIGN_NOW.replace("SO-1001", orderSn)), "立即签署");
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void signAsksTheServerUploadAndViewOpenTheirPages() throws Exception {
        // Base of the H5 pages, used to build every expected web URL below.
        String h5 = HostEnvContext.getInstance().getHostMap().get("H5Page");
        tap(statusRow(SIGN_NOW), "立即签署");
        // Signing asks the server first; for SO-1001 its answer opens the web view with the online
        // contract URL as an extra.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = started();
        assertEquals(FCWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(h5 + "/projects/dafengche/contract-online-h5/#/dfc?orderId=SO-1001", page.getStringExtra("url"));

        AlertDialog dialog = signAndAwaitDialog("SO-1002");
        // SO-1002's answer gives an information-only dialog with a neutral button, while SO-1003
        // and SO-1004 give dialogs whose positive button routes elsewhere.
        assertEquals("请联系店铺管理员开通认证权限", shadowOf(dialog).getMessage().toString());
        assertEquals("我知道了", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog = signAndAwaitDialog("SO-1003");
        assertEquals("去认证", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        // SO-1003 routes to the wallet auth page; SO-1004 adds isChangeType 1 to the same props.
        assertEquals("dfc://open/reactnative?module=dfc_wallet_rn&props={\"route\":\"/Auth\"}", started().getDataString());
        dialog = signAndAwaitDialog("SO-1004");
        assertEquals("去修改", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        assertEquals("dfc://open/reactnative?module=dfc_wallet_rn&props={\"route\":\"/Auth\",\"isChangeType\":1}",
                started().getDataString());

        tap(statusRow(detail(1, "eContractBean:{contractStatus:10}", 1000, "x")), "上传合同");
        String url = h5 + "/projects/jupiter-f2e/jupiter-transaction-h5/index.html#/contract/";
        // Upload goes through a route whose URI ends in url= followed by the URL-encoded upload
        // page; view puts the page URL with contractId straight into the url extra.
        assertTrue(started().getDataString().endsWith("url=" + URLEncoder.encode(url + "upload-contract?orderId=SO-1001", "UTF-8")));
        tap(statusRow(detail(2, "offlineContractVO:{contractStatus:20,contractId:'C-9'}", 1000, "x")), "查看合同");
        assertEquals(url + "view-contract?orderId=SO-1001&contractId=C-9", started().getStringExtra("url"));

        tap(statusRow(SIGN_NOW.replace("SO-1001", "SO-404")), "立即签署");
        // The server's message for an unknown order appears as a toast; reset clears it so the
        // later wait needs a fresh toast.
        Await.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();

        // The row is bound while the server is up; stopping it before the tap makes the request
        // fail, and the toast text includes the server host while no page opens.
        View row = statusRow(SIGN_NOW);
        server.stop();
        tap(row, "立即签署");
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertNull(started());
    }

    @Test
    public void guideTipShowsOnceForAnUnsignedContract() throws Exception {
        // Bound before the row is on the window, with no scroll: the tip shows once the row is attached.
        RecyclerView list = (RecyclerView) statusRow(SIGN_NOW).getParent();
        // The latest popup window of the application is the guide tip.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // Exactly one popup root is attached, so the tip was not shown twice.
        assertEquals(1, tipsShowing());
        // Tapping the tip's content dismisses it.
        tip.getContentView().performClick();
        assertFalse(tip.isShowing());
        // Rebinding after the dismiss must not add another scroll listener; the count stays at
        // one.
        list.getAdapter().notifyDataSetChanged();
        idle(100);
        assertEquals(1, ReflectionHelpers.<List<?>>getField(list, "mScrollListeners").size());
        list.smoothScrollBy(0, 10);
        idle(1000);
        // After a scroll and a fresh row, the latest popup is still the same object and no popup
        // root is attached, so the tip does not come back.
        statusRow(SIGN_NOW);
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(0, tipsShowing());
    }

    private static long tipsShowing() throws Exception {
        // WindowManagerGlobal is a hidden framework class, reached reflectively; popup roots are
        // counted by a name prefix.
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        String[] names = ReflectionHelpers.callInstanceMethod(windows, "getViewRootNames");
        return Arrays.stream(names).filter(name -> name.startsWith("PopupWindow")).count();
    }
}
