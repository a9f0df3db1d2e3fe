/*
 * Posts login form fields to account/login and passes the raw string reply to the caller's
 * listener.
 */
package app.selsalio.cv.somoscaboverde.Service;

import app.selsalio.cv.somoscaboverde.utils.Globals;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.HashMap;

public class CallWebServiceLogin {

    /**
     * The map's entries become form body fields; the "LoginFormActivity" tag identifies the
     * request for a cancel by tag.
     */
    public static void CallWebServiceLoginData(HashMap Data, StringRequestListener stringRequestListener) {

        AndroidNetworking.post(Globals.URL)
                .addPathParameter("method", "account/login")
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .addBodyParameter(Data)
                .setTag("LoginFormActivity")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(stringRequestListener);

    }

}
