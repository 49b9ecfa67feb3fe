package com.elviren.app.locator.api;

import retrofit2.Call;

/**
 * The three outcomes of a Service call that RequestCallBack dispatches to.
 */
public interface RequestHandle<T> {
    void onSuc(Call<T> call, T body);

    void onServiceFail(Call<T> call, T body);

    void onCookieExpired();
}
