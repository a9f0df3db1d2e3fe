/*
 * A list item that shows one category as a row with the category name and up to three thumbnails.
 * The holder's four view fields are filled by ButterKnife.bind through the binding class. bindView
 * reads the model set by withCategoriesItem, so that setter must be called before the row is
 * bound. getType and getLayoutRes tell the adapter which layout to inflate and how to tell this
 * row type apart.
 */
package app.selsalio.cv.somoscaboverde.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.selsalio.cv.somoscaboverde.R;
import app.selsalio.cv.somoscaboverde.model.CategoryModel;
import app.selsalio.cv.somoscaboverde.utils.ImageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fujiyuu75.sequent.Sequent;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class CategoriesItem extends AbstractItem<CategoriesItem, CategoriesItem.CategoriesItemViewHolder> {

    private final static String TAG = CategoriesItem.class.getSimpleName();
    /**
     * Set through withCategoriesItem. bindView reads it without a null check, so binding before it
     * is set fails at the setText call.
     */
    public CategoryModel categoryModel;

    /**
     * Fluent setter that returns this, so creation and configuration fit in one expression.
     */
    public CategoriesItem withCategoriesItem(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
        return this;
    }

    @Override
    public int getType() {
        // A resource id doubles as the view type, which keeps it distinct from other item types in
        // the same adapter.
        return R.id.row_categories_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_categories_item;
    }

    @Override
    public void bindView(CategoriesItem.CategoriesItemViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.sc_textItem_category_name.setText(categoryModel.getName());
        // Thumbnails and the animation run only when the category holds exactly three items. With
        // any other count, the image views are cleared, so a recycled row shows no earlier thumbnails.
        if (!categoryModel.getItems().isEmpty() && categoryModel.getItems().size() == 3) {

            // Item order decides placement: items 0, 1 and 2 fill image views 1, 2 and 3, each
            // with its small picture.
            ImageUtils.requestImagen(viewHolder.sc_imageItem_1, categoryModel.getItems().get(0).getSmallPicture());
            ImageUtils.requestImagen(viewHolder.sc_imageItem_2, categoryModel.getItems().get(1).getSmallPicture());
            ImageUtils.requestImagen(viewHolder.sc_imageItem_3, categoryModel.getItems().get(2).getSmallPicture());

            // Runs the Sequent animation over the row's children. The cast requires the row's root
            // view to be a ViewGroup.
            Sequent.origin((ViewGroup) viewHolder.itemView).start();

        } else {
            viewHolder.sc_imageItem_1.setController(null);
            viewHolder.sc_imageItem_2.setController(null);
            viewHolder.sc_imageItem_3.setController(null);
        }
    }

    @Override
    public CategoriesItem.CategoriesItemViewHolder getViewHolder(View v) {
        return new CategoriesItem.CategoriesItemViewHolder(v);
    }


    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    /**
     * our ViewHolder
     */
    protected static class CategoriesItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_item1_simple_drawee_view_image)
        public SimpleDraweeView sc_imageItem_1;
        @BindView(R.id.row_item2_simple_drawee_view_image)
        public SimpleDraweeView sc_imageItem_2;
        @BindView(R.id.row_item3_simple_drawee_view_image)
        public SimpleDraweeView sc_imageItem_3;
        @BindView(R.id.row_category_item_text_view_name)
        public TextView sc_textItem_category_name;

        public CategoriesItemViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from view, so they are ready before the first
            // bindView.
            ButterKnife.bind(this, view);
        }
    }
}
