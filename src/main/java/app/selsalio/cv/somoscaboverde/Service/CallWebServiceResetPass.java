/*
 * Posts the given fields to account/forgetPassword to start a password reset, handing the raw
 * string reply to the listener.
 */
package app.selsalio.cv.somoscaboverde.Service;

import app.selsalio.cv.somoscaboverde.utils.Globals;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.HashMap;

public class CallWebServiceResetPass {

    /**
     * The map's entries become form body fields; the request carries the "ResetPasswordActivity"
     * tag.
     */
    public static void CallWebServiceResetPassData(HashMap Data, StringRequestListener stringRequestListener) {

        AndroidNetworking.post(Globals.URL)
                .addPathParameter("method", "account/forgetPassword")
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .addBodyParameter(Data)
                .setTag("ResetPasswordActivity")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(stringRequestListener);

    }

}
