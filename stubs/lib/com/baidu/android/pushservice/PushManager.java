// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager (the push
// service is a host these machines lack): binding and tags are kept on the phone, and each
// result goes to the app's PushMessageReceiver as the service would send it.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the push work and sets or deletes the tags the pushes are addressed to.
 */
public class PushManager {
    private static final String PREFS = "pushservice";
    private static final String TAGS = "tags";

    /** Binds the app under its api key; the receiver gets onBind with error code 0. */
    public static void startWork(Context context, int loginType, String apiKey) {
        String userId = String.valueOf(Math.abs(apiKey.hashCode()));
        send(context, PushMessageReceiver.ACTION_BIND, new Intent()
                .putExtra("appid", apiKey).putExtra("userId", userId)
                .putExtra("channelId", context.getPackageName()));
    }

    public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder builder) {
    }

    /** Adds the tags; the receiver gets onSetTags with all of them set. */
    public static void setTags(Context context, List<String> tags) {
        Set<String> stored = tags(context);
        stored.addAll(tags);
        store(context, stored);
        send(context, PushMessageReceiver.ACTION_SET_TAGS, new Intent().putStringArrayListExtra("tags", new ArrayList<>(tags)));
    }

    /** Deletes the tags; the receiver gets onDelTags, with the tags that were not set as failed. */
    public static void delTags(Context context, List<String> tags) {
        Set<String> stored = tags(context);
        ArrayList<String> done = new ArrayList<>();
        for (String tag : tags) {
            if (stored.remove(tag)) done.add(tag);
        }
        store(context, stored);
        send(context, PushMessageReceiver.ACTION_DEL_TAGS, new Intent().putStringArrayListExtra("tags", done)
                .putStringArrayListExtra("failTags", without(tags, done)));
    }

    private static ArrayList<String> without(List<String> tags, List<String> done) {
        ArrayList<String> rest = new ArrayList<>(tags);
        rest.removeAll(done);
        return rest;
    }

    private static Set<String> tags(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new HashSet<>(prefs.getStringSet(TAGS, new HashSet<String>()));
    }

    private static void store(Context context, Set<String> tags) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(TAGS, tags).apply();
    }

    private static void send(Context context, String action, Intent intent) {
        context.sendBroadcast(intent.setAction(action).setPackage(context.getPackageName()));
    }
}
