package app.selsalio.cv.somoscaboverde.Service;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

public class CallWebServiceGetCategories {

    public static void CallWebServiceGetCategories(String uuidUser, StringRequestListener stringRequestListener) {

        if (uuidUser == null) uuidUser = "";

        AndroidNetworking.get("http://203.0.113.10/cvmovelapps/public/api/v1/{method}")
                .addPathParameter("method", "voting/getCategories")
                .addQueryParameter("uuid", uuidUser)
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(stringRequestListener);

    }

}
