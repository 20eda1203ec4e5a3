/*
 * Declares the contract service call that fetches, for one order number, whether its electronic
 * contract can be signed, wrapped in a StandRespS.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary.api;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.sdk.fcorderlibrary.model.SignCondition;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The electronic contract service (host "eContract"). */
public interface ContractInterface {

    /**
     * orderSn is sent as the query parameter of the same name, and the Call does nothing until it
     * is executed or enqueued.
     */
    @GET("econtract/signCondition.json")
    Call<StandRespS<SignCondition>> signContractConditionForOrder(@Query("orderSn") String orderSn);
}
