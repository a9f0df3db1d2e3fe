/*
 * Connects the activity's eight view fields to views found by id and disconnects them again. The
 * one-argument constructor searches from the window's decor view and delegates to the two-argument
 * one, which assigns every field; unbind clears the target reference and every field.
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

import app.selsalio.cv.somoscaboverde.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltaief.flowlayout.FlowLayout;

public class ChangeCrecencialsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind relies on this.
   */
  private ChangeCrecencialsActivity target;

  @UiThread
  public ChangeCrecencialsActivity_ViewBinding(ChangeCrecencialsActivity target) {
    // The decor view is the window's root, so the layout must already be set before this
    // constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCrecencialsActivity_ViewBinding(ChangeCrecencialsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the quoted
    // field description in the message.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.mChangePasswordCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.Change_password_CoordinatorLayout, "field 'mChangePasswordCoordinatorLayout'", CoordinatorLayout.class);
    target.mChangePasswordButton = Utils.findRequiredViewAsType(source, R.id.atc_change_password_button, "field 'mChangePasswordButton'", Button.class);
    target.mOldChangePasswordTextinputlayout = Utils.findRequiredViewAsType(source, R.id.atc_old_change_password_textinputlayout, "field 'mOldChangePasswordTextinputlayout'", TextInputLayout.class);
    target.mNewChangePasswordTextinputlayout = Utils.findRequiredViewAsType(source, R.id.atc_new_change_password_textinputlayout, "field 'mNewChangePasswordTextinputlayout'", TextInputLayout.class);
    target.mConfirmNewChangePasswordTextinputlayout = Utils.findRequiredViewAsType(source, R.id.atc_confirm_new_change_password_textinputlayout, "field 'mConfirmNewChangePasswordTextinputlayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCrecencialsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.flowLayout = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.mChangePasswordCoordinatorLayout = null;
    target.mChangePasswordButton = null;
    target.mOldChangePasswordTextinputlayout = null;
    target.mNewChangePasswordTextinputlayout = null;
    target.mConfirmNewChangePasswordTextinputlayout = null;
  }
}
