/*
 * Drives the login screens under Robolectric against the app's web Services. Accounts are made
 * through the app's own sign-up Service, then each test clicks through LoginActivity,
 * LoginFormActivity or ResetPasswordActivity and checks the finish state, result code, snackbar
 * text and the session SessionControler stores. The static helpers turn Service callbacks into
 * return values: each fills a one-slot array and hands Host.waitUntil the condition that the slot
 * is set. Tests that reach the server use uniqueId so each sign-up uses a fresh identifier, and
 * retry clears a failure snackbar before the screen is used again.
 */
package app.selsalio.cv.somoscaboverde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.Service.CallWebServiceGetUser;
import app.selsalio.cv.somoscaboverde.Service.CallWebServiceSignIn;
import app.selsalio.cv.somoscaboverde.activiteis.LoginFormActivity;
import app.selsalio.cv.somoscaboverde.activiteis.ResetPasswordActivity;
import app.selsalio.cv.somoscaboverde.activiteis.SignInFormActivity;
import app.selsalio.cv.somoscaboverde.helper.AccountInfoCallback;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.model.LoginFormModel;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

// LoginActivity, LoginFormActivity, ResetPasswordActivity and the Facebook login.
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    // The raw answer of a Service call (the body of an error answer too).
    static String await(Consumer<StringRequestListener> call) {
        // The one-element array lets the anonymous listener write a result that the enclosing
        // method can read; null means no answer yet.
        String[] out = {null};
        call.accept(new StringRequestListener() {
            public void onResponse(String r) { out[0] = r; }
            // String.valueOf turns a null error body into the text "null", so an error still
            // leaves a non-null value and the wait below can end.
            public void onError(ANError e) { out[0] = String.valueOf(e.getErrorBody()); }
        });
        Host.waitUntil(() -> out[0] != null);
        return out[0];
    }

    // A new account through the app's sign-up Service; returns its uuid.
    static String newAccount(String identifier, String password) throws Exception {
        // These are the fields the sign-up Service sends; picture_url is sent empty.
        HashMap<String, String> d = new HashMap<>();
        d.put("name", "Ana Lima");
        d.put("identifier", identifier);
        d.put("password", password);
        d.put("picture_url", "");
        // ParseUserSignInData throws on a refused sign-up (see LoginHelperTest), so a test fails
        // here rather than carrying on with no account.
        return LoginHelper.ParseUserSignInData(await(l -> CallWebServiceSignIn.CallWebServiceSignInData(null, d, l)))
                .getResponseData().getUuid();
    }

    /**
     * The Facebook test uses this to check which identifier the server stored for the session's
     * uuid.
     */
    static LoginFormModel accountInfo(String uuid) {
        String[] out = {null};
        CallWebServiceGetUser.CallWebServiceGetUserData(uuid, new AccountInfoCallback() {
            public void onSucess(String json) { out[0] = json; }
            public void onError(String error) { out[0] = error; }
        });
        Host.waitUntil(() -> out[0] != null);
        return LoginHelper.ParseUserData(out[0]).getResponseData();
    }

    static String uniqueId() {
        return "t" + System.nanoTime() + "@example.cv";
    }

    static void type(Activity a, int layout, String text) {
        ((TextInputLayout) a.findViewById(layout)).getEditText().setText(text);
    }

    static String snack(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // When there is no snackbar this gives "", so callers can wait on contains(...) or
        // isEmpty() without a null check.
        return t == null ? "" : t.getText().toString();
    }

    static void retry(Activity a) {
        a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The action is clicked first and then the test waits for the text to vanish, so a later
        // snack(a) cannot match the previous failure message.
        Host.waitUntil(() -> snack(a).isEmpty());
    }

    @Test
    public void loginScreenStartsTheFormsAndHandsBackTheirResult() {
        // setup() takes the activity through create, start and resume, so its views and action bar
        // exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Entrar", login.getSupportActionBar().getTitle().toString());
        // getNextStartedActivityForResult takes the oldest started intent, so reading it right
        // after each click checks that button's target on its own.
        login.findViewById(R.id.atc_login_facebook_button).performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        login.findViewById(R.id.atc_login_account_button).performClick();
        IntentForResult form = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginFormActivity.class.getName(), form.intent.getComponent().getClassName());
        login.findViewById(R.id.atc_login_signup_button).performClick();
        IntentForResult signUp = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInFormActivity.class.getName(), signUp.intent.getComponent().getClassName());

        // A cancelled form leaves the login screen open; an OK from sign-up is passed on as this
        // screen's own RESULT_OK and closes it.
        shadowOf(login).receiveResult(form.intent, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        shadowOf(login).receiveResult(signUp.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFormStoresTheSessionOrShowsTheServersMessage() throws Exception {
        String id = uniqueId();
        // The account is created with password senha1, and its uuid is compared with the stored
        // session further down.
        String uuid = newAccount(id, "senha1");
        LoginFormActivity form = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        type(form, R.id.atc_login_identifier_textinputlayout, id);
        type(form, R.id.atc_login_password_textinputlayout, "errada");
        form.findViewById(R.id.atc_login_button).performClick();
        // A wrong password shows the server's message in a snackbar and stores no provider ("").
        Host.waitUntil(() -> snack(form).contains("Palavra-passe errada"));
        assertEquals("", SessionControler.GetAppLoginProvider());
        assertFalse(form.isFinishing());

        retry(form);
        type(form, R.id.atc_login_password_textinputlayout, "senha1");
        form.findViewById(R.id.atc_login_button).performClick();
        // With the right password the form closes with RESULT_OK after storing provider APPLOGIN
        // and the sign-up uuid.
        Host.waitUntil(form::isFinishing);
        assertEquals("APPLOGIN", SessionControler.GetAppLoginProvider());
        assertEquals(uuid, SessionControler.GetAppLoginProviderUuid());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void forgotPasswordClosesForAKnownIdentifierElseShowsTheMessage() throws Exception {
        String id = uniqueId();
        newAccount(id, "senha1");
        LoginFormActivity form = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        form.findViewById(R.id.atc_passrecover_TextView).performClick();
        // The intent the link started is reused to build ResetPasswordActivity the way it would be
        // launched.
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), started.getComponent().getClassName());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, started).setup().get();
        // A fresh uniqueId has no account, so the server answers with a not-found message and the
        // screen stays open.
        type(reset, R.id.atc_reset_password_identifier_textinputlayout, uniqueId());
        reset.findViewById(R.id.atc_reset_password_button).performClick();
        Host.waitUntil(() -> snack(reset).contains("Utilizador não encontrado"));
        assertFalse(reset.isFinishing());

        retry(reset);
        type(reset, R.id.atc_reset_password_identifier_textinputlayout, id);
        reset.findViewById(R.id.atc_reset_password_button).performClick();
        // The identifier of the account made above is accepted, and the screen closes itself.
        Host.waitUntil(reset::isFinishing);
    }

    @Test
    public void facebookMeAnswerLogsInWithProviderFacebookAndAFailureLeavesNoSession() throws Exception {
        String fbId = "fb" + System.nanoTime();
        // This sets a current Facebook token whose user id is fbId; the remaining constructor
        // arguments are null.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), fbId,
                null, null, null, null, null, null));
        String email = uniqueId();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // SaveFacebookData is given the JSON of a Graph "me" answer directly, with no Facebook
        // call.
        login.SaveFacebookData("{\"id\":\"" + fbId + "\",\"name\":\"Rui Fonseca\",\"email\":\"" + email
                + "\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/p.png\"}}}");
        Host.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("FACEBOOK", SessionControler.GetAppLoginProvider());
        String uuid = SessionControler.GetAppLoginProviderUuid();
        // The uuid stored for the session belongs to an account whose identifier is the e-mail
        // from the JSON.
        assertEquals(email, accountInfo(uuid).getIdentifier());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This second screen starts with the FACEBOOK session from above. Text that is not JSON
        // gives an Oops snackbar, clears the stored provider and the Facebook token, and keeps the
        // screen open.
        again.SaveFacebookData("not json");
        Host.waitUntil(() -> snack(again).contains("Oops"));
        assertEquals("", SessionControler.GetAppLoginProvider());
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(again.isFinishing());
    }
}
