/*
 * Connects a card holder to its views: the constructor looks up four views by id in the source
 * view and stores them in the holder's fields. unbind() sets those fields back to null.
 */
package app.selsalio.cv.somoscaboverde.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class CategoriesItem$CategoriesItemViewHolder_ViewBinding implements Unbinder {
  private CategoriesItem.CategoriesItemViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type. So the row
   * layout must contain all four ids.
   */
  @UiThread
  public CategoriesItem$CategoriesItemViewHolder_ViewBinding(CategoriesItem.CategoriesItemViewHolder target,
      View source) {
    this.target = target;

    target.sc_imageItem_1 = Utils.findRequiredViewAsType(source, R.id.row_item1_simple_drawee_view_image, "field 'sc_imageItem_1'", SimpleDraweeView.class);
    target.sc_imageItem_2 = Utils.findRequiredViewAsType(source, R.id.row_item2_simple_drawee_view_image, "field 'sc_imageItem_2'", SimpleDraweeView.class);
    target.sc_imageItem_3 = Utils.findRequiredViewAsType(source, R.id.row_item3_simple_drawee_view_image, "field 'sc_imageItem_3'", SimpleDraweeView.class);
    target.sc_textItem_category_name = Utils.findRequiredViewAsType(source, R.id.row_category_item_text_view_name, "field 'sc_textItem_category_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesItem.CategoriesItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sc_imageItem_1 = null;
    target.sc_imageItem_2 = null;
    target.sc_imageItem_3 = null;
    target.sc_textItem_category_name = null;
  }
}
