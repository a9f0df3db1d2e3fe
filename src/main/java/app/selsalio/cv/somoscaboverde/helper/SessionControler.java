/*
 * Keeps the signed-in provider name and its user UUID in the "current_user" preference store
 * through the Pref library. LoginHelper reads them from there without any network call.
 */
package app.selsalio.cv.somoscaboverde.helper;

import com.tramsun.libs.prefcompat.Pref;

public class SessionControler {

    private static final String SharedPreferenceApp = "current_user";

    public final static String TAG_USER_APP_UUUID_DATA = "sso_userData_uuid";

    public final static String TAG_USER_APP_PROVIDER_DATA = "sso_userData_provider";

    public  static String GetAppLoginProviderUuid(){
        return  Pref.from(SharedPreferenceApp).getString(TAG_USER_APP_UUUID_DATA);

    }

    public static void SetAppLoginProviderUuid(String value){
        Pref.from(SharedPreferenceApp).putString(TAG_USER_APP_UUUID_DATA,value);
    }




    public  static String GetAppLoginProvider(){
        return  Pref.from(SharedPreferenceApp).getString(TAG_USER_APP_PROVIDER_DATA);

    }

    public static void SetAppLoginProvider(String value){
        Pref.from(SharedPreferenceApp).putString(TAG_USER_APP_PROVIDER_DATA,value);
    }


    /**
     * Writes empty strings instead of removing the keys. LoginHelper treats an empty provider as
     * signed out.
     */
    public static void ClearSession(){
        Pref.from(SharedPreferenceApp).putString(TAG_USER_APP_UUUID_DATA,"");
        Pref.from(SharedPreferenceApp).putString(TAG_USER_APP_PROVIDER_DATA,"");
    }

}
