/*
 * Fetches the signed-in Facebook user's profile with a Graph "me" request and hands the answer to
 * an AccountInfoCallback, which LoginActivity uses to continue its login.
 */
package app.selsalio.cv.somoscaboverde.Service;

import android.os.Bundle;

import app.selsalio.cv.somoscaboverde.helper.AccountInfoCallback;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public class FacebookMeService {

    //pedido Graph "me" com o AccessToken actual: o JSON para onSucess, o erro para onError
    public static void FacebookMe(final AccountInfoCallback accountInfoCallback) {

        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (response.getError() != null) {
                    // String.valueOf turns a missing error message into the text "null" instead of
                    // passing null on.
                    accountInfoCallback.onError(String.valueOf(response.getError().getErrorMessage()));
                } else {
                    // Passes the raw response text, not the parsed JSONObject, so the receiver
                    // parses it itself.
                    accountInfoCallback.onSucess(response.getRawResponse());
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
