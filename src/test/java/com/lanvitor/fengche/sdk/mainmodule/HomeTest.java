/*
 * Tests the main module's home screen against a local backend with a signed-in seller. It covers
 * the launcher's home list, how HomeAdapter picks row holders from cards, banner and badges, and
 * the today-task view's loading, failure, expand and fold states. It also covers the title grid's
 * texts, badges and taps, and phone dialling with its server call record. The test subscribes
 * itself to the default EventBus to collect LoadTodayTaskChildEvent and clears Analytics.EVENTS
 * first, so event lists compare exactly. Models are built from JSON written with single quotes.
 */
package com.lanvitor.fengche.sdk.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.fengche.*;
import com.lanvitor.fengche.analytics.Analytics;
import com.lanvitor.fengche.basiclibrary.AppInstance;
import com.lanvitor.fengche.sdk.io.prefs.FcPrefsWrapper;
import com.lanvitor.fengche.sdk.mainmodule.event.LoadTodayTaskChildEvent;
import com.lanvitor.fengche.sdk.mainmodule.home.adapter.HomeAdapter;
import com.lanvitor.fengche.sdk.mainmodule.home.util.HomeUtils;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.*;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.card.*;
import com.lanvitor.fengche.sdk.mainmodule.widgets.*;
import com.lanvitor.fengche.server.BackendServer;
import com.lanvitor.fengche.signin.SignIn;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final Gson GSON = new Gson();
    private BackendServer server;
    private Activity activity;
    /**
     * JUnit makes a new instance per test, so this list starts empty each time; onEvent fills it
     * while registered.
     */
    private final List<LoadTodayTaskChildEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        SignIn.signIn("seller", "seller-pass");
        // EVENTS is static and outlives a test, so it is cleared before the activity can record
        // anything.
        Analytics.EVENTS.clear();
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Unregisters so a finished instance receives no further events.
        EventBus.getDefault().unregister(this);
        SignIn.signOut();
        server.stop();
    }

    /**
     * Delivered by the default EventBus to this registered instance for each posted
     * LoadTodayTaskChildEvent.
     */
    public void onEvent(LoadTodayTaskChildEvent event) {
        events.add(event);
    }

    private static <T> T json(String json, Class<T> type) {
        // Every single quote becomes a double quote, so values written here cannot contain either.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    private static IconTextModel card(String type, String id, String... ids) {
        String icons = "";
        for (String icon : ids) {
            icons += (icons.isEmpty() ? "" : ",") + "{'id':'" + icon + "','text':'" + icon + "','protocol':'dfc://page/" + icon + "'}";
        }
        return json("{'cardType':'" + type + "','id':'" + id + "','text':'" + id + "','numColumn':4,'icons':[" + icons + "]}", IconTextModel.class);
    }

    /**
     * The TypeToken keeps the generic map type so Gson builds BadgeModel values keyed by icon id.
     */
    private static Map<String, BadgeModel> badges(String json) {
        return GSON.fromJson(json.replace('\'', '"'), new TypeToken<Map<String, BadgeModel>>() {
        }.getType());
    }

    /**
     * One character per id, + if VISIBLE and - otherwise, e.g. "+-" for loading shown and spinner
     * hidden.
     */
    private static String shown(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(root.findViewById(id).getVisibility() == View.VISIBLE ? '+' : '-');
        }
        return shown.toString();
    }

    @Test
    public void launcherComesUpAfterTheAppWithTheHomeDataInAdapterOrder() {
        assertTrue(AppInstance.INSTANCE instanceof FengCheAppLike);
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // Rows in adapter order, the last being the footer.
        assertEquals(Arrays.asList("HomeViewPagerViewHolder: 扫一扫 | 找车 | 客户 | 订单", "BannerViewHolder: [广告]",
                "TaskViewHolder: 今日任务 | 待办的事，一目了然 | 新商机待分配 | 新商机跟进 | 审批 | 客户跟进 | 车辆跟进 | 车辆任务 | 报价中心",
                "TitleGridViewHolder: 经营数据 | 在售车辆 | 今日到店 | 本月成交", "MultipleViewHolder: — 已经到底了 —"),
                StartApp.rows(Robolectric.buildActivity(MainActivity.class, launcher).setup().get()));
    }

    /**
     * Creates a holder for each position inside a throwaway FrameLayout to learn its class without
     * a RecyclerView, dropping the ViewHolder suffix.
     */
    private static String holders(HomeAdapter adapter) {
        List<String> holders = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            holders.add(adapter.onCreateViewHolder(new FrameLayout(AppInstance.INSTANCE), adapter.getItemViewType(i))
                    .getClass().getSimpleName().replace("ViewHolder", ""));
        }
        return String.join(",", holders);
    }

    @Test
    public void homeListRowsFollowItemsBannerAndBadges() {
        HomeAdapter adapter = new HomeAdapter(activity);
        // Even an empty adapter has the footer row.
        assertEquals("Multiple", holders(adapter));
        IconTextModel grid = card("shuzi", "shuzi", "onsale");
        // Per the asserts, lunxu maps to the view pager, shuzi with id jxsjtask to the task card,
        // other shuzi to a title grid, and the unknown type x to a title grid too.
        adapter.addItems(Arrays.asList(card("lunxu", "lunxu", "scan"), card("shuzi", "jxsjtask", "clrw"), grid, card("x", "x")));
        assertEquals("HomeViewPager,Task,TitleGrid,TitleGrid,Multiple", holders(adapter));
        adapter.setBannerData(json("{'picture':'file:///android_asset/mainmodule_banner.png'}", BannerModel.class));
        assertEquals("HomeViewPager,Banner,Task,TitleGrid,TitleGrid,Multiple", holders(adapter));
        // Adding items again replaces the cards but keeps the banner, which then sits first.
        adapter.addItems(Arrays.asList(grid));
        assertEquals("Banner,TitleGrid,Multiple", holders(adapter));
        // An empty picture removes the banner row.
        adapter.setBannerData(json("{'picture':''}", BannerModel.class));
        assertEquals("TitleGrid,Multiple", holders(adapter));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Badges set after the list is attached; the onsale subscript 5 shows as the text "5".
        adapter.setBadgeMap(badges("{'onsale':{'subscript':5}}"));
        assertEquals(Arrays.asList("TitleGridViewHolder: shuzi | onsale | 5", "MultipleViewHolder: — 已经到底了 —"), StartApp.rows(activity));
    }

    /** The sub-cards: page count and first page, or + if VISIBLE. */
    private static String cards(TaskView task, boolean pages) {
        ViewGroup cards = (ViewGroup) task.findViewById(R.id.ll_card_view);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < cards.getChildCount(); i++) {
            ViewPager pager = (ViewPager) cards.getChildAt(i).findViewById(R.id.card_pager);
            // instantiateItem builds page 0 inside the pager so its texts can be read.
            View page = (View) pager.getAdapter().instantiateItem(pager, 0);
            text.append(!pages ? (cards.getChildAt(i).getVisibility() == View.VISIBLE ? "+" : "-") : " " + pager.getAdapter().getCount() + ":"
                    + String.join(",", ((TextView) page.findViewById(R.id.card_title)).getText(),
                    ((TextView) page.findViewById(R.id.card_content)).getText(), ((TextView) page.findViewById(R.id.card_time)).getText()));
        }
        return text.toString();
    }

    /**
     * Two equal models where each listed field holds its own name, so a page shows the names, e.g.
     * "customerName,intentCar,createTime".
     */
    private static List<CardModel> two(Class<? extends CardModel> type, String fields) {
        JsonObject card = new JsonObject();
        for (String field : fields.split(",")) {
            card.addProperty(field, field);
        }
        return Arrays.asList(GSON.fromJson(card, type), GSON.fromJson(card, type));
    }

    @Test
    public void taskCardLoadsFillsExpandsAndShowsItsStates() {
        TaskView task = new TaskView(activity);
        activity.setContentView(task);
        task.setTitleGridLayout(card("shuzi", "jxsjtask", "xsjdfp", "xsjdgj", "sprw", "khgj", "clgj", HomeUtils.TAB_TRANSFER_TASK, "bjzx"));
        Map<String, BadgeModel> badges = badges("{'car_transfer_task':{'subscript':2},'sprw':{'subscript':0}}");
        // Set twice, yet one event is expected: a second call posts nothing until onRefresh, after
        // which the next call posts again.
        task.setBadgeMap(badges);
        task.setBadgeMap(badges);
        assertEquals(1, events.size());
        // The event lists the task icon ids in card order, with the transfer tab constant
        // appearing as car_transfer_task.
        assertEquals(Arrays.asList("xsjdfp", "xsjdgj", "sprw", "khgj", "clgj", "car_transfer_task", "bjzx"), events.get(0).getIconIds());
        assertEquals("++", shown(task, R.id.ll_task_loading, R.id.img_loading));
        task.onRefresh();
        task.setBadgeMap(badges);
        assertEquals(2, events.size());

        // Failure keeps the loading row but hides the spinner and shows the retry message.
        task.setTaskFailed();
        assertEquals("+-", shown(task, R.id.ll_task_loading, R.id.img_loading));
        assertEquals("加载失败，请下拉刷新页面", ((TextView) task.findViewById(R.id.tv_task_loading_status)).getText().toString());
        // Hides the loading row and shows the arrow while the card area stays collapsed.
        task.changeLoadingStatus();
        assertEquals("-+-", shown(task, R.id.ll_task_loading, R.id.ll_arrow_down, R.id.ll_card_view));

        String[] fields = {"customerName,intentCar,createTime", "customerName,intentCar,followTime", "approveType,applicant,applyTime",
                "customerName,followContent,followTime", "carName,followContent,followTime", "carName,taskName,deadline",
                "carName,customerName,offerTime"};
        task.addOpportunityWaitItems(two(OpportunityWaitModel.class, fields[0]));
        task.addOpportunityFollowItems(two(OpportunityFollowModel.class, fields[1]));
        task.addApproveItems(two(ApprovalModel.class, fields[2]));
        task.addCustomerFollowItems(two(CustomerFollowModel.class, fields[3]));
        task.addCarFollowItems(two(CarFollowModel.class, fields[4]));
        task.addCarTaskItems(two(CarTaskModel.class, fields[5]));
        task.addOfferCenterItems(two(OfferCenterModel.class, fields[6]));
        // Each of the seven sub-cards holds two pages, the first showing its fields in the order
        // listed in fields.
        assertEquals(" 2:" + String.join(" 2:", fields), cards(task, true));
        // All sub-cards stay hidden before the first expand.
        assertEquals("-------", cards(task, false));

        // Expanding saves home_today_task_display as true and shows the card area; only the sixth
        // sub-card, matching car_transfer_task, the icon whose badge is non-zero, becomes visible.
        task.findViewById(R.id.ll_arrow_down).performClick();
        assertTrue(task.findViewById(R.id.image_arrow_down).isSelected());
        assertTrue(FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", false));
        assertEquals("+", shown(task, R.id.ll_card_view));
        assertEquals("-----+-", cards(task, false));
        task.setTaskAllFinished();
        assertEquals("+", shown(task, R.id.txt_prompt_task_completed));
        // Folding saves false and hides both the cards and the all-done prompt.
        task.findViewById(R.id.ll_arrow_down).performClick();
        assertTrue(!FcPrefsWrapper.getDefaultPrefsInstance().getBoolean("home_today_task_display", true));
        assertEquals("--", shown(task, R.id.ll_card_view, R.id.txt_prompt_task_completed));
        // Unfold and fold each record one analytics event, in that order.
        assertEquals(Arrays.asList("table_tasks_unfold", "table_tasks_fold"), Analytics.EVENTS);
    }

    @Test
    public void titleGridShowsTitleIconsBadgesAndRoutesTaps() {
        TitleGridLayout grid = new TitleGridLayout(activity);
        activity.setContentView(grid);
        grid.setTitle("title");
        grid.setSubLabel("sub");
        grid.setItems(card("shuzi", "shuzi", "onsale", "visitor").getIcons());
        // Badge 3 shows as text, while a zero badge adds none.
        grid.setBadgeMap(badges("{'onsale':{'subscript':3},'visitor':{'subscript':0}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("title", "sub", "onsale", "3", "visitor"), StartApp.texts(grid));
        // An empty sub label is dropped from the texts.
        grid.setSubLabel("");
        assertEquals(Arrays.asList("title", "onsale", "3", "visitor"), StartApp.texts(grid));

        ((ViewGroup) grid.findViewById(R.id.grid)).getChildAt(1).performClick();
        // The second grid child is visitor, whose tap opens its protocol.
        assertEquals("dfc://page/visitor", shadowOf(activity).getNextStartedActivity().getDataString());
        // With a protocol and track name, tapping the title opens the protocol and records the
        // track name; with a null protocol nothing starts and nothing more is recorded.
        grid.setProtocol("dfc://page/dataCenter");
        grid.setCardTrackName("home_data");
        grid.findViewById(R.id.title_grid_layout_parent).performClick();
        assertEquals("dfc://page/dataCenter", shadowOf(activity).getNextStartedActivity().getDataString());
        grid.setProtocol(null);
        grid.findViewById(R.id.title_grid_layout_parent).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList("home_data"), Analytics.EVENTS);
    }

    @Test
    public void phoneDialsReportsAndOffersBothNumbers() throws Exception {
        // With no second number the first is dialled at once with ACTION_DIAL, and a call record
        // is posted to the server.
        HomeUtils.toShowPhoneDialog(activity, "13800000001", "", "home_task");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000001", dial.getAction() + " " + dial.getDataString());
        // A live view of the server's data, so the wait sees the record once the server has stored
        // it.
        JsonArray records = server.data.getAsJsonArray("phoneRecords");
        Await.until(() -> records.size() == 1);
        assertEquals(json("{'phone':'13800000001','source':'home_task','userName':'seller'}", JsonObject.class), records.get(0));

        // Two numbers bring up a choice sheet; child 2 of its first group is the backup number.
        HomeUtils.toShowPhoneDialog(activity, "13800000001", "13900000002", "home_task");
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(Arrays.asList("请选择号码", "13800000001（主）", "13900000002（备用）"), StartApp.texts(sheet));
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("tel:13900000002", shadowOf(activity).getNextStartedActivity().getDataString());
        Await.until(() -> records.size() == 2);
        assertEquals("13900000002", records.get(1).getAsJsonObject().get("phone").getAsString());

        // With checkActivities on, starting an intent that no activity resolves throws, so
        // dialling falls back to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        HomeUtils.dial(activity, "13800000001");
        assertEquals("未安装拨号程序，无法拨打电话", ShadowToast.getTextOfLatestToast());
        // The card protocol is built from tab, status and role, e.g. alloc, 1, 2 yield
        // defaultTab=alloc&status=1&roleType=2.
        assertEquals("dfc://page/taskManage?defaultTab=alloc&status=1&roleType=2", HomeUtils.getCardProtocol("alloc", "1", "2"));
    }
}
