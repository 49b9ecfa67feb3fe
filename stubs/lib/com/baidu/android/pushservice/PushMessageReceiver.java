// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushMessageReceiver: the
// broadcasts of the push service (PushManager's results, arrived and clicked notifications,
// pass-through messages) are handed to the app's callbacks.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Register the subclass in the manifest for the ACTION_* broadcasts. A notification broadcast
 * carries "title", "description" and "customContent" (null or a JSON string), a message
 * "message" and "customContent".
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";
    public static final String ACTION_SET_TAGS = "com.baidu.android.pushservice.action.SET_TAGS";
    public static final String ACTION_DEL_TAGS = "com.baidu.android.pushservice.action.DEL_TAGS";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.android.pushservice.action.NOTIFICATION_CLICKED";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        String custom = intent.getStringExtra("customContent");
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        List<String> tags = intent.getStringArrayListExtra("tags");
        List<String> failTags = intent.hasExtra("failTags") ? intent.getStringArrayListExtra("failTags") : new ArrayList<String>();
        // No action here reaches onListTags or onUnbind, which the SDK calls with the results of
        // listing tags and of unbinding.
        switch (action) {
            case ACTION_BIND:
                // This stub always reports errorCode 0 and an empty requestId for bind and
                // set-tags, whereas the SDK passes the result code and request id of the call.
                onBind(context, 0, intent.getStringExtra("appid"), intent.getStringExtra("userId"),
                        intent.getStringExtra("channelId"), "");
                break;
            case ACTION_SET_TAGS:
                onSetTags(context, 0, tags, failTags, "");
                break;
            case ACTION_DEL_TAGS:
                onDelTags(context, failTags.isEmpty() ? 0 : 1, tags, failTags, "");
                break;
            case ACTION_MESSAGE:
                onMessage(context, intent.getStringExtra("message"), custom);
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, title, description, custom);
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationClicked(context, title, description, custom);
                break;
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);
}
