/*
 * Lets the user request a password reset by entering an email or phone number. onCreate binds the
 * views and styles the toolbar; only when a toolbar and a support action bar exist does it show
 * the form and wire the button to saveData. saveData checks connectivity, validates the identifier
 * with validate, sends it through CallWebServiceResetPass and parses the JSON reply into
 * ResponseGeneric. A successful status closes the screen. Any failure shows an error whose button
 * returns the FlowLayout to the form without resending.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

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

import app.selsalio.cv.somoscaboverde.R;
import app.selsalio.cv.somoscaboverde.Service.CallWebServiceResetPass;
import app.selsalio.cv.somoscaboverde.model.Generic.ResponseGeneric;
import app.selsalio.cv.somoscaboverde.network.ConnectivityUtils;
import app.selsalio.cv.somoscaboverde.utils.Globals;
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

public class ResetPasswordActivity extends AppCompatActivity {

    private static final String TAG = "ResetPasswordActivity";
    @BindView(R.id.flow_layout)
    public FlowLayout flowLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.reset_password_CoordinatorLayout)
    protected CoordinatorLayout mResetPasswordCoordinatorLayout;
    @BindView(R.id.atc_reset_password_identifier_textinputlayout)
    protected TextInputLayout mResetPasswordIdentifierTextinputlayout;
    @BindView(R.id.atc_reset_password_button)
    protected Button mResetPasswordButton;
    @BindView(R.id.appbar_layout)
    protected AppBarLayout appbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_reset_password );
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(ResetPasswordActivity.this, true);
        setSupportActionBar(toolbar);
        // The form setup and the button listener below run only when both the toolbar and the
        // support action bar are present.
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_reset_password);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarCompat.translucentStatusBar(this, true);

                // Top padding equal to the status bar height keeps the app bar content clear of
                // the translucent status bar.
                appbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
            }
            toolbar.setTitle(R.string.title_activity_reset_password);
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

            // 0 = loading, 1 = content
            flowLayout.setMode(1);

            // Each tap runs a fresh saveData, which reads and validates the field again.
            mResetPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                }
            });
        }
    }

    /**
     * When validate rejects the input, only the field error changes and no request is sent.
     */
    public void saveData(){
        if( !ConnectivityUtils.isConnected(ResetPasswordActivity.this) ) {
            // When offline, the network error's retry button reruns this method, re-reading and
            // re-validating the field.
            UiUtils.showNetworkError(flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                }
            });
        } else {
            String identifier = mResetPasswordIdentifierTextinputlayout.getEditText().getText().toString();
            if( validate( identifier)) {
                HashMap<String, String> data = new HashMap<>();
                // The request body has a single entry keyed identifier, holding the text as typed.
                data.put( "identifier", identifier);
                flowLayout.setMode(0);
                CallWebServiceResetPass.CallWebServiceResetPassData(data, new StringRequestListener() {
                    @Override
                    public void onResponse( String response ) {
                        try {
                            // Gson returns null for an empty reply and throws on malformed JSON;
                            // both end in the catch below with an error message.
                            ResponseGeneric responceGeneric = new Gson().fromJson( response, ResponseGeneric.class);
                            if( responceGeneric == null ) {
                                throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                            } else if( !responceGeneric.isStatus()) {
                                // A false status shows the server's message when it is non-empty
                                // and the generic message otherwise.
                                if( responceGeneric.getStatusMessage() != null && !responceGeneric.getStatusMessage().isEmpty() ) {
                                    throw new Exception( responceGeneric.getStatusMessage() );
                                } else {
                                    throw new Exception("Não possivel obter uma resposta valida do servidor ...");
                                }
                            } else {
                                // Success closes the screen through the animated finish in
                                // onBackPressed.
                                ResetPasswordActivity.this.onBackPressed();
                            }
                        } catch (Exception ex) {
                            Log.e( TAG, "" + ex.getMessage());
                            UiUtils.showError("Oops, ocorreu um erro! \n" + ex.getMessage(), flowLayout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry only returns the FlowLayout to content mode; nothing
                                    // is resent until the button is tapped again.
                                    flowLayout.setMode(1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failures reported by AndroidNetworking get the same form-restoring
                        // retry, with only a generic message on screen.
                        Log.e( TAG, "" + anError.getMessage());
                        UiUtils.showError("Oops, ocorreu um erro!", flowLayout, new View.OnClickListener() {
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
     * Returns true only for a non-empty identifier accepted by Globals.isValidNunber or
     * Globals.isValidEmail, and sets or clears the field error to match. For example, null or an
     * empty string shows the must-fill message and returns false, while non-empty text rejected by
     * both checks shows the email-or-number message and returns false.
     */
    public boolean validate( String identifier ){
        boolean valid = false;
        if( identifier != null && !identifier.isEmpty()) {
            if( !Globals.isValidNunber( identifier ) && !Globals.isValidEmail( identifier ) ) {
                mResetPasswordIdentifierTextinputlayout.setErrorEnabled(true);
                mResetPasswordIdentifierTextinputlayout.setError("Insira o seu email ou numero");
            } else {
                // Clearing the error on success removes any message left by an earlier failed
                // attempt.
                mResetPasswordIdentifierTextinputlayout.setErrorEnabled(false);
                mResetPasswordIdentifierTextinputlayout.setError(null);
                valid = true;
            }
        } else {
            mResetPasswordIdentifierTextinputlayout.setErrorEnabled(true);
            mResetPasswordIdentifierTextinputlayout.setError("Deve preencher esse campo!");
        }
        return valid;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.menuabout, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        boolean result;
        int id = item.getItemId();

        switch ( id ) {
            // The home arrow reuses onBackPressed, so it leaves with the same animation as the
            // back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected( item );
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with Navigator's animated finish; the home arrow and
        // a successful reset reach it too.
        Navigator.with(ResetPasswordActivity.this).utils().finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        // Cancels any AndroidNetworking requests tagged with TAG before destruction.
        AndroidNetworking.forceCancel(TAG);
        super.onDestroy();

    }
}
