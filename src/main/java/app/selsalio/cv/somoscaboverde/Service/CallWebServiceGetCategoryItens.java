package app.selsalio.cv.somoscaboverde.Service;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

public class CallWebServiceGetCategoryItens {

    public static void CallWebServiceGetCategoryItens(int categoryId, String uuidUser, StringRequestListener stringRequestListener) {

        if (uuidUser == null) uuidUser = "";

        AndroidNetworking.get("http://203.0.113.10/cvmovelapps/public/api/v1/{method}")
                .addPathParameter("method", "voting/getItemsByCategorieId")
                .addQueryParameter("uuid", uuidUser)
                .addQueryParameter("category_id", "" + categoryId)
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(stringRequestListener);

    }

}
