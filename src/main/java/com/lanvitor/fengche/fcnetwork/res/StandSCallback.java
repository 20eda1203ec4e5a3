/*
 * Turns Retrofit's two callback paths into onSuccess with the unwrapped data, or onFailed with a
 * ResponseError.
 */
package com.lanvitor.fengche.fcnetwork.res;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Retrofit callback that unwraps the {code, msg, data} envelope. */
public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ResponseError error);

    @Override
    public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {
        // This is null only for an HTTP success whose body has code 0, so body() is non-null
        // below; the data itself may still be null.
        ResponseError error = StandRespS.parseResponse(response);
        if (error == null) {
            onSuccess(response.body().getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandRespS<T>> call, Throwable t) {
        onFailed(com.lanvitor.fengche.lib.base.retrofit.ResponseError.networkError(t));
    }
}
