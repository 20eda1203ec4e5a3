package com.lanvitor.fengche.api.carlib;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.car.model.assess.CarLibCarModelData;
import com.lanvitor.fengche.lib.car.model.assess.Store;
import com.lanvitor.fengche.model.carlib.AssessOrRecordCarSave;
import com.lanvitor.fengche.model.findcar.CarWithTotal;
import com.lanvitor.fengche.model.findcar.DefaultConatctModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The car library's calls on the erp host. */
public interface CarLibErpApi {

    /** The signed-in user's store. */
    @GET("carlib/currentShop.json")
    Call<StandRespS<Store>> recordCarGetCurrentShop();

    /** The signed-in store's cars with this VIN. */
    @GET("carlib/carsByVin.json")
    Call<StandRespS<CarWithTotal>> recordCarLoadCarInfo(@Query("vin") String vin, @Query("key") String key);

    /** The models that match this VIN. */
    @GET("carlib/modelsByVin.json")
    Call<StandRespS<CarLibCarModelData>> getModelsByVin(@Query("vin") String vin);

    /** Saves the recorded car. */
    @POST("carlib/saveCarInfo.json")
    Call<StandRespS<AssessOrRecordCarSave>> saveCarInfo(@Body String carId);

    /** The store's default wholesale contact (null when it has none). */
    @GET("carlib/defaultWholesaleContact.json")
    Call<StandRespS<DefaultConatctModel>> getDefaultWholesaleContact(@Query("source") String source, @Query("store") String store);
}
