package com.lanvitor.fengche.sdk.mainmodule.network.api;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.PhoneParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The CRM's API (host "crm"). */
public interface CupidApi {

    /** Reports a call placed from the app. */
    @POST("crm/phoneRecords.json")
    Call<StandRespS<Object>> phoneRecords(@Body PhoneParams params);
}
