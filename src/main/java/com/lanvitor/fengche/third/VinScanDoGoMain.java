/*
 * Handles a scanned VIN or QR code. VinScanDoGoMain is registered with ScanGuySDK as the VIN
 * operator and routes a VIN first to existing cars, then to catalogue models, then to an
 * empty-result screen. A car lookup that fails or finds nothing falls through to the model lookup.
 * There, one model opens the React Native price library with parameters built from that model and
 * the login info, several open brand confirmation, and none opens VinScanEmptyActivity. The nested
 * VinScan launches the scanner and, for a VIN, registers a fresh operator before opening the
 * confirm screen.
 */
package com.lanvitor.fengche.third;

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
import com.lanvitor.android.sdk.scanguy.ScanGuySDK;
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
import com.lanvitor.fengche.sdk.mainmodule.cons.BasicPermission;
import com.lanvitor.fengche.third.scan.QRCodeHandler;
import com.lanvitor.fengche.third.scan.QRCodeScannedOperator;
import com.lanvitor.fengche.third.scan.VinConfirmActivity;
import com.lanvitor.fengche.third.scan.VinScannedOperator;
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
 * Most navigation paths cast context to Activity and finish it, so callers must pass the scan
 * Activity.
 */
public class VinScanDoGoMain implements ScanGuySDK.IVinScanOperator {

    //车辆库erpApi
    private CarLibErpApi erpApi = RetrofitFactory.getErpInstance()
        .create(CarLibErpApi.class);

    /**
     * Queries existing cars with a null key. Null data, a server error and a transport failure
     * each fall back to the model lookup, so no error stops the user at this step.
     */
    @Override
    public void getCarsByVin(final Context context, final String vinCode) {
        erpApi.recordCarLoadCarInfo(vinCode, null)
            .enqueue(new Callback<StandRespS<CarWithTotal>>() {
                @Override
                public void onResponse(Call<StandRespS<CarWithTotal>> call, Response<StandRespS<CarWithTotal>> response) {
                    ResponseError error = StandRespS.parseResponse(response);
                    if (error == null && response.body().getData() != null) {
                        handleCarList(context, response.body().getData(), vinCode);
                    } else {
                        // 如果查询系列车型异常，则统一过程忽略该异常
                        getModelsByVin(context, vinCode);
                    }
                }

                @Override
                public void onFailure(Call<StandRespS<CarWithTotal>> call, Throwable t) {
                    // 如果查询系列车型异常，则统一过程忽略该异常
                    getModelsByVin(context, vinCode);
                }
            });
    }

    /**
     * Forwards a non-empty VIN to React Native as vinScanResultEvent under the key vinResult. A
     * null or empty VIN sends nothing, and any exception is reported to Bugtags instead of being
     * thrown.
     */
    @Override
    public void goMaintenance(String vinCode) {
        try {
            if (!TextUtils.isEmpty(vinCode)) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("vinResult", vinCode);
                RNManager.getInstance().postEvent("vinScanResultEvent", writableMap);
            }
        } catch (Exception e) {
            Bugtags.sendException(e);
        }
    }

    /**
     * Passes the tracking point name unchanged to FengCheAppUtil.
     */
    @Override
    public void addBury(String methodName) {
        FengCheAppUtil.addBury(methodName);
    }

    /**
     * Also reached from handleCarList when no cars match. Null data or a server error opens the
     * empty screen, while a transport failure finishes the screen and shows the common network
     * error.
     */
    public void getModelsByVin(final Context context, final String vinCode) {
        erpApi.getModelsByVin(vinCode).enqueue(new Callback<StandRespS<CarLibCarModelData>>() {
            @Override
            public void onResponse(Call<StandRespS<CarLibCarModelData>> call, Response<StandRespS<CarLibCarModelData>> response) {
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null && response.body().getData() != null) {
                    handleModelData(context, response.body().getData(), vinCode);
                } else {
                    openVinEmptyScreen(context, vinCode);
                }
            }

            @Override
            public void onFailure(Call<StandRespS<CarLibCarModelData>> call, Throwable t) {
                ((Activity) context).finish();
                ErrorHandler.commonError(context, ResponseError.networkError());
            }
        });
    }


    /**
     * Branches on getTotalNum rather than on the item list. More than one car opens the record
     * list titled as a scan result; exactly one opens the first item's detail page; zero falls
     * back to the model lookup.
     */
    private void handleCarList(Context context, CarWithTotal carInfo, String vin) {

        ArrayList<Car> carArrayList = new ArrayList<>();
        //将车辆信息存起来
        carArrayList.addAll(carInfo.getItems());

        if (carInfo.getTotalNum() > 1) {
            Intent intent = new Intent(context, AppraiserRecordActivity.class);
            intent.putParcelableArrayListExtra("CAR_LIST", carArrayList);
            intent.putExtra("ACTIVITY_TITLE", context.getString(R.string.title_activity_vin_scan_result));
            intent.putExtra("USER_TIPS", context.getString(R.string.matched_cars));
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (carInfo.getTotalNum() == 1) {
            ProtocolJumpUtil.toDfcCarDetail(context, carArrayList.get(0).getId());
            ((Activity) context).finish();
        } else {
            getModelsByVin(context, vin);
        }
    }

    private void handleModelData(Context context, CarLibCarModelData data, String vin) {
        List<CarLibCarModelVO> list = data.getList();
        // Several models open brand confirmation with "1" and "SCAN" and an empty callback, so the
        // chosen model is not handled here.
        if (list.size() > 1) {
            List<String> thirdModelCodes = new ArrayList<>();
            for (CarLibCarModelVO modelVO : list) {
                thirdModelCodes.add(modelVO.getModel());
            }
            ProtocolJumpUtil.toRnBrandConfirm(context, vin, "1", "SCAN", new com.lanvitor.android.router.core.Callback() {
                @Override
                public void onResult(Map<String, Object> map) {

                }
            });
        } else if (list.size() == 1) {
            // The single model is copied into PMDetailParams along with the user's province and
            // city codes and the scanned VIN.
            CarLibCarModelVO model = list.get(0);
            PMDetailParams params = new PMDetailParams();
            params.setBrandCode(model.getBrand());
            params.setSeriesCode(model.getSeries());
            params.setModelCode(model.getModel());
            params.setModelName(model.getModelName());
            params.setProvinceCode(AccountInfoManager.getLoginInfoWithExitAction().getProvinceCode());
            params.setCityCode(AccountInfoManager.getLoginInfoWithExitAction().getCityCode());
            params.setVinNumber(vin);

            // Splits the login location at its first space: "A B" gives province "A" and city "B".
            // With no space, the whole location is used for both names.
            int index = AccountInfoManager.getLoginInfoWithExitAction().getLocation().indexOf(" ");
            params.setCityName(index != -1 ? AccountInfoManager.getLoginInfoWithExitAction().getLocation()
                .substring(index).trim() : AccountInfoManager.getLoginInfoWithExitAction().getLocation());

            params.setProvinceName(index != -1 ? AccountInfoManager.getLoginInfoWithExitAction().getLocation()
                .substring(0, index).trim() : AccountInfoManager.getLoginInfoWithExitAction().getLocation());

            //判断是否是企业版用户
            String channel = ChannelFactory.getInstance(context).getChannel();
            // Enterprise edition is set only when the channel equals CHANNEL_DFC_ENTERPRISE. The
            // params are then serialized to JSON as the props of the value-helper module.
            params.setEnterpriseEdition(TextUtils.equals(channel, "CHANNEL_DFC_ENTERPRISE"));

            //开始进入价格库
            Router.start(context, "dfc://open/reactnative?module=dfc_value_helper&props="
                + SingleInstanceUtils.getGsonInstance().toJson(params));
        } else {
            openVinEmptyScreen(context, vin);
        }
    }

    /**
     * Opens the no-result screen for this VIN and closes the current one.
     */
    private void openVinEmptyScreen(Context context, String vinCode) {
        Intent intent = new Intent(context, VinScanEmptyActivity.class);
        intent.putExtra("vinCode", vinCode);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Launches the scanner with the QR plug always enabled and the VIN plug added only with the
     * SHIELD-SALES permission. The result is dispatched on the reported plug name, and results
     * without one are ignored.
     */
    public static class VinScan {
        public static void vinScanClicked(final Context context, ScanGuySDK.IScanOperator
            sdkDataImpl) {
            StringBuilder uri = new StringBuilder();
            uri.append("dfc://open/Kirin?plug[]=QRCode");
            //判断是否有VIN权限
            if (BasicPermission.hasPermission("SHIELD-SALES")) {
                uri.append("&plug[]=VIN");
            }

            Router.parse(uri.toString())
                .call(context, new com.lanvitor.android.router.core.Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultMap) {
                        if (resultMap.containsKey("plug")) {
                            String plug = null;
                            if (resultMap.get("plug") != null) {
                                plug = (String) resultMap.get("plug");
                            }
                            Map data = (Map) resultMap.get("data");
                            // QR results go to a QRCodeHandler wired with QR and VIN operators,
                            // which parses the scanned string.
                            if (plug.equals("QRCode")) {
                                String strCode = (String) data.get("qrcodeResult");
                                QRCodeHandler qrCodeHandler = new QRCodeHandler((Activity) context);
                                qrCodeHandler.setQRCodeScannedOperator(new QRCodeScannedOperator((Activity) context))
                                    .setVinScannedOperator(new VinScannedOperator())
                                    .parseCode(strCode);
                            } else if (plug.equals("VIN")) {
                                String vincode = (String) data.get("VINResult");
                                String imageUrl = (String) data.get("imagePath");
                                // Registers a new VinScanDoGoMain on the SDK before the confirm
                                // screen opens, so the SDK holds this operator when the VIN is
                                // confirmed.
                                ScanGuySDK.getInstance(context).setIVinScanOperator(new VinScanDoGoMain());
                                VinConfirmActivity.startConfirmActivity((Activity) context, "scan", vincode, imageUrl);
                            }
                        }
                    }
                });
        }
    }

}
