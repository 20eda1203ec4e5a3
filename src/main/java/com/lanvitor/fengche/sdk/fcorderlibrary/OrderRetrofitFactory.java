/*
 * Builds a Retrofit client for the contract service from the host configured under "eContract",
 * with RxJava call adapters.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary;

import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class OrderRetrofitFactory {

    /** Retrofit on the "eContract" host. */
    public static Retrofit getEContractInstance() {
        // The host is looked up from the host map on each call rather than stored in this class.
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(
                HostEnvContext.getInstance().getHostMap().get("eContract"), RxJavaCallAdapterFactory.create());
    }
}
