/*
 * Builds or reuses the Retrofit client for the "erp" host, with RxJava call adapters.
 */
package com.lanvitor.fengche.basiclibrary.retrofit;

import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitFactory {

    /** Retrofit on the "erp" host. */
    public static Retrofit getErpInstance() {
        // The host is read on each call, so a changed map reaches new clients; without an "erp"
        // entry the url is null and this throws a NullPointerException.
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(
                HostEnvContext.getInstance().getHostMap().get("erp"), RxJavaCallAdapterFactory.create());
    }
}
