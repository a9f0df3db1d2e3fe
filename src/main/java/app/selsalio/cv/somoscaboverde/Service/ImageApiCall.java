/*
 * Downloads an image through Fresco's image pipeline and sets it, cropped to a circle, as a menu
 * item's icon. The view only supplies the context and the resources.
 */
package app.selsalio.cv.somoscaboverde.Service;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.MenuItem;
import android.view.View;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageApiCall {

    //descarrega a imagem e põe-na, redonda, como ícone do menuitem (na thread da UI)
    public static void CallForImageBitmap(final MenuItem menuItem, final View view, String url) {

        // The subscriber is given a UI-thread executor, so its callbacks can change the menu item
        // directly.
        Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), view.getContext())
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // A null result leaves the current icon unchanged.
                        if (bitmap == null) return;
                        // o pipeline liberta o bitmap depois desta chamada: guardar uma cópia
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(),
                                bitmap.copy(Bitmap.Config.ARGB_8888, false));
                        drawable.setCircular(true);
                        menuItem.setIcon(drawable);
                    }

                    // A failed download also leaves the icon as it was.
                    @Override
                    protected void onFailureImpl(DataSource dataSource) {
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }
}
