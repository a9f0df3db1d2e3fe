/*
 * Connects the views of a LoginFormActivity layout to that activity's fields and later releases
 * them. One of the two constructors looks up every view under a root view and assigns it to the
 * matching field. unbind then nulls those fields and the stored target, so it can run once per
 * binding.
 */
package app.selsalio.cv.somoscaboverde.activiteis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltaief.flowlayout.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class LoginFormActivity_ViewBinding implements Unbinder {
  private LoginFormActivity target;

  @UiThread
  public LoginFormActivity_ViewBinding(LoginFormActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginFormActivity_ViewBinding(LoginFormActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws when the id is absent or the view is not
    // of the given class, and the quoted field name goes into that error message.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLoginFormCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.Login_form_CoordinatorLayout, "field 'mLoginFormCoordinatorLayout'", CoordinatorLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.atc_login_button, "field 'mLoginButton'", Button.class);
    target.mPassRecoverTextView = Utils.findRequiredViewAsType(source, R.id.atc_passrecover_TextView, "field 'mPassRecoverTextView'", TextView.class);
    target.mLoginIdentifiertextinputlayout = Utils.findRequiredViewAsType(source, R.id.atc_login_identifier_textinputlayout, "field 'mLoginIdentifiertextinputlayout'", TextInputLayout.class);
    target.mLoginPasswordtextinputlayout = Utils.findRequiredViewAsType(source, R.id.atc_login_password_textinputlayout, "field 'mLoginPasswordtextinputlayout'", TextInputLayout.class);
    target.mMainSimpleDraweeViewLogo = Utils.findRequiredViewAsType(source, R.id.atc_main_simple_drawee_view_logo, "field 'mMainSimpleDraweeViewLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFormActivity target = this.target;
    // A second unbind call lands here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the activity no longer holds its views after unbinding.
    target.flowLayout = null;
    target.toolbar = null;
    target.mLoginFormCoordinatorLayout = null;
    target.appbarLayout = null;
    target.mLoginButton = null;
    target.mPassRecoverTextView = null;
    target.mLoginIdentifiertextinputlayout = null;
    target.mLoginPasswordtextinputlayout = null;
    target.mMainSimpleDraweeViewLogo = null;
  }
}
