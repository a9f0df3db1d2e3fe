/*
 * Lets a signed-in user change their password: the screen collects the old, new and confirmed
 * password, checks them locally and sends them with the session uuid to a web service. onCreate
 * inflates the layout, binds the views, sets up the toolbar and wires the button, whose click
 * checks connectivity and calls saveData. saveData runs validate, switches the flow layout to
 * loading and posts the map. onResponse closes the screen when the server reports success, and
 * each failure path shows an error over the flow layout. The button is only wired once the views
 * are bound and the action bar exists.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import app.selsalio.cv.somoscaboverde.R;
import app.selsalio.cv.somoscaboverde.Service.CallWebServiceGetChengePassword;
import app.selsalio.cv.somoscaboverde.helper.SessionControler;
import app.selsalio.cv.somoscaboverde.model.Generic.ResponseGeneric;
import app.selsalio.cv.somoscaboverde.network.ConnectivityUtils;
import app.selsalio.cv.somoscaboverde.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.beltaief.flowlayout.FlowLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import org.fingerlinks.mobile.android.navigator.Navigator;

import qiu.niorgai.StatusBarCompat;

public class ChangeCrecencialsActivity extends AppCompatActivity {

    @BindView(R.id.flow_layout)
    public FlowLayout flowLayout;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;

    @BindView(R.id.Change_password_CoordinatorLayout)
    protected CoordinatorLayout mChangePasswordCoordinatorLayout;

    @BindView(R.id.atc_change_password_button)
    protected Button mChangePasswordButton;

    @BindView(R.id.atc_old_change_password_textinputlayout)
    protected TextInputLayout mOldChangePasswordTextinputlayout;

    @BindView(R.id.atc_new_change_password_textinputlayout)
    protected TextInputLayout mNewChangePasswordTextinputlayout;

    @BindView(R.id.atc_confirm_new_change_password_textinputlayout)
    protected TextInputLayout mConfirmNewChangePasswordTextinputlayout;


    private Snackbar snackbar;

    private static final String TAG_ = "ChangeCrecencials";
    private static final String TAG = "ChangeCrecencialsActivity";


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        // Binding looks the views up in the inflated layout, so it must follow setContentView;
        // before it every @BindView field is null and the calls below would throw.
        ButterKnife.bind(this);
        // Installing the toolbar first is what makes getSupportActionBar non-null for the check
        // below.
        setSupportActionBar(toolbar);

            // All remaining setup, the button listener included, sits inside this check, so
            // without an action bar the screen shows but the button has no click handler.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);


                // From KitKat on, the status bar is made translucent and the app bar is drawn
                // beneath it; padding its top by the status bar height keeps the toolbar content
                // below the status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    StatusBarCompat.translucentStatusBar(this, true);
                    appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
                }

                toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
                this.setTitle(R.string.title_activity_mudar_credencial);


                // mode 1: show content
                flowLayout.setMode(1);

                // The connectivity check lives in this handler rather than in saveData, so the
                // retry action of the network error calls saveData directly without checking
                // again.
                mChangePasswordButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!ConnectivityUtils.isConnected(ChangeCrecencialsActivity.this)) {

                            UiUtils.showNetworkError(flowLayout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveData();
                                }
                            });

                        } else {
                            saveData();
                        }

                    }
                });

                  }


    }

    /**
     * Reads the three fields and sends the request only when validate passes; when it fails,
     * nothing is sent and the field errors set by validate are the only feedback. Also used as the
     * retry action after a network error.
     */
    public void saveData () {

        String newPassString = mNewChangePasswordTextinputlayout.getEditText().getText().toString();
        final String oldPassString = mOldChangePasswordTextinputlayout.getEditText().getText().toString();
        String confirmPassString = mConfirmNewChangePasswordTextinputlayout.getEditText().getText().toString();

        if (validate(oldPassString , newPassString , confirmPassString)){

            // mode 0: show loading
            flowLayout.setMode(0);

            // Request body: the uuid stored in the session identifies the account, alongside the
            // new and old password exactly as typed, without trimming.
            HashMap<String, String> data = new HashMap<>();
            data.put("uuid" , SessionControler.GetAppLoginProviderUuid().toString());
            data.put("password_new" , newPassString);
            data.put("password_old" ,oldPassString);


            // The listener answers each request once: onResponse with the body the server
            // returned, onError when the library reports the request as failed.
            CallWebServiceGetChengePassword.CallWebServiceGetChengePasswordData(data, new StringRequestListener() {

                @Override
                public void onResponse (String response) {

                    try {
                        // Gson returns null for an empty body, and the check below turns that into an
                        // error; a body that is not JSON throws and ends in the catch below too.
                        ResponseGeneric responceGeneric = new Gson().fromJson(response, ResponseGeneric.class);

                        if (responceGeneric == null) {
                            throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                        }

                        // A false status counts as failure even for a well-formed body; the
                        // server's statusMessage becomes the error text when it is non-empty,
                        // otherwise the generic message is used.
                        if (!responceGeneric.isStatus()) {
                            if (responceGeneric.getStatusMessage() == null || responceGeneric.getStatusMessage().isEmpty()) {
                                throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                            } else {
                                throw new Exception(responceGeneric.getStatusMessage());
                            }
                        }


                        // Success closes the screen through the overridden onBackPressed, so it
                        // leaves with the same animation as the close icon.
                        onBackPressed();

                    } catch (Exception ex) {
                        Log.e(TAG_, "" + ex.getMessage());
                        // Leaving loading mode here puts the form back on screen with the typed
                        // values; the error action below only resets the mode and does not resend.
                        flowLayout.setMode(1);

                        UiUtils.showError("Oops, ocorreu um erro! \n" + ex.getMessage(), flowLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flowLayout.setMode(1);
                            }
                        });
                    }

                }
                // Request failure: the retry action reruns saveData, which reads and validates the
                // fields again before sending a new request.
                @Override
                public void onError (ANError anError) {

                    Log.e(TAG_, "" + anError.getMessage());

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

    /**
     * Checks run in a fixed order and stop at the first failure: old length, new length, confirm
     * length, old differs from new, old differs from confirm, confirm equals new. Each passed step
     * clears the errors on the fields it involves; fields that a failing step never reaches keep
     * whatever error they showed before. Returns true only when every step passes.
     */
    public boolean validate (String oldPass , String newPass , String confirmPass) {
        boolean valid = false;

        // A null or empty string also fails the length test, so the minimum is four characters:
        // "abc" is rejected, "abcd" passes.
        if(oldPass == null || oldPass.isEmpty()  || oldPass.length()<4){
            mOldChangePasswordTextinputlayout.setErrorEnabled(true);
            mOldChangePasswordTextinputlayout.setError("Deve preencher esse campo com minimo 4 carateres!");
        }else{
            mOldChangePasswordTextinputlayout.setErrorEnabled(false);
            mOldChangePasswordTextinputlayout.setError(null);
            if(newPass == null || newPass.isEmpty()  || newPass.length()<4){
                mNewChangePasswordTextinputlayout.setErrorEnabled(true);
                mNewChangePasswordTextinputlayout.setError("Deve preencher esse campo!");
            }else{
                mNewChangePasswordTextinputlayout.setErrorEnabled(false);
                mNewChangePasswordTextinputlayout.setError(null);
                if(confirmPass == null || confirmPass.isEmpty()  || confirmPass.length()<4){
                    mConfirmNewChangePasswordTextinputlayout.setErrorEnabled(true);
                    mConfirmNewChangePasswordTextinputlayout.setError("Deve preencher esse campo!");
                }else{
                    mConfirmNewChangePasswordTextinputlayout.setErrorEnabled(false);
                    mConfirmNewChangePasswordTextinputlayout.setError(null);

                    // Example: old "pass1", new "pass1" and confirm "pass1" pass every length
                    // check but stop here, flagging both old and new and returning false.
                    if(oldPass.equals(newPass)){
                        mNewChangePasswordTextinputlayout.setErrorEnabled(true);
                        mNewChangePasswordTextinputlayout.setError("Não devem ser iguais!");
                        mOldChangePasswordTextinputlayout.setErrorEnabled(true);
                        mOldChangePasswordTextinputlayout.setError("Não devem ser iguais!");
                    }else{
                        mNewChangePasswordTextinputlayout.setErrorEnabled(false);
                        mNewChangePasswordTextinputlayout.setError(null);
                        mOldChangePasswordTextinputlayout.setErrorEnabled(false);
                        mOldChangePasswordTextinputlayout.setError(null);
                        // Reached only when old differs from new; old "abcd", new "wxyz", confirm
                        // "abcd" stops here, flagging confirm and old.
                        if(oldPass.equals(confirmPass)){
                            mConfirmNewChangePasswordTextinputlayout.setErrorEnabled(true);
                            mConfirmNewChangePasswordTextinputlayout.setError("Não devem ser iguais!");
                            mOldChangePasswordTextinputlayout.setErrorEnabled(true);
                            mOldChangePasswordTextinputlayout.setError("Não devem ser iguais!");
                        }else{
                            mConfirmNewChangePasswordTextinputlayout.setErrorEnabled(false);
                            mConfirmNewChangePasswordTextinputlayout.setError(null);
                            mOldChangePasswordTextinputlayout.setErrorEnabled(false);
                            mOldChangePasswordTextinputlayout.setError(null);
                            // Last step: old "abcd", new "wxyz", confirm "wxyy" fails here with
                            // "Devem ser iguais" on new and confirm; only confirm "wxyz" sets
                            // valid.
                            if(!confirmPass.equals(newPass)){
                                mNewChangePasswordTextinputlayout.setErrorEnabled(true);
                                mConfirmNewChangePasswordTextinputlayout.setErrorEnabled(true);
                                mNewChangePasswordTextinputlayout.setError("Devem ser iguais");
                                mConfirmNewChangePasswordTextinputlayout.setError("Devem ser iguais");
                            }else{
                                mNewChangePasswordTextinputlayout.setErrorEnabled(false);
                                mConfirmNewChangePasswordTextinputlayout.setErrorEnabled(false);
                                mNewChangePasswordTextinputlayout.setError(null);
                                mConfirmNewChangePasswordTextinputlayout.setError(null);
                                valid = true;
                            }
                        }
                    }
                }
            }

        }


        return valid;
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

            // The navigation icon, set to a close icon in onCreate, arrives as android.R.id.home
            // and leaves the same way as the back key.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed () {
        // Replaces default back handling with Navigator's animated finish; the success path in
        // saveData relies on this to close the screen.
        Navigator.with(this).utils().finishWithAnimation();
    }

    @Override
    protected void onDestroy() {

        // Cancels pending requests registered with AndroidNetworking under the tag TAG before the
        // activity is torn down.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();
    }
}
