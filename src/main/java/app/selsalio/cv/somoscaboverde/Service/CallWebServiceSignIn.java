package app.selsalio.cv.somoscaboverde.Service;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.util.HashMap;

public class CallWebServiceSignIn {
    public static void CallWebServiceSignInData(File file, HashMap<String, String> Data, StringRequestListener stringRequestListener) {

        AndroidNetworking.upload("http://203.0.113.10/cvmovelapps/public/api/v1/{method}")
                .addPathParameter("method", "account/signUp")
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .addMultipartFile("avatar", file)
                .addMultipartParameter("key", "value")
                .addMultipartParameter(Data)
                .setTag("CallWebServiceSignIn")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(stringRequestListener);
    }

}
