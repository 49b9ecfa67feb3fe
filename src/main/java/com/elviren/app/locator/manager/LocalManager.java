package com.elviren.app.locator.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.elviren.app.locator.MyUtils.Utils;

import java.util.Locale;

/**
 * The app's language, kept in preferences and applied to each screen's context.
 */
public class LocalManager {
    private static final String LANGUAGE_KEY = "language_key";

    /**
     * The stored language ("zh", "en", "de", "fr"), or the system's when none is stored.
     */
    public static String getCurrentLanguage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    /**
     * Stores the language and applies it to the context.
     */
    public static Context setNewLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).commit();
        return updateResources(context, language);
    }

    /**
     * The context in the stored language, if one was stored.
     */
    public static Context setLocale(Context context) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).contains(LANGUAGE_KEY)) return context;
        return updateResources(context, getCurrentLanguage(context));
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // the country of the app's own locale for that language, e.g. zh -> zh_CN
        for (String local : Utils.getLocals()) {
            if (local.startsWith(language + "_")) locale = new Locale(language, local.split("_")[1]);
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
