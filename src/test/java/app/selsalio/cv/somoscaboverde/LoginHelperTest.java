/*
 * Checks LoginHelper without any screens. CheckLogin is judged by the provider and uuid just put
 * into SessionControler plus the current Facebook token, and the two parsers by the exception
 * message or value they give for a set of JSON answers.
 */
package app.selsalio.cv.somoscaboverde;

import static org.junit.Assert.*;

import app.selsalio.cv.somoscaboverde.helper.CheckLoginCallBack;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    // the Facebook SDK keeps its token across tests
    @After
    public void noToken() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The result is read right after CheckLogin returns, so each case also checks that the
     * callback ran before returning; a callback that never ran leaves null.
     */
    private static String check(String provider, String uuid) {
        SessionControler.SetAppLoginProvider(provider);
        SessionControler.SetAppLoginProviderUuid(uuid);
        final String[] r = new String[1];
        LoginHelper.CheckLogin(new CheckLoginCallBack() {
            public void onSucess(String u, AutenticationProviderEnum p) { r[0] = u + " " + p; }
            public void onError(String e) { r[0] = "error " + e; }
        });
        return r[0];
    }

    private static String parseError(String json) {
        try {
            LoginHelper.ParseUserSignInData(json);
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Test
    public void checkLoginFollowsTheStoredProvider() {
        // This clears any token left by another test class before the first case.
        noToken();
        assertEquals("error Não está autenticado!", check("", ""));
        assertEquals("u1 APPLOGIN", check("APPLOGIN", "u1"));
        assertEquals("error Não está autenticado!", check("APPLOGIN", ""));
        // FACEBOOK with a uuid is still refused while no token is set; the same pair passes once
        // the token below exists.
        assertEquals("error Não está autenticado!", check("FACEBOOK", "u2"));
        AccessToken.setCurrentAccessToken(new AccessToken("tok", FacebookSdk.getApplicationId(), "user1",
                null, null, null, null, null, null));
        assertEquals("u2 FACEBOOK", check("FACEBOOK", "u2"));
        // A provider name that is neither APPLOGIN nor FACEBOOK gets a different error than an
        // empty session does.
        assertEquals("error Invalid Provider!", check("NONE", "u3"));
    }

    @Test
    public void parsersRejectBadAnswers() throws Exception {
        // null and "" make the parser throw. status false throws with statusMessage as the
        // message, and status true without responseData also throws.
        assertNotNull(parseError(null));
        assertNotNull(parseError(""));
        assertEquals("Senha errada", parseError("{\"status\":false,\"statusMessage\":\"Senha errada\"}"));
        assertNotNull(parseError("{\"status\":true}"));
        assertEquals("u9", LoginHelper.ParseUserSignInData(
                "{\"status\":true,\"responseData\":{\"uuid\":\"u9\"}}").getResponseData().getUuid());
        assertNull(LoginHelper.ParseUserData(""));
    }
}
