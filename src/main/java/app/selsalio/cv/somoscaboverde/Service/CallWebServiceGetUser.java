/*
 * Fetches account information for a user identifier from account/getAccountInfo and delivers the
 * result as a raw string through an AccountInfoCallback.
 */
package app.selsalio.cv.somoscaboverde.Service;

import app.selsalio.cv.somoscaboverde.helper.AccountInfoCallback;

import app.selsalio.cv.somoscaboverde.utils.Globals;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class CallWebServiceGetUser {

    /**
     * The uuid is sent as given, with no null-to-empty conversion as in the category requests; the
     * request has no tag, so it cannot be cancelled by tag.
     */
    public static void CallWebServiceGetUserData(String uuidUser, final AccountInfoCallback accountInfoCallback) {

        AndroidNetworking.get(Globals.URL)
                .addPathParameter("method", "account/getAccountInfo")
                .addQueryParameter("uuid", uuidUser)
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        accountInfoCallback.onSucess(response);

                    }

                    @Override
                    public void onError(ANError anError) {

                        // Errors also arrive through onSucess, carrying the error body from the
                        // server, so the callback receives one string in both cases and must tell
                        // them apart from its content.
                        accountInfoCallback.onSucess(anError.getErrorBody());

                    }
                });

    }

}
