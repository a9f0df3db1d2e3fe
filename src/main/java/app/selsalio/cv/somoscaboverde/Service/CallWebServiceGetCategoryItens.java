/*
 * Requests the items of one voting category for a user from voting/getItemsByCategorieId and
 * returns the raw string reply to the listener.
 */
package app.selsalio.cv.somoscaboverde.Service;

import app.selsalio.cv.somoscaboverde.utils.Globals;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;

public class CallWebServiceGetCategoryItens {

    public static void CallWebServiceGetCategoryItens(int categoryId, String uuidUser, StringRequestListener stringRequestListener) {

        // A null uuid is sent as an empty query value rather than being left out.
        if (uuidUser == null) uuidUser = "";

        // The category id is turned into text by string concatenation, e.g. 7 becomes "7"; the
        // "ItemActivity" tag is shared with the vote request.
        AndroidNetworking.get(Globals.URL)
                .addPathParameter("method", "voting/getItemsByCategorieId")
                .addQueryParameter("uuid", uuidUser)
                .addQueryParameter("category_id", "" + categoryId)
                .addHeaders("appuuid", "YOUR_APP_UUID")
                .setTag("ItemActivity")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(stringRequestListener);

    }

}
