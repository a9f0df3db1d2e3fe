/*
 * Sign-in screen: takes an email or phone number and a password, checks them locally and posts
 * them to the login service. On success it stores the login provider and the returned uuid in the
 * session, sets RESULT_OK and closes itself; on failure it shows an error over the flow layout.
 * The button calls saveData, which checks connectivity, runs validate and sends the request, while
 * the recovery link opens the password reset screen. Toolbar, app bar and listeners are only set
 * up once the views are bound and the action bar exists.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.content.Intent;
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
import app.selsalio.cv.somoscaboverde.Service.CallWebServiceLogin;
import app.selsalio.cv.somoscaboverde.helper.LoginHelper;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.model.LoginModelResponse;
import app.selsalio.cv.somoscaboverde.network.ConnectivityUtils;
import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;
import app.selsalio.cv.somoscaboverde.utils.Globals;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.beltaief.flowlayout.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;

import java.util.HashMap;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

public class LoginFormActivity extends AppCompatActivity {

    @BindView(R.id.flow_layout)
    public FlowLayout flowLayout;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;

    @BindView(R.id.Login_form_CoordinatorLayout)
    protected CoordinatorLayout mLoginFormCoordinatorLayout;

    @BindView(R.id.atc_login_button)
    protected Button mLoginButton;

    @BindView(R.id.atc_login_identifier_textinputlayout)
    protected TextInputLayout mLoginIdentifiertextinputlayout;

    @BindView(R.id.atc_login_password_textinputlayout)
    protected TextInputLayout mLoginPasswordtextinputlayout;

    @BindView(R.id.atc_main_simple_drawee_view_logo)
    protected SimpleDraweeView mMainSimpleDraweeViewLogo;

    @BindView(R.id.atc_passrecover_TextView)
    protected TextView mPassRecoverTextView;


    private static final String TAG = "LoginFormActivity";


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_form);
        // Binding must follow setContentView, since it looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Set status bar translucent
        StatusBarCompat.translucentStatusBar(this, true);

        setSupportActionBar(toolbar);
            //ativar comportamentos tipicos do actionbar...
            if (toolbar != null && getSupportActionBar() != null) {

                // Everything below, the button and link listeners included, runs only when the
                // toolbar was bound and became the action bar.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setTitle(R.string.title_activity_main);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    StatusBarCompat.translucentStatusBar(this, true);
                    // With a translucent status bar the app bar draws under it; the top padding
                    // keeps the toolbar content below the status bar.
                    appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
                }


                appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged (AppBarLayout appBarLayout, int verticalOffset) {
                        // percentage runs from 0 with the app bar fully expanded to 1 when fully
                        // collapsed; with a scroll range of 200 and an offset of -50 it is 0.25,
                        // so the logo is drawn at alpha 0.75.
                        float percentage = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                        mMainSimpleDraweeViewLogo.setAlpha(1 - percentage);
                        // At full collapse the logo is also made INVISIBLE, since alpha 0 alone
                        // keeps the view in place and able to take touches; any other offset shows
                        // it again.
                        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                            mMainSimpleDraweeViewLogo.setVisibility(View.INVISIBLE);
                        } else {
                            mMainSimpleDraweeViewLogo.setVisibility(View.VISIBLE);
                        }
                    }
                });

                toolbar.setTitle("Entrar");

                toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

                // mode 1: show content
                flowLayout.setMode(1);



                // Unlike the password change screen, the connectivity check lives in saveData, so
                // the network error retry checks again as well.
                mLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view) {

                        saveData();

                    }
                });


                mPassRecoverTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view) {
                        // Started with startActivity, not for a result, so this screen gets
                        // nothing back from the reset flow.
                        Intent PassRecoverIntent = new Intent(LoginFormActivity.this, ResetPasswordActivity.class);
                        startActivity(PassRecoverIntent);
                    }
                });

            }
    }

    /**
     * While offline, nothing is read or sent; the retry action calls this method again, which
     * checks connectivity once more.
     */
    private void saveData () {
        if (!ConnectivityUtils.isConnected(LoginFormActivity.this)) {
            UiUtils.showNetworkError(flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                }
            });
        }else{
        final String identfier = mLoginIdentifiertextinputlayout.getEditText().getText().toString();
        final String passWord = mLoginPasswordtextinputlayout.getEditText().getText().toString();

        // When validate fails, nothing is sent and the field errors are the only feedback.
        if (validate(identfier, passWord)) {

            // mode 0: show loading
            flowLayout.setMode(0);
            UiUtils.hideKeyboard(LoginFormActivity.this);


            HashMap<String, String> data = new HashMap<>();
            data.put("identifier", identfier);
            data.put("password", passWord);


           // keySet prints only the key names, not the values typed into the fields.
           Log.e(TAG , data.keySet().toString());
            CallWebServiceLogin.CallWebServiceLoginData(data, new StringRequestListener() {
                @Override
                public void onResponse(String response) {

                    try {

                        // A null parse result is treated as an invalid response; any exception
                        // here, including one from reading the uuid of a response without data,
                        // ends in the catch below.
                        LoginModelResponse loginModelResponse  = LoginHelper.ParseUserSignInData(response);

                        if (loginModelResponse == null) {
                            throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                        }

                        // The session is written only after a parsed response: provider APPLOGIN
                        // first, then the uuid from the response data.
                        SessionControler.SetAppLoginProvider(AutenticationProviderEnum.APPLOGIN.toString());
                        SessionControler.SetAppLoginProviderUuid(loginModelResponse.getResponseData().getUuid());

                        // RESULT_OK tells a caller that started this screen for a result that
                        // sign-in succeeded; the empty intent carries no data.
                        setResult(RESULT_OK, new Intent());
                        onBackPressed();

                    } catch (Exception ex) {
                        Log.e(TAG, "" + ex.getMessage());

                        // The error action calls SessionControler.ClearSession and logs out of
                        // LoginManager before returning the flow layout to content mode; it does
                        // not resend.
                        UiUtils.showError("Oops, ocorreu um erro!\n " + ex.getMessage(), flowLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SessionControler.ClearSession();
                                LoginManager.getInstance().logOut();
                                flowLayout.setMode(1);
                            }
                        });
                    }

                }

                @Override
                public void onError(ANError anError) {

                    Log.e(TAG, "" + anError.getMessage());

                    // Request failure: the retry action reruns saveData, which checks connectivity
                    // and validates again before a new request.
                    UiUtils.showError("Oops, ocorreu um erro!", flowLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveData();
                        }
                    });


                }

            });
        }

        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuabout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // The close icon set in onCreate arrives as android.R.id.home and finishes the screen
            // like the back key.
            case android.R.id.home: {
                onBackPressed();
                return true;

            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The identifier must be non-empty and accepted by Globals.isValidNunber or
     * Globals.isValidEmail; only then is the password checked, which needs at least 3 characters,
     * so "abc" passes and "ab" fails. Returns true only when both pass; when the identifier fails,
     * the password field keeps whatever error it showed before.
     */
    public boolean validate (String identfier, String pass) {
        boolean valid = false;

        if (identfier == null || identfier.isEmpty()) {
            mLoginIdentifiertextinputlayout.setErrorEnabled(true);
            mLoginIdentifiertextinputlayout.setError("Deve preencher esse campo!");
        } else {
            if (Globals.isValidNunber(identfier) || Globals.isValidEmail(identfier)) {
                mLoginIdentifiertextinputlayout.setErrorEnabled(false);
                mLoginIdentifiertextinputlayout.setError(null);

                if (pass == null || pass.isEmpty() || pass.length() < 3) {
                    mLoginPasswordtextinputlayout.setErrorEnabled(true);
                    mLoginPasswordtextinputlayout.setError("Deve preencher esse campo com minimo 4 carateres!");
                } else {
                    mLoginPasswordtextinputlayout.setErrorEnabled(false);
                    mLoginPasswordtextinputlayout.setError(null);
                    valid = true;
                }
            }else{

                mLoginIdentifiertextinputlayout.setErrorEnabled(true);
                mLoginIdentifiertextinputlayout.setError("Insira o seu email ou numero");
            }
        }


        return valid;
    }

    @Override
    public void onBackPressed () {
        // Finishes with Navigator's animation instead of the default back handling; the success
        // path uses it to close the screen after setting the result.
        Navigator.with(this).utils().finishWithAnimation();
    }

    @Override
    protected void onDestroy() {

        // Cancels pending requests registered with AndroidNetworking under the tag TAG before
        // teardown.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();
    }
}
