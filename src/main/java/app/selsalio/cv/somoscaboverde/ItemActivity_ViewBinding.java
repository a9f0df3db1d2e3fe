/*
 * Assigns ItemActivity's four view fields from the layout and sets them back to null in unbind().
 * The fields must stay non-private, or these assignments cannot compile.
 */
package app.selsalio.cv.somoscaboverde;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltaief.flowlayout.FlowLayout;

/**
 * ButterKnife binder for ItemActivity: fills its view fields from the layout, and unbind() clears
 * them again.
 */
public class ItemActivity_ViewBinding implements Unbinder {
  private ItemActivity target;

  @UiThread
  public ItemActivity_ViewBinding(ItemActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemActivity_ViewBinding(ItemActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the activity never
    // receives a null or wrongly typed field.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.atc_item_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw instead of running again.
    this.target = null;

    target.flowLayout = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.mViewPager = null;
  }
}
