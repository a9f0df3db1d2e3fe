package app.selsalio.cv.somoscaboverde.Service;

import app.selsalio.cv.somoscaboverde.helper.AccountInfoCallback;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class CallWebServiceGetUser {

    public static void CallWebServiceGetUserData(String uuidUser, final AccountInfoCallback accountInfoCallback) {

        AndroidNetworking.get("http://203.0.113.10/cvmovelapps/public/api/v1/{method}")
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

                        accountInfoCallback.onSucess(anError.getErrorBody());

                    }
                });

    }

}
