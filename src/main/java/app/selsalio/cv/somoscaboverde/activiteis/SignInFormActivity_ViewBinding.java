/*
 * Connects each @BindView field of SignInFormActivity to its view in the given root and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root,
 * which ButterKnife.bind(this) in the activity ends up using.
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

public class SignInFormActivity_ViewBinding implements Unbinder {
  private SignInFormActivity target;

  @UiThread
  public SignInFormActivity_ViewBinding(SignInFormActivity target) {
    // Delegates to the two-argument constructor, so the lookup covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInFormActivity_ViewBinding(SignInFormActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message, so a layout mismatch fails at bind time rather than
    // later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.mSiginCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.sigin_CoordinatorLayout, "field 'mSiginCoordinatorLayout'", CoordinatorLayout.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.atc_sign_up_button, "field 'mSignUpButton'", Button.class);
    target.mAddOrEditPhotoButton = Utils.findRequiredViewAsType(source, R.id.atc_sign_up_add_or_edit_button, "field 'mAddOrEditPhotoButton'", TextView.class);
    target.mPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.atc_password_textinputlayout, "field 'mPasswordTextInputLayout'", TextInputLayout.class);
    target.mContirmPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.atc_confirm_password_TextInputLayout, "field 'mContirmPasswordTextInputLayout'", TextInputLayout.class);
    target.mLoginNunberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.atc_login_textinputlayout_nunber, "field 'mLoginNunberTextInputLayout'", TextInputLayout.class);
    target.mNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.atc_name_textinputlayout, "field 'mNameTextInputLayout'", TextInputLayout.class);
    target.mAvatarFotoImageView = Utils.findRequiredViewAsType(source, R.id.atc_avatar_signin_foto_ImageView, "field 'mAvatarFotoImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before nulling the fields, so a second unbind throws
    // IllegalStateException instead of running twice.
    SignInFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field of the activity is null, so any later use of them
    // needs a fresh bind.
    target.toolbar = null;
    target.flowLayout = null;
    target.appbarLayout = null;
    target.mSiginCoordinatorLayout = null;
    target.mSignUpButton = null;
    target.mAddOrEditPhotoButton = null;
    target.mPasswordTextInputLayout = null;
    target.mContirmPasswordTextInputLayout = null;
    target.mLoginNunberTextInputLayout = null;
    target.mNameTextInputLayout = null;
    target.mAvatarFotoImageView = null;
  }
}
