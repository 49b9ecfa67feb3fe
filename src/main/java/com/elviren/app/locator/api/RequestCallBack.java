/*
 * Handles Retrofit results for ApiModel bodies in one place and routes them to three hooks that
 * subclasses may override. onResponse and onFailure are final: an HTTP 200 is dispatched on the
 * body's result code, while other HTTP statuses and transport failures show a toast and call
 * onServiceFail with a null body. The default hooks log, clear the progress HUD and toast the
 * server message on failure; a login error asks the current BaseActivity to log in again.
 */
package com.elviren.app.locator.api;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyApplication;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.ApiModel;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallBack<T extends ApiModel> implements Callback<T>, RequestHandle<T> {
    /**
     * These are result codes carried inside the body, not HTTP status codes.
     */
    private static final int RESULT_OK = 10000;             // 成功
    private static final int RESULT_ERROR_LOGIN = 10001;    // 登录错误
    private static final int RESULT_ERROR_PERMISSION = 10002;    // 权限
    private static final int RESULT_ERROR_OTHER = 11000;    // 其他错误
    private static final int RESULT_ERROR_UNKNOWN = 10998;    // 未知错误

    @Override
    public final void onResponse(Call call, Response response) {

        // Only status 200 reads the body, and its code picks the hook: 10000 calls onSuc, 10001
        // calls onCookieExpired, and any other value, such as 11000, calls onServiceFail with the
        // body.
        if (response.code() == 200) {

            T body = (T) response.body();
            int resultCode = body.getCode();
            body.getMsg();

            L.d("====> " + body.toString());
            L.d("====> " + resultCode);

            switch (resultCode) {
                case RESULT_OK:
                    onSuc(call, body);
                    break;
                case RESULT_ERROR_LOGIN:
                    onCookieExpired();
                    break;
                default:
                    onServiceFail(call, body);
            }

        } else {
            L.d(response.message());
            UIUtils.showToastSafe(response.message());
            onServiceFail(call, null);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A null throwable calls no hook at all.
        if (t != null) {
            String message;
            // Timeouts show the localized request_timeout text; any other failure shows the
            // exception's own message.
            if (t instanceof SocketTimeoutException) {
                message = UIUtils.getString(R.string.request_timeout);
            } else {
                message = t.getLocalizedMessage();
            }
            t.printStackTrace();
            L.d(message);
            UIUtils.showToastSafe(message);
            onServiceFail(call, null);
        }
    }

    private void showSucPrompt() {
        L.d("request successful");
    }

    private void showServerFailPrompt() {
        L.d("Server request failed");
    }

    private void showFailPrompt() {
        L.d("request failed");
    }

    private void showUnknownError() {
        L.d("Unknown Error");
    }

    @Override
    public void onSuc(Call<T> call, T body) {
        //提示相关信息
        showSucPrompt();
        // A subclass that overrides onSuc without calling super leaves the HUD showing.
        UIUtils.setShowingHud(null);
    }

    @Override
    public void onServiceFail(Call<T> call, T body) {
        //提示服务器返回错误异常
        showFailPrompt();
        // With a null body the message passed on is the empty string.
        doFail(body == null ? "" : body.getMsg());
    }

    private void doFail(String message) {
        UIUtils.setShowingHud(null);
        UIUtils.showToastSafe(message);
    }

    @Override
    public void onCookieExpired() {
        //判断当前application的curActivity是否属于BaseActivity的子类
        if (MyApplication.currentActivity() != null && MyApplication.currentActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) MyApplication.currentActivity();
            if (activity != null) {
                activity.relogin();
            }
        }
    }
}
