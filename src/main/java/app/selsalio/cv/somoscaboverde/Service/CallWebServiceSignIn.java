/*
 * Uploads a new account to account/signUp as a multipart request that carries the avatar file plus
 * the sign-up fields, returning the raw string reply to the listener.
 */
package app.selsalio.cv.somoscaboverde.Service;

import app.selsalio.cv.somoscaboverde.utils.Globals;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.util.HashMap;

public class CallWebServiceSignIn {
    /**
     * The file goes in the "avatar" part and each map entry in its own part; the request runs at
     * HIGH priority, while the other calls here use MEDIUM.
     */
    public static void CallWebServiceSignInData(File file, HashMap<String, String> Data, StringRequestListener stringRequestListener) {

        AndroidNetworking.upload(Globals.URL)
                .addPathParameter("method", "account/signUp")
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .addMultipartFile("avatar", file)
                .addMultipartParameter("key", "value")
                .addMultipartParameter(Data)
                .setTag("SignInFormActivity")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(stringRequestListener);
    }

}
