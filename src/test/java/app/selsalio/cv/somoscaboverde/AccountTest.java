/*
 * Exercises the sign-up, profile, logout and password-change screens end to end under Robolectric.
 * Server calls go to the API that Host configures, and LoginFlowTest's helpers type into fields,
 * read snackbars and create accounts. Each test sets the session through SessionControler itself.
 * It then checks both the screen's outcome (finish, result code, snackbar text, visibility) and
 * what the server or the session now holds. Identifiers come from uniqueId, so each test works on
 * a new account.
 */
package app.selsalio.cv.somoscaboverde;

import static app.selsalio.cv.somoscaboverde.LoginFlowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.Service.CallWebServiceLogin;
import app.selsalio.cv.somoscaboverde.activiteis.ChangeCrecencialsActivity;
import app.selsalio.cv.somoscaboverde.activiteis.ProfileActivity;
import app.selsalio.cv.somoscaboverde.activiteis.SignInFormActivity;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

// Sign-up with the camera avatar, the profile (app and Facebook) and the password change.
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Extra key that carries the photo file path, both in the camera request and in its result.
     */
    static final String PHOTO = "com.sandrios.sandriosCamera.camera_video_file_path";

    static BitmapFactory.Options bounds(InputStream in) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is decoded: decodeStream returns no bitmap but fills outWidth and
        // outHeight.
        o.inJustDecodeBounds = true;
        // Closes the stream it was given, so callers pass a fresh one and need not close it.
        try (InputStream s = in) {
            BitmapFactory.decodeStream(s, null, o);
        }
        return o;
    }

    static void fill(Activity a, String id) {
        type(a, R.id.atc_name_textinputlayout, "Ana Lima");
        type(a, R.id.atc_login_textinputlayout_nunber, id);
        type(a, R.id.atc_password_textinputlayout, "senha1");
        type(a, R.id.atc_confirm_password_TextInputLayout, "senha1");
        // Taps sign-up after filling all four fields; callers wait for the outcome themselves.
        a.findViewById(R.id.atc_sign_up_button).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signUpShrinksTheCameraPhotoUploadsItAndStoresTheSession() throws Exception {
        SignInFormActivity form = Robolectric.buildActivity(SignInFormActivity.class).setup().get();
        SimpleDraweeView avatar = form.findViewById(R.id.atc_avatar_signin_foto_ImageView);
        avatar.performClick();
        IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The avatar tap must start the camera for result with request code 368.
        assertEquals(368, camera.requestCode);
        String path = camera.intent.getStringExtra(PHOTO);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A 1024x768 PNG; after shrinking it is expected at 512x384, half size with the 4:3
            // ratio kept.
            Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the same path makes the form shrink that file in place.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(PHOTO, path));
        BitmapFactory.Options shrunk = bounds(new FileInputStream(path));
        assertEquals(512, shrunk.outWidth);
        assertEquals(384, shrunk.outHeight);
        assertTrue(avatar.hasController());
        // The add-photo button's label changes once a photo is set.
        assertEquals("EDITAR FOTO", ((TextView) form.findViewById(R.id.atc_sign_up_add_or_edit_button)).getText());

        String id = uniqueId();
        fill(form, id);
        // Sign-up runs asynchronously, so the test waits for the form to finish itself.
        Host.waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("APPLOGIN", SessionControler.GetAppLoginProvider());
        String pictureUrl = accountInfo(SessionControler.GetAppLoginProviderUuid()).getPictureUrl();
        // The picture the server stores for the account is the shrunk 512-wide one, not the
        // 1024-wide original.
        assertEquals(512, bounds(new URL(pictureUrl).openStream()).outWidth);

        SignInFormActivity taken = Robolectric.buildActivity(SignInFormActivity.class).setup().get();
        fill(taken, id);
        // Reusing the identifier makes the server refuse; the form shows that message and stays
        // open.
        Host.waitUntil(() -> snack(taken).contains("Identificador já existe"));
        assertFalse(taken.isFinishing());
        // a form that took no photo signs up without the earlier form's photo
        fill(taken, uniqueId());
        Host.waitUntil(taken::isFinishing);
        // An empty pictureUrl shows that no photo was uploaded for this account.
        assertEquals("", accountInfo(SessionControler.GetAppLoginProviderUuid()).getPictureUrl());
    }

    @Test
    public void profileShowsTheAccountAndLogoutClearsTheSession() throws Exception {
        String id = uniqueId();
        SessionControler.SetAppLoginProvider("APPLOGIN");
        // newAccount's result is stored as the uuid, giving ProfileActivity an app account to
        // load.
        SessionControler.SetAppLoginProviderUuid(newAccount(id, "senha1"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView email = profile.findViewById(R.id.atc_email_TextView);
        // The profile fills its fields after a server call, so the test waits for the email view
        // to show the identifier.
        Host.waitUntil(() -> id.contentEquals(email.getText()));
        assertEquals("Ana Lima", ((TextView) profile.findViewById(R.id.atc_name_TextView)).getText().toString());
        View change = profile.findViewById(R.id.atc_alter_password_button);
        // Password change is offered for app accounts.
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        assertEquals(ChangeCrecencialsActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        profile.findViewById(R.id.atc_logout_button).performClick();
        // Logout leaves both session values empty, reports RESULT_OK and finishes.
        assertEquals("", SessionControler.GetAppLoginProvider());
        assertEquals("", SessionControler.GetAppLoginProviderUuid());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void facebookProfileHidesPasswordChangeShowsTheGraphFailureAndLogsFacebookOut() {
        // A made-up token for a unique Facebook user id; the Graph request made with it fails, and
        // the profile reports that with an Oops snackbar.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(),
                "fb" + System.nanoTime(), null, null, null, null, null, null));
        SessionControler.SetAppLoginProvider("FACEBOOK");
        SessionControler.SetAppLoginProviderUuid("u1");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Host.waitUntil(() -> snack(profile).contains("Oops"));
        // For Facebook accounts the change button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.atc_alter_password_button).getVisibility());

        profile.findViewById(R.id.atc_logout_button).performClick();
        // Logging out also clears the Facebook SDK's current token.
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("", SessionControler.GetAppLoginProvider());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    @Test
    public void changePasswordSendsTheNewOneOrShowsTheServersMessage() throws Exception {
        String id = uniqueId();
        SessionControler.SetAppLoginProvider("APPLOGIN");
        SessionControler.SetAppLoginProviderUuid(newAccount(id, "senha1"));
        ChangeCrecencialsActivity change = Robolectric.buildActivity(ChangeCrecencialsActivity.class).setup().get();
        type(change, R.id.atc_old_change_password_textinputlayout, "errada");
        type(change, R.id.atc_new_change_password_textinputlayout, "senha2");
        type(change, R.id.atc_confirm_new_change_password_textinputlayout, "senha2");
        change.findViewById(R.id.atc_change_password_button).performClick();
        // The server's wrong-password message reaches the snackbar, and the screen stays open for
        // another try.
        Host.waitUntil(() -> snack(change).contains("Palavra-passe errada"));
        assertFalse(change.isFinishing());

        // Only the old password is retyped; the new and confirmation fields keep senha2.
        type(change, R.id.atc_old_change_password_textinputlayout, "senha1");
        change.findViewById(R.id.atc_change_password_button).performClick();
        Host.waitUntil(change::isFinishing);
        HashMap<String, String> d = new HashMap<>();
        d.put("identifier", id);
        d.put("password", "senha2");
        // Logging in with the new password proves the change reached the server.
        String answer = await(l -> CallWebServiceLogin.CallWebServiceLoginData(d, l));
        assertEquals(id, LoginHelper.ParseUserSignInData(answer).getResponseData().getIdentifier());
    }
}
