/*
 * Collects a name, a phone-or-email identifier, a password and an optional camera-taken avatar,
 * checks them locally, and posts them through CallWebServiceSignIn. onCreate wires the toolbar and
 * the click listeners. The avatar click launches SandriosCamera, whose result arrives in
 * onActivityResult and is kept in avatarPhotofile for the next submit. The sign-up button runs
 * saveData, which checks connectivity, calls validate and, if that passes, sends the form. A
 * parsed response's uuid is stored through SessionControler and the activity finishes with
 * RESULT_OK; a failure shows an error in flowLayout whose click handler resets it.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.R;
import app.selsalio.cv.somoscaboverde.Service.CallWebServiceSignIn;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.model.LoginModelResponse;
import app.selsalio.cv.somoscaboverde.network.ConnectivityUtils;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;
import app.selsalio.cv.somoscaboverde.utils.Globals;
import app.selsalio.cv.somoscaboverde.utils.ImageLoader;
import app.selsalio.cv.somoscaboverde.utils.ImageUtils;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.beltaief.flowlayout.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.sandrios.sandriosCamera.internal.SandriosCamera;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

public class SignInFormActivity extends AppCompatActivity{

    /**
     * Used both as the log tag and as the tag passed to AndroidNetworking.forceCancel in
     * onDestroy, so only requests tagged with this value are cancelled there.
     */
    private static final String TAG = "SignInFormActivity";
    /**
     * Request code handed to SandriosCamera; onActivityResult ignores any result whose request
     * code differs from it.
     */
    private static final int CAPTURE_MEDIA = 368;

    @BindView(R.id.sigin_CoordinatorLayout)
    protected CoordinatorLayout mSiginCoordinatorLayout;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.flow_layout)
    protected FlowLayout flowLayout;
    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;

    /* ------------- - - - -- - - - - - CONTROLS - - - - - - - - - - - - - - - - - - - - --*/
    @BindView(R.id.atc_sign_up_button)
    protected Button mSignUpButton;

    /**
     * Its text is switched to "EDITAR FOTO" once a photo has been captured and loaded.
     */
    @BindView(R.id.atc_sign_up_add_or_edit_button)
    protected TextView mAddOrEditPhotoButton;

    @BindView(R.id.atc_password_textinputlayout)
    protected TextInputLayout mPasswordTextInputLayout;

    @BindView(R.id.atc_confirm_password_TextInputLayout)
    protected TextInputLayout mContirmPasswordTextInputLayout;

    @BindView(R.id.atc_login_textinputlayout_nunber)
    protected TextInputLayout mLoginNunberTextInputLayout;

    @BindView(R.id.atc_name_textinputlayout)
    protected TextInputLayout mNameTextInputLayout;

    @BindView(R.id.atc_avatar_signin_foto_ImageView)
    protected SimpleDraweeView mAvatarFotoImageView;
    /* ----------------END OF CONTROLS ------------------------------------------ */



    /**----------------- Variales - - - - - - - - - - - - - -  - - - -  - - --*/
    private File avatarPhotofile = null;

    /* -------------- - - -END- OF -variables - - -----------  - - - -  - - - */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_form);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        StatusBarCompat.translucentStatusBar(this, true);

        setSupportActionBar(toolbar);
        // The title, flow layout mode and both click listeners are set only inside this block, so
        // without a support action bar the avatar and sign-up views get no handlers.
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Show behind status bar
                StatusBarCompat.translucentStatusBar(this, true);
                // Top padding equal to the status bar height keeps the toolbar from sliding under
                // the translucent status bar.
                appbarLayout
                        .setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
            }


            toolbar.setTitle("Registar");
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

            // Mode 1 is the same value the error handlers in saveData restore, while saveData
            // switches to mode 0 before sending.
            flowLayout.setMode(1);

            mAvatarFotoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result comes back through onActivityResult under CAPTURE_MEDIA; cropping
                    // is enabled so the returned file is the cropped image.
                    new SandriosCamera(SignInFormActivity.this, CAPTURE_MEDIA)
                            .setShowPicker(false)
                            .setMediaAction(101)
                            .enableImageCropping(true)
                            .launchCamera();
                }
            });

            mSignUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                }
            });

        }
    }










    /**
     * When offline it only shows a network error whose click calls saveData again, so retrying
     * repeats the connectivity check before any field is read.
     */
    public void saveData() {
        if(!ConnectivityUtils.isConnected(this)){
            UiUtils.showNetworkError(flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                }
            });

        }else {
            // getEditText() is assumed non-null for each TextInputLayout; the layout must wrap an
            // EditText or these lines throw.
            String numero = mLoginNunberTextInputLayout.getEditText().getText().toString();
            String password = mPasswordTextInputLayout.getEditText().getText().toString();
            String cpassword = mContirmPasswordTextInputLayout.getEditText().getText().toString();
            String name = mNameTextInputLayout.getEditText().getText().toString();

            if (validate(numero, name, password, cpassword)) {

                // The mode switch happens only after validation passes, so invalid input leaves
                // the form as it is, showing the field errors.
                flowLayout.setMode(0);

                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("name", name);
                        data.put("identifier", numero);
                        data.put("password", password);
                        data.put("picture_url", "");


                        // log the request without the password
                        HashMap<String, String> logData = new HashMap<String, String>(data);
                        logData.remove("password");
                        Log.e(TAG,logData.toString());
                        // avatarPhotofile is null unless a photo was captured earlier, so the
                        // request may carry no file.
                        CallWebServiceSignIn.CallWebServiceSignInData(
                                avatarPhotofile,
                                data,
                                new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                try {

                                    LoginModelResponse responseJson;
                                    // A null parse result is turned into an exception so it takes
                                    // the same error path as a parse failure.
                                    responseJson = LoginHelper.ParseUserSignInData(response);
                                    if (responseJson == null) {
                                        throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                                    }
                                    //fazer direcionar depois de registar
                                    SessionControler.SetAppLoginProvider(AutenticationProviderEnum.APPLOGIN.toString());
                                    // getResponseData() returning null here also throws, landing
                                    // in the catch block below.
                                    SessionControler.SetAppLoginProviderUuid(responseJson.getResponseData().getUuid());
                                    // The result must be set before onBackPressed finishes the
                                    // activity, or the caller receives RESULT_CANCELED.
                                    setResult(RESULT_OK, new Intent());
                                    onBackPressed();

                                } catch (Exception xp) {
                                    Log.e(TAG, "" + xp.getMessage());
                                    UiUtils.showError("Oops, ocorreu um erro!\n"+xp.getMessage()
                                            , flowLayout, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Dismissing this error clears the stored session and
                                            // the Facebook login and returns flowLayout to mode 1
                                            // so the form can be resubmitted.
                                            SessionControler.ClearSession();
                                            LoginManager.getInstance().logOut();
                                            flowLayout.setMode(1);

                                        }
                                    });
                                }


                            }

                            @Override
                            public void onError(ANError error) {
                                Log.e(TAG," ::: "+error.getMessage());
                                // Network errors show an empty message; dismissing only restores
                                // mode 1, leaving the session untouched.
                                UiUtils.showError("",flowLayout, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        flowLayout.setMode(1);
                                    }
                                });
                            }
                        });

            }
        }
    }

    /**
     * Checks fields in order (name, identifier, password, confirmation) and returns false at the
     * first failure, so later fields keep whatever error state they had. Example: name "Ana" with
     * an empty identifier sets only the identifier error and leaves the password fields as they
     * were.
     */
    public boolean validate(String numero,  String name, String password, String cpassword) {
        boolean success = false;

        //mNameTextInputLayout
        if (name == null || name.isEmpty()) {
            mNameTextInputLayout.setErrorEnabled(true);
            mNameTextInputLayout.setError("Deve preencher esse campo!");
            return success;
        } else {
            mNameTextInputLayout.setErrorEnabled(false);
            mNameTextInputLayout.setError(null);
        }


        if (numero == null || numero.isEmpty()) {
            mLoginNunberTextInputLayout.setErrorEnabled(true);
            mLoginNunberTextInputLayout.setError("Deve preencher esse campo!");
            return success;
        } else if(!Globals.isValidNunber(numero) && !Globals.isValidEmail(numero)){
            mLoginNunberTextInputLayout.setErrorEnabled(true);
            mLoginNunberTextInputLayout.setError("Insira o seu email ou numero");
            return success;
        }else {
            mLoginNunberTextInputLayout.setErrorEnabled(false);
            mLoginNunberTextInputLayout.setError(null);
        }


        // Length below 4 fails: "abc" is rejected, "abcd" passes.
        if(password == null || password.isEmpty() || (password.length() < 4)){
            mPasswordTextInputLayout.setErrorEnabled(true);
            mPasswordTextInputLayout.setError("Deve preencher esse campo com minimo 4 carateres!");
            return success;
        }else{
            mPasswordTextInputLayout.setErrorEnabled(false);
            mPasswordTextInputLayout.setError(null);
        }

        if (cpassword == null || cpassword.isEmpty()){
            mContirmPasswordTextInputLayout.setErrorEnabled(true);
            mContirmPasswordTextInputLayout.setError("Deve preencher esse campo!");
            return success;
        }else{
            mContirmPasswordTextInputLayout.setErrorEnabled(false);
            mContirmPasswordTextInputLayout.setError(null);

            // A mismatch marks both password fields, even though the password itself passed its
            // own check just above.
            if(!cpassword.equals(password)){
                mPasswordTextInputLayout.setErrorEnabled(true);
                mContirmPasswordTextInputLayout.setErrorEnabled(true);
                mPasswordTextInputLayout.setError("Não são iguais");
                mContirmPasswordTextInputLayout.setError("Não são iguais");
                return success;
            }else{
                mPasswordTextInputLayout.setErrorEnabled(false);
                mContirmPasswordTextInputLayout.setErrorEnabled(false);
                mPasswordTextInputLayout.setError(null);
                mContirmPasswordTextInputLayout.setError(null);

            }
        }

        success = true;
        return success;
    }




    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Results for other request codes, and non-OK results, are ignored, leaving
        // avatarPhotofile unchanged.
        if (requestCode == CAPTURE_MEDIA) {
            if (responseCode == RESULT_OK) {
                Log.e("File", "" + data.getStringExtra("com.sandrios.sandriosCamera.camera_video_file_path"));
                String mediaPath =  data.getStringExtra("com.sandrios.sandriosCamera.camera_video_file_path");
                try {
                    // Shrinks the captured file to the 512 by 512 request before it is kept; if
                    // this throws FileNotFoundException, the lines below are skipped and the
                    // previous photo, if any, stays.
                    ImageLoader.init().from(mediaPath).
                            requestSize(512, 512).reduzefile();

                    avatarPhotofile = new File(mediaPath);
                    Uri mediagPath =  Uri.fromFile(avatarPhotofile);
                    ImageUtils.requestImagen(mAvatarFotoImageView, mediagPath );
                    mAddOrEditPhotoButton.setText("EDITAR FOTO");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }







    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuabout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        boolean consume = true;

        switch (id) {
            // The toolbar's navigation (close) icon reports android.R.id.home, which routes to the
            // animated finish.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }
        return  consume;
    }

    /**
     * Replaces the default back handling with Navigator's animated finish; saveData also calls
     * this to leave after a successful sign-up.
     */
    @Override
    public void onBackPressed() {
        Navigator.with(this)
                .utils()
                .finishWithAnimation();
    }


    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a pending sign-up callback from touching the
        // views of a destroyed activity.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();
    }

}
