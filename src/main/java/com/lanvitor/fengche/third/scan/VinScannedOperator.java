/*
 * Turns a confirmed VIN into a destination screen through two chained asynchronous Retrofit
 * lookups. getCarsByVin first asks for stored cars with that VIN: several open a list, one opens
 * its detail, and none, an error response or a failed request fall through to getModelsByVin. The
 * model lookup then opens a brand confirmation page for several models, a pricing React Native
 * page for one, or the empty-result screen otherwise. The list, detail, empty-result and
 * network-failure routes cast the given context to Activity and finish it, so callers pass an
 * Activity. goMaintenance instead posts the VIN as a React Native event.
 */
package com.lanvitor.fengche.third.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.channelfactory.ChannelFactory;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.fengche.FengCheAppUtil;
import com.lanvitor.fengche.R;
import com.lanvitor.fengche.api.carlib.CarLibErpApi;
import com.lanvitor.fengche.basiclibrary.retrofit.ErrorHandler;
import com.lanvitor.fengche.basiclibrary.retrofit.RetrofitFactory;
import com.lanvitor.fengche.basiclibrary.utils.account.AccountInfoManager;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;
import com.lanvitor.fengche.lib.car.model.assess.CarLibCarModelData;
import com.lanvitor.fengche.lib.car.model.assess.CarLibCarModelVO;
import com.lanvitor.fengche.model.Car;
import com.lanvitor.fengche.model.findcar.CarWithTotal;
import com.lanvitor.fengche.model.valueHelper.PMDetailParams;
import com.lanvitor.fengche.ui.activity.vin.VinScanEmptyActivity;
import com.lanvitor.fengche.ui.activity.workbench.appraiser.AppraiserRecordActivity;
import com.lanvitor.fengche.util.navigator.ProtocolJumpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫码扫vin码 结果操作类
 */

public class VinScannedOperator implements IVinScannedOperator {


    /**
     * The service is built once per operator from the ERP Retrofit instance; its enqueued
     * callbacks arrive on the main thread on Android, where starting activities is allowed.
     */
    private CarLibErpApi carLibErpApi = RetrofitFactory.getErpInstance().create(CarLibErpApi.class);

    /**
     * 根据vin查询车辆
     *
     * @param context
     * @param vinResult
     */
    @Override
    public void getCarsByVin(final Context context, final String vinResult) {

        //获取该VIN对应的车辆信息
        carLibErpApi.recordCarLoadCarInfo(vinResult, null).enqueue(new Callback<StandRespS<CarWithTotal>>() {
            @Override
            public void onResponse(Call<StandRespS<CarWithTotal>> call, Response<StandRespS<CarWithTotal>> response) {
                // Success needs both a null error and non-null data; anything else silently falls
                // back to the model lookup instead of showing an error.
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null && response.body().getData() != null) {
                    openRecordOrDetail(context, response.body().getData(), vinResult);
                } else {
                    getModelsByVin(context, vinResult);
                }
            }

            @Override
            public void onFailure(Call<StandRespS<CarWithTotal>> call, Throwable t) {
                // A network failure here is not reported; only a failure of the model lookup shows
                // an error.
                getModelsByVin(context, vinResult);
            }
        });
    }

    /**
     * 跳转到保养页面
     *
     * @param vinResult
     */
    @Override
    public void goMaintenance(String vinResult) {
        try {
            // An empty VIN posts no event, and exceptions from the React Native bridge are
            // reported to Bugtags instead of thrown.
            if (!TextUtils.isEmpty(vinResult)) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("vinResult", vinResult);
                RNManager.getInstance().postEvent("vinScanResultEvent", writableMap);
            }
        } catch (Exception e) {
            Bugtags.sendException(e);
        }
    }

    /**
     * 打点
     */
    @Override
    public void addBury(String buryName) {
        FengCheAppUtil.addBury(buryName);
    }

    /**
     * vin查车型
     *
     * @param vinResult
     */
    public void getModelsByVin(final Context context, final String vinResult) {
        carLibErpApi.getModelsByVin(vinResult).enqueue(new Callback<StandRespS<CarLibCarModelData>>() {
            @Override
            public void onResponse(Call<StandRespS<CarLibCarModelData>> call, Response<StandRespS<CarLibCarModelData>> response) {
                // Any non-success or null data ends on the empty-result screen rather than an
                // error message.
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null && response.body().getData() != null) {
                    handleModelList(context, response.body().getData(), vinResult);
                } else {
                    openVinScanEmpty(context, vinResult);
                }
            }

            @Override
            public void onFailure(Call<StandRespS<CarLibCarModelData>> call, Throwable t) {
                ((Activity) context).finish();
                // The calling activity is finished first and then used as the context for the
                // common network error.
                ErrorHandler.commonError(context, ResponseError.networkError());
            }
        });
    }

    private void openRecordOrDetail(final Context context, CarWithTotal data, String vinResult) {
        ArrayList<Car> cars = new ArrayList<>();
        // The items are copied into an ArrayList, as putParcelableArrayListExtra requires. The
        // route follows getTotalNum, not the list size: a total of 3 opens
        // AppraiserRecordActivity, a total of 1 opens the first item's detail, and 0 queries
        // models. A total of 1 needs that car in the items, since cars.get(0) reads it.
        cars.addAll(data.getItems());
        if (data.getTotalNum() > 1) {//多个车辆
            Intent intent = new Intent(context, AppraiserRecordActivity.class);
            intent.putParcelableArrayListExtra("CAR_LIST", cars);
            intent.putExtra("ACTIVITY_TITLE", context.getString(R.string.title_activity_vin_scan_result));
            intent.putExtra("USER_TIPS", context.getString(R.string.matched_cars));
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (data.getTotalNum() == 1) {
            ProtocolJumpUtil.toDfcCarDetail(context, cars.get(0).getId());
            ((Activity) context).finish();
        } else {
            //未匹配到车辆,按vin查车型
            getModelsByVin(context, vinResult);
        }
    }

    /**
     * 查询到车型之后,处理结果集数据
     *
     * @param data
     * @param vinResult
     */
    private void handleModelList(Context context, CarLibCarModelData data, String vinResult) {
        List<CarLibCarModelVO> list = data.getList();
        // Several models open the React Native brand confirmation page with the VIN and the fixed
        // arguments "1" and "SCAN"; its callback body is empty, and this activity is not finished.
        if (list.size() > 1) {
            List<String> models = new ArrayList<>();
            for (CarLibCarModelVO car : list) {
                models.add(car.getModel());
            }
            ProtocolJumpUtil.toRnBrandConfirm(context, vinResult, "1", "SCAN", new com.lanvitor.android.router.core.Callback() {
                @Override
                public void onResult(Map<String, Object> params) {

                }
            });
        } else if (list.size() == 1) {
            CarLibCarModelVO vo = list.get(0);
            PMDetailParams pmDetailParams = new PMDetailParams();
            pmDetailParams.setBrandCode(vo.getBrand());
            pmDetailParams.setSeriesCode(vo.getSeries());
            pmDetailParams.setModelCode(vo.getModel());
            pmDetailParams.setModelName(vo.getModelName());
            pmDetailParams.setProvinceCode(AccountInfoManager.getLoginInfoWithExitAction().getProvinceCode());
            pmDetailParams.setCityCode(AccountInfoManager.getLoginInfoWithExitAction().getCityCode());
            pmDetailParams.setVinNumber(vinResult);
            // The login location is split at its first space: "Zhejiang Hangzhou" gives province
            // "Zhejiang" and city "Hangzhou", and with no space both names take the whole
            // location.
            int index = AccountInfoManager.getLoginInfoWithExitAction().getLocation().indexOf(" ");
            pmDetailParams.setCityName(index != -1 ? AccountInfoManager.getLoginInfoWithExitAction().getLocation().substring(index).trim()
                    : AccountInfoManager.getLoginInfoWithExitAction().getLocation());
            pmDetailParams.setProvinceName(index != -1 ? AccountInfoManager.getLoginInfoWithExitAction().getLocation().substring(0, index).trim()
                    : AccountInfoManager.getLoginInfoWithExitAction().getLocation());
            // The enterprise flag is true only when the channel equals "CHANNEL_DFC_ENTERPRISE".
            pmDetailParams.setEnterpriseEdition(TextUtils.equals(ChannelFactory.getInstance(context).getChannel(), "CHANNEL_DFC_ENTERPRISE"));

            // The parameters go to the shared Gson instance, and the resulting JSON becomes the
            // props value of the value-helper React Native route.
            Router.start(context, "dfc://open/reactnative?module=dfc_value_helper&props=" +
                    SingleInstanceUtils.getGsonInstance().toJson(pmDetailParams));
        } else {
            // An empty model list ends like a failed model response, on VinScanEmptyActivity.
            openVinScanEmpty(context, vinResult);
        }
    }

    private void openVinScanEmpty(Context context, String vinResult) {
        Intent intent = new Intent(context, VinScanEmptyActivity.class);
        // The VIN is passed on under the same "vinCode" key that VinConfirmActivity reads.
        intent.putExtra("vinCode", vinResult);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
