// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.BasicPushNotificationBuilder.
package com.baidu.android.pushservice;

/**
 * The default look of push notifications; the stand-in shows none, so it holds no settings.
 */
public class BasicPushNotificationBuilder {
}
