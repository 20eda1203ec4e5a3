package com.lanvitor.fengche.api.carlib;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.car.model.assess.Store;

import retrofit2.Call;
import retrofit2.http.GET;

/** The car library's calls on the erp host. */
public interface CarLibErpApi {

    /** The signed-in user's store. */
    @GET("carlib/currentShop.json")
    Call<StandRespS<Store>> recordCarGetCurrentShop();
}
