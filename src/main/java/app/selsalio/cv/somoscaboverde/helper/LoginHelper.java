/*
 * Decides whether a user is signed in from the provider name and UUID that SessionControler
 * stores. It then sends account lookups to the Facebook service or the app's own web service.
 * CheckLogin reads only local state plus the Facebook access token. GetAccountInfoFromProvider
 * starts a remote call whose JSON comes back through AccountInfoCallback. ParseUserData and
 * ParseUserSignInData turn that JSON into model objects with Gson. CheckLoginAndUpdateUserPhoto
 * chains the steps: check login, fetch account data, parse it, then load the profile picture into
 * a menu item or view.
 */
package app.selsalio.cv.somoscaboverde.helper;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import app.selsalio.cv.somoscaboverde.Service.CallWebServiceGetUser;
import app.selsalio.cv.somoscaboverde.Service.FacebookMeService;
import app.selsalio.cv.somoscaboverde.Service.ImageApiCall;
import app.selsalio.cv.somoscaboverde.model.LoginModelResponse;
import app.selsalio.cv.somoscaboverde.model.UserDataMovel;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;

import com.facebook.AccessToken;
import com.google.gson.Gson;

public class LoginHelper {

    private static final String TAG = "LoginHelper";

    /**
     * Reports success with the stored UUID only when a provider is stored and its credentials
     * hold. For FACEBOOK, the SDK's current access token must exist and not be expired. For
     * APPLOGIN, the stored UUID must be non-empty. The stored string is compared
     * case-insensitively to the enum names, so "facebook" also matches FACEBOOK. Any other
     * non-empty value, NONE included, gives "Invalid Provider!". A null or empty provider, as
     * ClearSession leaves it, gives the not-authenticated message.
     */
    public static void CheckLogin(CheckLoginCallBack checkLoginCallBack) {

        if (SessionControler.GetAppLoginProvider() != null && !SessionControler.GetAppLoginProvider().isEmpty()) {
            if (SessionControler.GetAppLoginProvider().equalsIgnoreCase(AutenticationProviderEnum.FACEBOOK.toString())) {
                if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {

                    checkLoginCallBack.onSucess(SessionControler.GetAppLoginProviderUuid(), AutenticationProviderEnum.FACEBOOK);
                    Log.e(TAG, "FACEBOOK UUID:: "+SessionControler.GetAppLoginProviderUuid() );
                } else {
                    checkLoginCallBack.onError("Não está autenticado!");
                }
            } else if (SessionControler.GetAppLoginProvider().equalsIgnoreCase(AutenticationProviderEnum.APPLOGIN.toString())) {
                if (!SessionControler.GetAppLoginProviderUuid().isEmpty()) {
                    checkLoginCallBack.onSucess(SessionControler.GetAppLoginProviderUuid(), AutenticationProviderEnum.APPLOGIN);
                    Log.e(TAG, "APPLOGIN UUID:: "+SessionControler.GetAppLoginProviderUuid() );
                } else {
                    checkLoginCallBack.onError("Não está autenticado!");
                }
            } else {
                checkLoginCallBack.onError("Invalid Provider!");
            }
        } else {
            checkLoginCallBack.onError("Não está autenticado!");
        }


    }


    /**
     * Checks neither the Facebook token nor the UUID first and dispatches on the stored provider
     * alone. FACEBOOK goes to FacebookMeService, and APPLOGIN passes the stored UUID to
     * CallWebServiceGetUser. Both get the same callback, so the JSON handed to onSucess has a
     * different shape for each provider.
     */
    public static void GetAccountInfoFromProvider(final AccountInfoCallback accountInfoCallback) {

        if (SessionControler.GetAppLoginProvider() != null && !SessionControler.GetAppLoginProvider().isEmpty()) {
            if (SessionControler.GetAppLoginProvider().equalsIgnoreCase(AutenticationProviderEnum.FACEBOOK.toString())) {
                Log.e(TAG,AutenticationProviderEnum.FACEBOOK.toString() );
                FacebookMeService.FacebookMe(accountInfoCallback);
            } else if (SessionControler.GetAppLoginProvider().equalsIgnoreCase(AutenticationProviderEnum.APPLOGIN.toString())) {
                Log.e(TAG,"bla "+AutenticationProviderEnum.APPLOGIN.toString() );
                CallWebServiceGetUser.CallWebServiceGetUserData(SessionControler.GetAppLoginProviderUuid(), accountInfoCallback);
            } else {
                Log.e(TAG,"NONE" );
            }
        } else {
            accountInfoCallback.onError("Não está autenticado!");
        }
    }


    /**
     * Returns null instead of throwing on any failure. Null or empty input, Gson parse errors and
     * a null parse result are all caught and logged here, so callers must test the result for
     * null, as CheckLoginAndUpdateUserPhoto does.
     */
    public static UserDataMovel ParseUserData(String usersDatAsString) {

        try {
            Log.e(TAG, "ParseUserData : " + usersDatAsString);
            if (usersDatAsString == null || usersDatAsString.isEmpty()) {
                throw new Exception("Dados Inexitentes!");
            }

            Gson gson = new Gson();
           UserDataMovel userDataMovel = gson.fromJson(usersDatAsString, UserDataMovel.class);
            if (userDataMovel == null) {
                throw new Exception("Não conseguiu ler a resposta do servidor");
            }
            return userDataMovel;
        } catch (Exception ex) {
            Log.e(TAG, "ParseUserData : " + ex);
        }
        return null;

    }

    /**
     * Unlike ParseUserData, this throws instead of returning null, and it also checks the server's
     * verdict. A false status flag throws with the server's own status message, and missing
     * response data throws the "2" message. A returned object therefore always has status true and
     * non-null response data. Gson parse errors propagate to the caller unchanged.
     */
    public static LoginModelResponse ParseUserSignInData(String usersDatAsString) throws Exception {

        Log.e(TAG, "ParseUserData : " + usersDatAsString);
        if (usersDatAsString == null || usersDatAsString.isEmpty()) {
            throw new Exception("Não conseguiu ler a resposta do servidor");
        }

        Gson gson = new Gson();
        LoginModelResponse loginModelResponse = gson.fromJson(usersDatAsString, LoginModelResponse.class);
        if (loginModelResponse == null) {
            throw new Exception("Não conseguiu ler a resposta do servidor");
        }
        if (loginModelResponse.isStatus() == false) {
            throw new Exception(loginModelResponse.getStatusMessage());
        }

        if (loginModelResponse.getResponseData() == null) {
            throw new Exception("Não conseguiu ler a resposta do servidor 2");
        }

        return loginModelResponse;


    }

    /**
     * Runs asynchronously through two nested callbacks and returns before any picture is set. The
     * picture URL sits in a different place for each provider. Exceptions thrown while reading the
     * response are caught and only logged.
     */
    public static void CheckLoginAndUpdateUserPhoto(final MenuItem menuitem , final View view){

        LoginHelper.CheckLogin(new CheckLoginCallBack() {
            @Override
            public void onSucess(String Uuid, final AutenticationProviderEnum provider) {

                //get details from api
                LoginHelper.GetAccountInfoFromProvider(new AccountInfoCallback() {
                    @Override
                    public void onSucess(String jsonResponse) {
                        try {


                            UserDataMovel userDataMovel = LoginHelper.ParseUserData(jsonResponse);

                            if(userDataMovel ==null){
                                throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                            }

                            String pictureurl="";
                            if(provider == AutenticationProviderEnum.APPLOGIN){
                                // The status check applies only to app-login responses. It prefers
                                // the server's message and falls back to a generic one when that
                                // message is null or empty.
                                if (userDataMovel.isStatus() == false) {
                                    if (userDataMovel.getStatusMessage() != null && !userDataMovel.getStatusMessage().isEmpty()) {
                                        throw new Exception(userDataMovel.getStatusMessage());
                                    } else {
                                        throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                                    }
                                }
                                // App-login JSON is read through responseData.pictureUrl once the
                                // status is true.
                                pictureurl = userDataMovel.getResponseData().getPictureUrl();
                            }

                            if(provider == AutenticationProviderEnum.FACEBOOK){
                                // Facebook JSON is read through picture.data.url. If the picture
                                // or data object is missing, this throws, and the catch below logs
                                // it.
                                pictureurl  = userDataMovel.getPicture().getData().getUrl();
                            }


                             // Stays at the empty default unless a provider branch found a URL, so
                             // a null or empty URL requests no image.
                             if(pictureurl!=null && !pictureurl.isEmpty()){
                                 ImageApiCall.CallForImageBitmap(menuitem, view,pictureurl);
                             }
                        } catch (Exception ex) {
                            Log.e(TAG, "" + ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });


    }


}
