/*
 * Requests the voting categories for a user from voting/getCategories and hands the raw string
 * reply to the listener; MainActivity parses it.
 */
package app.selsalio.cv.somoscaboverde.Service;

import app.selsalio.cv.somoscaboverde.utils.Globals;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

public class CallWebServiceGetCategories {

    public static void CallWebServiceGetCategories(String uuidUser, StringRequestListener stringRequestListener) {

        // A null uuid, as with no Facebook token or app login, is sent as an empty query value so
        // the parameter is always present.
        if (uuidUser == null) uuidUser = "";

        // Tagged "MainActivity" to match MainActivity.TAG, so that activity's onDestroy cancels
        // the request.
        AndroidNetworking.get(Globals.URL)
                .addPathParameter("method", "voting/getCategories")
                .addQueryParameter("uuid", uuidUser)
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .setTag("MainActivity")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(stringRequestListener);

    }

}
