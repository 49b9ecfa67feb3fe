package com.elviren.app.locator.MyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Date text and input rules. Every isLegal* method returns 0 when the text is fine, -1 when it
 * has the wrong format and -2 when it is empty (null, or blanks only).
 */
public class StringUtils {

    /**
     * The format of every date the app shows and sends, in the default time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Letters of any script, digits and underscores, 2 to 20 of them.
     */
    private static final Pattern USERNAME = Pattern.compile("^[\\p{L}\\p{N}_]{2,20}$");
    /**
     * An optional leading '+' and 3 to 20 digits.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{3,20}$");
    private static final Pattern IMEI = Pattern.compile("^\\d{15}$");
    private static final int DEVICE_NAME_MAX = 20;
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        return format;
    }

    /**
     * For example, 5 March 2024 at 08:07:09 gives "2024-03-05 08:07:09".
     */
    public static String dateToString(Date date) {
        return dateFormat().format(date);
    }

    /**
     * Reads text of the form "yyyy-MM-dd HH:mm:ss"; null when it is not such a date.
     */
    public static Date stringToDate(String text) {
        try {
            return dateFormat().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The text itself, or defaultText when the text is null or "".
     */
    public static String StringWithDefault(String text, String defaultText) {
        return text == null || text.length() == 0 ? defaultText : text;
    }

    /**
     * "" in place of null.
     */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /**
     * Checks text by type: 0 e-mail, 1 password, 2 user name.
     */
    public static int isLegal(String text, int type) {
        switch (type) {
            case 0:
                return isLegalEmail(text);
            case 1:
                return isLegalPassword(text);
            default:
                return isLegalUsername(text);
        }
    }

    public static int isLegalEmail(String text) {
        return check(text, EMAIL);
    }

    public static int isLegalUsername(String text) {
        return check(text, USERNAME);
    }

    public static int isLegalPhoneNum(String text) {
        return check(text, PHONE);
    }

    /**
     * Exactly 15 digits.
     */
    public static int isLegalImei(String text) {
        return check(text, IMEI);
    }

    /**
     * Any text of at most 20 characters; also the rule for geofence names.
     */
    public static int isLegalDeviceName(String text) {
        if (isBlank(text)) {
            return -2;
        }
        return text.length() <= DEVICE_NAME_MAX ? 0 : -1;
    }

    /**
     * 6 to 16 characters without blanks, of at least two of the kinds digits, letters and other
     * characters. For example, "abc123" passes while "abcdef" and "123456" do not.
     */
    public static int isLegalPassword(String text) {
        if (isBlank(text)) {
            return -2;
        }
        if (text.length() < PASSWORD_MIN || text.length() > PASSWORD_MAX) {
            return -1;
        }
        boolean digit = false;
        boolean letter = false;
        boolean other = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                return -1;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if (Character.isLetter(c)) {
                letter = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        return kinds >= 2 ? 0 : -1;
    }

    private static int check(String text, Pattern pattern) {
        if (isBlank(text)) {
            return -2;
        }
        return pattern.matcher(text).matches() ? 0 : -1;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
