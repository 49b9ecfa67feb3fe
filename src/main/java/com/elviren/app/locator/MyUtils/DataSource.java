/*
 * Keeps shared app state in one lazily created instance: a user name, a registration flag, the
 * chosen map type and a gender code-to-label map. shareInstance builds it once under a class lock
 * and picks mapType from the device locale's country at that moment.
 */
package com.elviren.app.locator.MyUtils;

import com.elviren.app.locator.R;

import java.util.LinkedHashMap;
import java.util.Locale;

public class DataSource {
    /**
     * GPS/MAP and GOOGLE/BAIDU are separate code sets that reuse 0 and 1, so a value alone does
     * not tell which set it comes from.
     */
    public static final int       GPS         = 0;
    public static final int       MAP         = 1;
    public static final int       GOOGLE      = 0;
    public static final int       BAIDU       = 1;
    public              String    userName;
    private static volatile DataSource instance;
    public boolean registered = false;
    /**
     * -1 means no map chosen yet; shareInstance sets 0 or 1 before it publishes the instance.
     */
    public              int mapType = -1;


    /**
     * An anonymous subclass fills the map in its initializer, and LinkedHashMap keeps "1" before
     * "2" when iterated. The labels are read from string resources once, when the instance is
     * built.
     */
    public LinkedHashMap<String , String> genderMap = new LinkedHashMap<String , String> ( ) {
        {
            put ( "1" , UIUtils.getString ( R.string.male ) );
            put ( "2" , UIUtils.getString ( R.string.female ) );
        }
    };

    public static DataSource shareInstance ( ) {
        // The unlocked check skips locking once the instance exists; volatile makes an instance
        // published by another thread visible to both checks.
        if ( instance == null ) {
            synchronized ( DataSource.class ) {
                if ( instance == null ) {
                    // Published only once mapType is set, so no thread sees the -1.
                    DataSource created = new DataSource ( );
                    // 判断地区又为中国指定百度地图
                    Locale locale = UIUtils.getResources ( ).getConfiguration ( ).locale;
                    // Only the country code "CN" selects BAIDU; every other country gives GOOGLE.
                    created.mapType = locale.getCountry ( ).equals ( "CN" ) ?  DataSource.BAIDU : DataSource.GOOGLE;
                    instance = created;

                }
            }
        }

        return instance;
    }


    public static synchronized void reset ( ) {


    }
}
