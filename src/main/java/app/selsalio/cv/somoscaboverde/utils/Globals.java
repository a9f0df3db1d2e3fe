/*
 * Holds the web service address settings and input checks for email addresses and digit-only
 * numbers.
 */
package app.selsalio.cv.somoscaboverde.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class Globals {
    public final static String KEY_APP_IDENTIFIER = "YOUR_APP_IDENTIFIER";
    // the system property somoscaboverde.api.url points the app at another server (tests, the stand-in)
    public final static String BASE_URL = System.getProperty("somoscaboverde.api.url", "https://203.0.113.10/cvmovelapps/public/api/");
    public final static String PATH = "method";
    /**
     * An endpoint template whose {method} segment is filled in for each call. When BASE_URL ends
     * in "api/", this ends in "api/v1/{method}".
     */
    public final static String URL = BASE_URL + "v1/{" + PATH +  "}";
    public final static String USER_UUID= "uuid";
    public final static String APP_UUID= "appuuid";


    public static boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Accepts seven or more characters that are all digits: "9912345" passes, while "991234" (too
     * short) and "991-2345" (a dash) fail.
     */
    public static boolean isValidNunber(CharSequence target) {
        return ( target.length()>=7 && TextUtils.isDigitsOnly(target));
    }
}
