/*
 * Shared home-screen helpers: task-tab key constants, building a task-manage page link, and
 * placing calls. toShowPhoneDialog chooses between one number and two; every path that dials first
 * calls reportPhoneRecord and then dial. reportPhoneRecord sends the number and source to the host
 * mapped as "crm" without waiting for a reply, and dial opens the system dialer.
 */
package com.lanvitor.fengche.sdk.mainmodule.home.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvitor.android.sdk.fcprompt.dialog.entity.ListDialogEntity;
import com.lanvitor.android.sdk.widget.dialog.widget.SCSheetListDialog;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.fengche.sdk.fcwidgetlibrary.BasicToast;
import com.lanvitor.fengche.sdk.mainmodule.R;
import com.lanvitor.fengche.sdk.mainmodule.network.api.CupidApi;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.PhoneParams;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HomeUtils {
    /**
     * Each tab has a name constant and a short-code constant whose field name ends in an
     * underscore; these are the kinds of values the tab argument of getCardProtocol takes.
     */
    public static String TAB_CHANCE = "chance";// 待跟进商机
    public static String TAB_CHANCE_ = "xsjdgj";
    public static String TAB_ALLOC = "alloc";//	待分配商机
    public static String TAB_ALLOC_ = "xsjdfp";
    public static String TAB_CUSTOMER_VISIT = "customer_visit";// 客户回访（待跟进客户）
    public static String TAB_CUSTOMER_VISIT_ = "khgj";
    public static String TAB_CAR_VISIT = "car_visit";// 车辆回访（待跟进车辆）
    public static String TAB_CAR_VISIT_ = "clgj";
    public static String TAB_OFFER_CENTER = "baojiacenter";//待跟进报价。
    public static String TAB_OFFER_CENTER_ = "bjzx";
    public static String TAB_TRANSFER_TASK = "car_transfer_task";// 车源转让
    public static String TAB_TRANSFER_TASK_ = "clrw";
    public static String TAB_AUDIT = "audit";//审批
    public static String TAB_AUDIT_ = "sprw";
    /**
     * 拨打号码，两个号码都有时弹出选择框.
     *
     * @param context     上下文
     * @param phone       主号码
     * @param phoneBackUp 备用号码
     * @param source      场景值
     */
    public static void toShowPhoneDialog(final Context context, String phone, String phoneBackUp,
                                         final String source) {
        // With exactly one non-empty number, no dialog is shown: for example phone "123" with an
        // empty backup reports PhoneParams("123", source) and dials "123".
        if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(phoneBackUp)) {
            reportPhoneRecord(new PhoneParams(phone, source));
            dial(context, phone);

        } else if (TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneBackUp)) {
            reportPhoneRecord(new PhoneParams(phoneBackUp, source));
            dial(context, phoneBackUp);

        } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneBackUp)) {
            List<ListDialogEntity> datas = new ArrayList<>();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneBackUp)) {
                ListDialogEntity mainPhone = new ListDialogEntity();
                mainPhone.setCode(phone);
                mainPhone.setName(String.format("%s（主）", phone));
                datas.add(mainPhone);

                ListDialogEntity backupPhone = new ListDialogEntity();
                backupPhone.setCode(phoneBackUp);
                backupPhone.setName(String.format("%s（备用）", phoneBackUp));
                datas.add(backupPhone);
            }

            // Reached when both numbers are set; with neither, nothing is shown. context must be an Activity, or
            // the cast throws ClassCastException. The tapped action's code is the raw number,
            // which is reported and dialed.
            new SCSheetListDialog(context).withContent("请选择号码")
                    .withAction(phone, phone + "（主）", ((Activity) context).getResources().getColor(R.color.base_fc_c3))
                    .withAction(phoneBackUp, phoneBackUp + "（备用）", ((Activity) context).getResources().getColor(R.color.base_fc_c3))
                    .withActionClickListener(new SCSheetListDialog.ActionClickListener() {
                        @Override
                        public void actionClick(String code, String name) {
                            reportPhoneRecord(new PhoneParams(code, source));
                            dial(context, code);
                        }
                    }).show();
        }
    }

    /**
     * 拨打电话
     *
     * @param context     上下文
     * @param phoneNumber 号码
     */
    public static void dial(Context context, String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user; the number is appended to "tel:" as given.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (
                ActivityNotFoundException anfe) {
            // Both failures end in a toast rather than an exception, so callers need no error
            // handling of their own.
            BasicToast.toast("未安装拨号程序，无法拨打电话");

        } catch (SecurityException se) {
            BasicToast.toast("暂无拨号权限，无法拨打电话");
        }
    }


    //生成卡片协议
    public static String getCardProtocol(String tab, String status, String roleType) {

        return String.format("dfc://page/taskManage?defaultTab=%s&status=%s&roleType=%s", tab, status, roleType);
    }

    //上报拨号信息
    private static void reportPhoneRecord(PhoneParams params) {
        // A Retrofit client for the host mapped as "crm" is built on every call; enqueue runs the
        // request asynchronously and both callbacks are empty, so the outcome never affects the
        // dial that follows.
        FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(
                HostEnvContext.getInstance().getHostMap().get("crm"),
                RxJavaCallAdapterFactory.create())
                .create(CupidApi.class)
                .phoneRecords(params)
                .enqueue(new StandSCallback<Object>() {
                    @Override
                    protected void onSuccess(Object bean) {

                    }

                    @Override
                    protected void onFailed(ResponseError error) {

                    }
                });
    }

}
