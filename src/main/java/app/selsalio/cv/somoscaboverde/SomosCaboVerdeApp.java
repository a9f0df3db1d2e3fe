/*
 * Sets up networking, preferences, Fresco and the Facebook SDK once per process.
 */
package app.selsalio.cv.somoscaboverde;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tramsun.libs.prefcompat.Pref;

//inicializa as bibliotecas que os ecrãs usam, antes de qualquer ecrã
public class SomosCaboVerdeApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.initialize(getApplicationContext());
        Pref.init(this);
        Fresco.initialize(this);
        // Must run before any LoginManager or GraphRequest use.
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
