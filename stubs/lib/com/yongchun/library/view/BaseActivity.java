// Stand-in for the image picker library's com.yongchun.library.view.BaseActivity: the picker's
// screens in the language the app chose.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Base of the picker's screens; applies the language given to setLanguage (null: the phone's).
 */
public class BaseActivity extends Activity {
    private static String language;

    /** The picker's language, e.g. "de". */
    public static void setLanguage(String language) {
        BaseActivity.language = language;
    }

    @Override
    protected void attachBaseContext(Context base) {
        if (language == null) {
            super.attachBaseContext(base);
            return;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        super.attachBaseContext(base.createConfigurationContext(config));
    }
}
