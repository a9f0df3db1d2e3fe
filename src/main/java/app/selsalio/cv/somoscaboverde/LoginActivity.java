/*
 * Signs the user in by one of three routes and reports success to its caller. The Facebook route
 * is a chain: the button starts LoginManager, and its answer comes back through onActivityResult
 * into callbackManager. The registered callback then calls getFacebookData, whose Graph answer
 * goes to SaveFacebookData. SaveFacebookData posts the profile, stores provider and uuid in
 * SessionControler, and finishes. The account and sign-up routes open their forms with codes 1 and
 * 2 and pass a RESULT_OK straight on; any Facebook-route failure goes through showLoginError.
 */
package app.selsalio.cv.somoscaboverde;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import app.selsalio.cv.somoscaboverde.Service.CallWebFacebookDataSave;
import app.selsalio.cv.somoscaboverde.Service.FacebookMeService;
import app.selsalio.cv.somoscaboverde.activiteis.LoginFormActivity;
import app.selsalio.cv.somoscaboverde.activiteis.SignInFormActivity;
import app.selsalio.cv.somoscaboverde.helper.AccountInfoCallback;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.model.LoginModelResponse;
import app.selsalio.cv.somoscaboverde.model.UserDataMovel;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.beltaief.flowlayout.FlowLayout;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

/**
 * Offers Facebook login, login with an account (LoginFormActivity) and sign-up
 * (SignInFormActivity). A successful login returns RESULT_OK to the caller.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Request codes for the two forms. onActivityResult matches them only after Facebook's
     * callback manager has declined the result.
     */
    public static final int REQUEST_LOGIN_FORM = 1;
    public static final int REQUEST_SIGN_UP = 2;
    private static final String TAG = "LoginActivity";

    @BindView(R.id.flow_layout)
    public FlowLayout flowLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;
    @BindView(R.id.atc_login_facebook_button)
    protected Button mFacebookButton;
    @BindView(R.id.atc_login_account_button)
    protected Button mAccountButton;
    @BindView(R.id.atc_login_signup_button)
    protected Button mSignUpButton;

    /**
     * Created in onCreate before any login can start. onActivityResult hands it every result, so
     * it must exist before one arrives.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        StatusBarCompat.translucentStatusBar(this, true);

        setSupportActionBar(toolbar);

        if (toolbar != null && getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarCompat.translucentStatusBar(this, true);
                appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
            }

            getSupportActionBar().setTitle("Entrar");
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

            // Nothing loads first on this screen, so mode 1 is set at once and the buttons show.
            flowLayout.setMode(1);
        }

        callbackManager = CallbackManager.Factory.create();

        // The callback fires from callbackManager.onActivityResult once the Facebook login screen
        // returns.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookData();
            }

            @Override
            public void onCancel() {
                // A cancel is handled like any failure, which also clears the stored session.
                showLoginError("Login com Facebook cancelado.");
            }

            @Override
            public void onError(FacebookException error) {
                showLoginError(error.getMessage());
            }
        });

        mFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks only for the profile and email permissions; the Graph "me" request later
                // reads id, name, email and picture under them.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });

        mAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both forms report back through onActivityResult under their own request code.
                startActivityForResult(new Intent(LoginActivity.this, LoginFormActivity.class), REQUEST_LOGIN_FORM);
            }
        });

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, SignInFormActivity.class), REQUEST_SIGN_UP);
            }
        });
    }

    /** Asks the Graph for the Facebook user's "me" fields and saves them. */
    private void getFacebookData() {

        // Mode 0 covers the Graph request and, through SaveFacebookData, the server call that
        // follows it.
        flowLayout.setMode(0);

        FacebookMeService.FacebookMe(new AccountInfoCallback() {
            @Override
            public void onSucess(String jsonResponse) {
                SaveFacebookData(jsonResponse);
            }

            @Override
            public void onError(String error) {
                showLoginError(error);
            }
        });
    }

    /**
     * Sends the Facebook "me" answer to account/loginWithProviders and stores the returned uuid
     * with provider FACEBOOK, then returns RESULT_OK.
     */
    public void SaveFacebookData(String meJson) {

        flowLayout.setMode(0);

        // LoginHelper turns the raw Graph JSON into UserDataMovel. Null means it could not, and
        // then nothing is sent.
        UserDataMovel userData = LoginHelper.ParseUserData(meJson);

        if (userData == null) {
            showLoginError("Não possivel obter os dados do Facebook ...");
            return;
        }

        // provider_id is taken from the current token's user id, not from the id in the Graph
        // answer.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Stays an empty string unless picture, its data and its url are all present.
        String pictureUrl = "";
        if (userData.getPicture() != null && userData.getPicture().getData() != null
                && userData.getPicture().getData().getUrl() != null) {
            pictureUrl = userData.getPicture().getData().getUrl();
        }

        // A missing name, email or user id is sent as an empty string, so all five keys are always
        // present.
        HashMap<String, String> data = new HashMap<>();
        data.put("provider", AutenticationProviderEnum.FACEBOOK.toString());
        data.put("provider_id", accessToken != null && accessToken.getUserId() != null ? accessToken.getUserId() : "");
        data.put("name", userData.getName() != null ? userData.getName() : "");
        data.put("email", userData.getEmail() != null ? userData.getEmail() : "");
        data.put("picture_url", pictureUrl);

        // Logs only the key names, not the values.
        Log.e(TAG, data.keySet().toString());

        CallWebFacebookDataSave.CallWebFacebookDataSaveData(data, new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                try {

                    // Any failure here ends in the catch below, which shows the error and clears
                    // the session. That covers a null parse result, a null responseData and an
                    // empty uuid.
                    LoginModelResponse loginModelResponse = LoginHelper.ParseUserSignInData(response);

                    String uuid = loginModelResponse.getResponseData().getUuid();

                    if (uuid == null || uuid.isEmpty()) {
                        throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                    }

                    // Provider and uuid are stored only after the uuid is checked. ItemActivity's
                    // item request reads this uuid.
                    SessionControler.SetAppLoginProvider(AutenticationProviderEnum.FACEBOOK.toString());
                    SessionControler.SetAppLoginProviderUuid(uuid);

                    // The result is set before finishing, so the caller receives RESULT_OK.
                    setResult(RESULT_OK, new Intent());
                    onBackPressed();

                } catch (Exception ex) {
                    showLoginError(ex.getMessage());
                }
            }

            @Override
            public void onError(ANError anError) {
                showLoginError(anError.getMessage());
            }
        });
    }

    /** Shows the error and leaves no half session (app session and Facebook login cleared). */
    private void showLoginError(String message) {

        Log.e(TAG, "" + message);

        SessionControler.ClearSession();
        LoginManager.getInstance().logOut();

        // The buttons stay usable under the message.
        flowLayout.setMode(1);

        // The message "Token expired" gives "Oops, ocorreu um erro!\n Token expired"; a null or
        // empty message leaves only the first line.
        String text = "Oops, ocorreu um erro!";
        if (message != null && !message.isEmpty()) {
            text += "\n " + message;
        }

        UiUtils.showError(text, flowLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the error only returns to the buttons; it does not retry the login.
                flowLayout.setMode(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook's login answer goes to its callback first.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // Signing up counts as logging in: either form's RESULT_OK is passed on to the caller. Any
        // other result keeps this screen open.
        if ((requestCode == REQUEST_LOGIN_FORM || requestCode == REQUEST_SIGN_UP) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Without an earlier setResult, leaving this way gives the caller RESULT_CANCELED.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Navigator.with(this).utils().finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        // Cancels AndroidNetworking requests tagged with TAG before the activity is destroyed.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();
    }
}
