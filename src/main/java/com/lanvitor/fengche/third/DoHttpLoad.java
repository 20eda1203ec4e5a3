/*
 * Connects the car-library record and assessment screens to the scanner router and the ERP service
 * by implementing both listener interfaces those screens call. A scan goes through a router URI.
 * Its result map is reshaped into a RecognizeModel and passed to the ScanLicenceManager listener.
 * A VIN lookup first asks the server for existing cars with that VIN and offers to list them. If
 * none come back, or the user cancels, it loads matching models: one match fills the
 * RecordCarActivity directly, and several open a brand-confirm flow whose result is posted on
 * EventBus. Saving, store lookup and default-contact lookup are asynchronous Retrofit calls that
 * report to caller-supplied listeners, and all of them share one erpApi instance.
 */
package com.lanvitor.fengche.third;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.fengche.FengCheAppLike;
import com.lanvitor.fengche.R;
import com.lanvitor.fengche.android.sdk.scanlicence.ScanLicenceManager;
import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.api.carlib.CarLibErpApi;
import com.lanvitor.fengche.basiclibrary.retrofit.RetrofitFactory;
import com.lanvitor.fengche.basiclibrary.utils.account.AccountInfoManager;
import com.lanvitor.fengche.basiclibrary.utils.verify.StringsUtil;
import com.lanvitor.fengche.fcwebviewlibrary.FCWebView;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.widget.CommonPromptWindow;
import com.lanvitor.fengche.lib.car.event.CarlibBrandConfirmEvent;
import com.lanvitor.fengche.lib.car.interfaces.OnHttpCallbackListener;
import com.lanvitor.fengche.lib.car.model.assess.CarLibCarModelData;
import com.lanvitor.fengche.lib.car.model.assess.CarLibCarModelVO;
import com.lanvitor.fengche.lib.car.model.assess.Store;
import com.lanvitor.fengche.lib.car.presenter.CreateAssessHelper;
import com.lanvitor.fengche.lib.car.view.CarLibRecordCarLoadOrShowListener;
import com.lanvitor.fengche.lib.car.view.RecordCarActivity;
import com.lanvitor.fengche.model.Car;
import com.lanvitor.fengche.model.carlib.AssessOrRecordCarSave;
import com.lanvitor.fengche.model.findcar.CarWithTotal;
import com.lanvitor.fengche.model.findcar.DefaultConatctModel;
import com.lanvitor.fengche.sdk.mainmodule.cons.BasicPermission;
import com.lanvitor.fengche.ui.activity.workbench.appraiser.AppraiserRecordActivity;
import com.lanvitor.fengche.util.navigator.ProtocolJumpUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Stateless apart from erpApi, so each callback depends only on the arguments passed to the method
 * that enqueued it.
 */
public class DoHttpLoad implements CreateAssessHelper.CarLibCreateAssessJumpListener, CarLibRecordCarLoadOrShowListener {

    /**
     * Built once per instance from the shared ERP Retrofit client, and every request in this class
     * is sent through it.
     */
    private CarLibErpApi erpApi = RetrofitFactory.getErpInstance().create(CarLibErpApi.class);

    /**
     * Builds a scanner router URI that always enables the driving-licence plug and adds the VIN
     * plug only when the user holds the SHIELD-SALES permission. The result is then dispatched on
     * the plug name the scanner reports back.
     */
    @Override
    public void go2ScanFromAssess(final Context context) {
        StringBuilder uri = new StringBuilder();
        uri.append("dfc://open/Kirin?plug[]=drivingLicense&drivingLicense[resultProtocol]=dfc://open/kiriDrivingLicenseResult");
        //判断是否有VIN权限
        if (BasicPermission.hasPermission("SHIELD-SALES")) {
            uri.append("&plug[]=VIN&VIN[resultProtocol]=dfc://open/kirinVINResult");
        }
        try {
            Router.parse(uri.toString())
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultMap) {
                        // Result maps without a plug key are ignored, so nothing is forwarded for
                        // them.
                        if (resultMap.containsKey("plug")) {
                            String plug = null;
                            if (resultMap.get("plug") != null) {
                                plug = (String) resultMap.get("plug");
                            }
                            // data holds the raw recognizer fields for whichever plug fired.
                            Map data = (Map) resultMap.get("data");
                            Gson gson = new Gson();
                            if (plug.equals("drivingLicense")) {
                                // Wraps the raw fields under ocrResult and puts that wrapper back
                                // as data, so the map has the data.ocrResult shape RecognizeModel
                                // is read from. The JSON round trip then turns the loose map into
                                // the model.
                                Map dataType = new HashMap();
                                dataType.put("ocrResult", data);
                                resultMap.put("data", dataType);
                                RecognizeModel model = gson.fromJson(gson.toJson(resultMap), RecognizeModel.class);
                                if (model == null) {
                                    return;
                                }
                                //local
                                model.setLocalPhotoPath((String) data.get("imageUrl"));
                                //remote
                                model.setRemoteUri((String) data.get("imageUrl"));
                                // The same imageUrl value serves as both the local photo path and
                                // the remote URI set above. The model is then marked as
                                // successful.
                                model.setSuccess(true);
                                // The next step runs only if a listener is registered with
                                // ScanLicenceManager; otherwise the recognized model is dropped.
                                if (ScanLicenceManager.getModelConnectListener() != null) {
                                    ScanLicenceManager.getModelConnectListener()
                                        .goRecognizeNextStep(context, model);
                                }

                            } else if (plug.equals("VIN")) {
                                String vincode = (String) data.get("VINResult");
                                String imageUrl = (String) data.get("imagePath");

                                // Only the recognized VIN string goes forward. It is nested as
                                // data.ocrResult.vehicleVinNumber, so the VIN path hands the
                                // listener the same model type as the licence path.
                                JsonObject ocrResult = new JsonObject();
                                ocrResult.addProperty("vehicleVinNumber", vincode);
                                JsonObject ocrData = new JsonObject();
                                ocrData.add("ocrResult", ocrResult);
                                JsonObject root = new JsonObject();
                                root.add("data", ocrData);
                                RecognizeModel model = gson.fromJson(root, RecognizeModel.class);
                                if (ScanLicenceManager.getModelConnectListener() != null) {
                                    ScanLicenceManager.getModelConnectListener().goRecognizeNextStep(context, model);
                                }
                            }
                        }
                    }
                });
        } catch (Exception e) {
            // Any exception thrown while parsing or calling the router URI is printed and
            // swallowed, and the caller gets no result.
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for existing cars matching this VIN and key. keepSaleCarInfo works as an
     * out-parameter: when non-null and non-empty, its first slot receives the on-sale flag from
     * the response. If at least one car comes back, a prompt is shown centred over view; otherwise
     * the flow goes straight to loadModelsByVin.
     */
    @Override
    public void recordCarLoadCarInfo(final Context context, final String vin, String key, final boolean[] keepSaleCarInfo,
                                     final View view) {
        erpApi.recordCarLoadCarInfo(vin, key).enqueue(new retrofit2.Callback<StandRespS<CarWithTotal>>() {
            @Override
            public void onResponse(Call<StandRespS<CarWithTotal>> call,
                                   Response<StandRespS<CarWithTotal>> response) {
                // parseResponse returns null for a successful response. A server error is dropped
                // here with no feedback, and only transport failures toast.
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    final List<Car> list = response.body().getData().getItems();
                    if (keepSaleCarInfo != null && keepSaleCarInfo.length > 0) {
                        keepSaleCarInfo[0] = response.body().getData().isIfHasOnSaleCar();
                    }
                    if (list.size() >= 1) {
                        final CommonPromptWindow window = new CommonPromptWindow(context);
                        window.setTitle("提示");
                        window.setContinueText(R.string.check);
                        boolean ifHasOnSaleCar = response.body().getData().isIfHasOnSaleCar();
                        // The prompt text depends on the on-sale flag. An on-sale car gets a fixed
                        // message; otherwise the car count fills assess_record_by_vin_car, so two
                        // matched cars format the template with 2.
                        window.setContent(ifHasOnSaleCar ? "该VIN码已是本店在售车辆" : String.format(context.getString(R.string.assess_record_by_vin_car),
                                list.size()));
                        window.showCenter(view);
                        // Cancel dismisses the prompt and continues to the model lookup. Confirm
                        // opens AppraiserRecordActivity with the matched cars and the same count
                        // message as its tips.
                        window.setOnResultListener(new CommonPromptWindow.OnResult() {
                            @Override
                            public void onCancel() {
                                window.dismiss();
                                loadModelsByVin(context, vin);
                            }

                            @Override
                            public void onConfirm() {
                                // Copied into an ArrayList because putParcelableArrayListExtra
                                // requires that type.
                                ArrayList<Car> carArrayList = new ArrayList<>(list.size());
                                carArrayList.addAll(list);
                                Intent intent = new Intent(context, AppraiserRecordActivity.class);
                                intent.putExtra("ACTIVITY_TITLE", "车辆记录");
                                intent.putExtra("USER_TIPS", String.format(context.getString(R.string.assess_record_by_vin_car), list.size()));
                                intent.putParcelableArrayListExtra("CAR_LIST", carArrayList);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        loadModelsByVin(context, vin);
                    }
                }
            }

            @Override
            public void onFailure(Call<StandRespS<CarWithTotal>> call, Throwable t) {
                // Transport failures only toast a network error message, and the model lookup is
                // not attempted.
                FengCheAppLike.toast("网络错误");
            }
        });
    }

    /**
     * Shows a loading dialog while the VIN model lookup runs and dismisses it on both the response
     * and failure paths. With exactly one model, context is cast to RecordCarActivity, so callers
     * reaching that branch must pass one.
     */
    private void loadModelsByVin(final Context context, final String vin) {
        final SCLoadingDialog loadingDialog = new SCLoadingDialog(context);
        loadingDialog.show();
        erpApi.getModelsByVin(vin).enqueue(new retrofit2.Callback<StandRespS<CarLibCarModelData>>() {
            @Override
            public void onResponse(Call<StandRespS<CarLibCarModelData>> call,
                                   Response<StandRespS<CarLibCarModelData>> response) {
                loadingDialog.dismiss();
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    CarLibCarModelData data = response.body().getData();
                    // A null data object, a null list and an empty list all toast the same
                    // error_vin_match message.
                    if (data == null) {
                        FengCheAppLike.toast(context.getString(R.string.error_vin_match));
                        return;
                    }
                    List<CarLibCarModelVO> list = data.getList();
                    if (list == null || list.size() == 0) {
                        FengCheAppLike.toast(context.getString(R.string.error_vin_match));
                    } else if (list.size() == 1) {
                        ((RecordCarActivity) context).setCarInfo(list.get(0));
                    } else {
                        // Joins the model codes with semicolons and no trailing separator; models
                        // A, B and C give "A;B;C".
                        StringBuilder thirdModelCodes = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            if (i != list.size() - 1) {
                                thirdModelCodes.append(list.get(i).getModel() + ";");
                            } else {
                                thirdModelCodes.append(list.get(i).getModel());
                            }
                        }
                        // Opens the brand-confirm screen for this VIN with the arguments "2" and
                        // "FC". Its result map is converted and posted on the default EventBus
                        // instead of being returned, so subscribers to CarlibBrandConfirmEvent
                        // receive the chosen brand, series and model. A null result map posts
                        // nothing.
                        ProtocolJumpUtil.toRnBrandConfirm(context, vin, "2", "FC", new Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                if (map != null) {
                                    CarlibBrandConfirmEvent event = toBrandConfirmEvent(map);
                                    EventBus.getDefault().post(event);
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<StandRespS<CarLibCarModelData>> call, Throwable t) {
                FengCheAppLike.toast("网络错误");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Saves the car by id and then decides how the calling screen closes. The editcar_finish local
     * broadcast is sent before the error check, so it fires for every HTTP response, successful or
     * not. context is cast to Activity throughout, so it must be one.
     */
    @Override
    public void recordCarSubmitCarInfo(final Context context, String carId, final int type, final int callbackId,
                                       final OnHttpCallbackListener
                                           listener) {
        erpApi.saveCarInfo(carId).enqueue(new retrofit2.Callback<StandRespS<AssessOrRecordCarSave>>() {
            @Override
            public void onResponse(Call<StandRespS<AssessOrRecordCarSave>> call,
                                   Response<StandRespS<AssessOrRecordCarSave>> response) {
                ResponseError error = StandRespS.parseResponse(response);
                Intent localIntent = new Intent();
                localIntent.setAction("editcar_finish");
                LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
                if (error == null) {
                    // Type 3 finishes the screen at once; the listener is not called and no dialog
                    // follows.
                    if (type == 3) {
                        ((Activity) context).finish();
                        return;
                    }
                    final AssessOrRecordCarSave data = response.body().getData();
                    // The listener receives Boolean true only when jiaXuanUpShelfCarInfoVerifyFlag
                    // is false and the code is 9401. Any other success, including null data,
                    // passes a plain Object.
                    if (data != null && !data.jiaXuanUpShelfCarInfoVerifyFlag && data
                        .code == 9401) {
                        listener.onSuccess(new Boolean(true));
                    } else {
                        listener.onSuccess(new Object());
                    }
                    if (data != null) {
                        // A car marked for up-shelf gets a confirm dialog when the user also has
                        // ACCREDIT-CAR-BASIC. Otherwise the 9401 case shows the server message,
                        // and the remaining cases close the screen directly.
                        if (data.isUpShelf() && FengCheAppLike.hasPermission("ACCREDIT-CAR-BASIC")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage("保存成功，是否上架车辆？").setNegativeButton("暂不上架", new DialogInterface
                                .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Activity) context).finish();
                                    dialog.dismiss();
                                    // After declining, type 1 answers the router callback
                                    // registered under callbackId with an empty map; any other
                                    // type opens the saved car's detail page.
                                    if (type == 1) {
                                        Router.invokeCallback(callbackId, new HashMap<String, String>());
                                    } else {
                                        ProtocolJumpUtil.toDfcCarDetail(context, data.getCarId());
                                    }
                                }
                            }).setPositiveButton("上架", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Accepting opens the up-shelf URL from the response in the
                                    // web container activity and then finishes the screen.
                                    Intent intent = new Intent(context, FCWebView.getSCCTowerActivity());
                                    intent.putExtra("url", data.getUpShelfUrl());
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            }).create();
                            // The dialog is shown only if the screen is not already finishing.
                            // Button colors are set after show() because AlertDialog creates its
                            // buttons only once it is shown.
                            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            } else {
                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0378FF"));
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0378FF"));
                            }
                        } else {
                            if (!data.jiaXuanUpShelfCarInfoVerifyFlag && data
                                .code == 9401) {
                                // Shows the server message from data.msg with a single button that
                                // finishes the screen.
                                SCDialog dialog = new SCDialog(context);
                                dialog.withContent(data.msg).withCenterButton("确定", new OnButtonClickListener() {
                                    @Override
                                    public void onButtonClick() {
                                        ((Activity) context).finish();
                                    }
                                }).show();
                            } else {
                                // Type 2 returns RESULT_OK to the starting screen with success set
                                // to "1". Other types finish and then, as in the decline branch,
                                // answer callbackId for type 1 or open the car detail page.
                                if (type == 2) {
                                    Intent intent = new Intent();
                                    intent.putExtra("success", "1");
                                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                                    ((Activity) context).finish();
                                } else {
                                    ((Activity) context).finish();
                                    if (type == 1) {
                                        Router.invokeCallback(callbackId, new HashMap<String, String>());
                                    } else {
                                        ProtocolJumpUtil.toDfcCarDetail(context, data.getCarId());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A server error passes the message, and the code as a string, to the
                    // listener, and the screen stays open.
                    listener.onFaild(error.serveErrorMsg, error.serveErrorCode + "");
                }
            }

            @Override
            public void onFailure(Call<StandRespS<AssessOrRecordCarSave>> call, Throwable t) {
                // Transport failures report ResponseError.NETWORK_ERROR as the code string.
                listener.onFaild("网络错误", ResponseError.NETWORK_ERROR + "");
            }
        });
    }

    /**
     * Fetches the current store and passes the response data to onSuccess unchanged, even if it is
     * null. Server errors and transport failures both go to onFaild.
     */
    @Override
    public void recordCarGetCurrentShop(Context context, final OnHttpCallbackListener listener) {
        erpApi.recordCarGetCurrentShop().enqueue(new retrofit2.Callback<StandRespS<Store>>() {
            @Override
            public void onResponse(Call<StandRespS<Store>> call,
                                   Response<StandRespS<Store>> response) {
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    Store store = response.body().getData();
                    listener.onSuccess(store);
                } else {
                    listener.onFaild(error.serveErrorMsg, error.serveErrorCode + "");
                }
            }

            @Override
            public void onFailure(Call<StandRespS<Store>> call, Throwable t) {
                listener.onFaild("网络错误", ResponseError.NETWORK_ERROR + "");
            }
        });
    }

    /**
     * Looks up the default wholesale contact for the logged-in user's store, with the source tag
     * app_entering. Every outcome calls onSuccess: a missing model, a server error or a transport
     * failure each yield two empty strings, so the caller never sees a failure.
     */
    @Override
    public void getDefaultWholesaleContact(final RecordCarActivity.GetDefaultWholesaleContact callback) {
        erpApi.getDefaultWholesaleContact("app_entering", AccountInfoManager.getLoginInfoWithExitAction().getStore())
            .enqueue(new retrofit2.Callback<StandRespS<DefaultConatctModel>>() {
                @Override
                public void onResponse(Call<StandRespS<DefaultConatctModel>> call, Response<StandRespS<DefaultConatctModel>> response) {
                    ResponseError error = StandRespS.parseResponse(response);
                    DefaultConatctModel model = error == null ? response.body().getData() : null;
                    if (error == null && model != null) {
                        callback.onSuccess(model.getNickname(), model.getPhone());
                    } else {
                        callback.onSuccess("", "");
                    }
                }

                @Override
                public void onFailure(Call<StandRespS<DefaultConatctModel>> call, Throwable t) {
                    callback.onSuccess("", "");
                }
            });

    }

    /**
     * Copies the brand-confirm result map into the event field by field through
     * StringsUtil.objectToString. The map key plateTime becomes the first license plate date.
     */
    private CarlibBrandConfirmEvent toBrandConfirmEvent(Map<String, Object> map) {
        CarlibBrandConfirmEvent event = new CarlibBrandConfirmEvent();
        event.setBrandCode(StringsUtil.objectToString(map.get("brandCode")));
        event.setBrandName(StringsUtil.objectToString(map.get("brandName")));
        event.setSeriesCode(StringsUtil.objectToString(map.get("seriesCode")));
        event.setSeriesName(StringsUtil.objectToString(map.get("seriesName")));
        event.setModelCode(StringsUtil.objectToString(map.get("modelCode")));
        event.setModelName(StringsUtil.objectToString(map.get("modelName")));
        event.setFirstLicensePlateDate(StringsUtil.objectToString(map.get("plateTime")));
        return event;
    }
}
