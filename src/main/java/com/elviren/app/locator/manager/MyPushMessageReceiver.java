/*
 * Receives callbacks from the Baidu push service library, where bind, unbind and every tag
 * callback only write a log line. onMessage and onNotificationArrived also parse the custom
 * content as JSON and read its "mykey" field without acting on it. A notification click is the one
 * event that changes the app: updateContent reads "messageType" from the custom content,
 * getIntentWithMessageType maps it to a screen, and once the session refresh reports success that
 * screen is started unless it is already the current activity.
 */
package com.elviren.app.locator.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyApplication;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;
import com.elviren.app.locator.settings.AlarmInfoListActivity;
import com.elviren.app.locator.settings.MessageActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 推送消息接收器
 */

public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = "MyPushMessageReceiver";

    /**
     * 绑定请求的结果回调。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Every argument is folded into one debug line so each bind result can be traced from the
        // log.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        L.d(  responseString);

        // An errorCode of 0 means the bind succeeded; any other code is only logged above.
        if (errorCode == 0) {
            // 绑定成功
            L.d(  "绑定成功");
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        L.d(  messageString);

        // 自定义内容的json串
        if (!TextUtils.isEmpty(customContentString)){
            // A malformed payload throws JSONException, which is printed and swallowed so the
            // receiver keeps running.
            try {
                JSONObject customJson = new JSONObject(customContentString);
                // isNull is true for a missing key as well as a JSON null, so getString is not
                // reached for an absent field and does not throw.
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        L.d(  notifyString);

        // 自定义内容的json串
        if (!TextUtils.isEmpty(customContentString)){
            // Parsed the same way as in onMessage, with parse errors printed and ignored.
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        L.d(  notifyString);
        // Navigation for the tapped notification is handled entirely in updateContent.
        updateContent(context, customContentString);

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param successTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        // Tag results are only logged; successTags and failTags are not acted on.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        L.d(  responseString);

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param successTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        L.d(  responseString);

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        L.d(  responseString);

    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        L.d(  responseString);

        // An errorCode of 0 means the unbind succeeded; other codes are only logged above.
        if (errorCode == 0) {
            // 解绑定成功
            L.d(  "解绑成功");
        }
    }

    /**
     * 刷新session后，按消息类型打开对应页面（当前页面已是该页面时不打开）
     * @param context 上下文
     * @param customContentString 自定义内容，为空或者json字符串
     */
    private void updateContent(Context context, String customContentString) {
        // A null or empty payload, or one without messageType, opens nothing.
        if (!TextUtils.isEmpty(customContentString)){
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("messageType")) {
                    // The intent is built before the refresh and may be null for an unknown type;
                    // the refresh still runs and the null is checked in the callback.
                    final Intent intent = getIntentWithMessageType(context, customJson.getString("messageType"));
                    // The page opens only inside onSuc, after the session refresh succeeds, so the
                    // new screen starts with a fresh session.
                    Utils.refreshSessionWithCallBack(new RequestCallBack<ApiModel<LoginApiModel>>() {
                        @Override
                        public void onSuc(Call<ApiModel<LoginApiModel>> call, ApiModel<LoginApiModel> response) {
                            super.onSuc(call, response);
                            L.d("session refreshed");
                            // Three checks must all pass: a known type, a tracked current
                            // activity, and a current activity of a different class. Example:
                            // tapping a userMessage notification while MessageActivity is showing
                            // system messages opens nothing, because only class names are compared
                            // and the extra is ignored.
                            if (intent != null && MyApplication.currentActivity() != null && !MyApplication.currentActivity().getClass().getName().equals(intent.getComponent().getClassName())) {
                                // Uses the receiver's context captured from the enclosing call,
                                // which is why each intent carries FLAG_ACTIVITY_NEW_TASK.
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据消息类型创建打开对应页面的Intent
     * @param context 上下文
     * @param messageType 消息类型
     * @return 对应的Intent，未知类型返回null
     */
    private Intent getIntentWithMessageType(Context context, String messageType) {
        // Matching is exact and case-sensitive; getString never returns null here, so equals is
        // safe to call.
        if (messageType.equals("alarmMessage")) {
            Intent intent = new Intent(context,AlarmInfoListActivity.class);
            // Starting an activity from a context that is not an Activity requires a new-task
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else if (messageType.equals("userMessage")) {
            Intent intent = new Intent(context,MessageActivity.class);
            // The extra tells MessageActivity which kind to show: 1 for user messages here, 0 for
            // system messages below.
            intent.putExtra("messageType",1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else if (messageType.equals("systemMessage")) {
            Intent intent = new Intent(context,MessageActivity.class);
            intent.putExtra("messageType",0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        // Any other messageType yields null, which updateContent treats as nothing to open.
        return null;
    }
}
