/*
 * Loads remote images into Fresco SimpleDraweeViews. Each call gives the view a new controller
 * that requests the given URI and lets the user tap to retry a failed load. One path clips the
 * image to a circle; the other leaves it unclipped and takes a ControllerListener for load events.
 */
package app.selsalio.cv.somoscaboverde.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageUtils {

    public static void requestImagen(SimpleDraweeView simpleDraweeView, String imgUrl) {
        Uri highResUri = Uri.parse(imgUrl);
        requestImagen(simpleDraweeView, highResUri);
    }
    public static void requestImagen(SimpleDraweeView simpleDraweeView, Uri imgUrl) {

        // Passing the current controller of the view to setOldController lets Fresco reuse it
        // instead of building a separate one for the same view.
        DraweeController dc =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequest.fromUri(imgUrl))
                        .setTapToRetryEnabled(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();



        simpleDraweeView.setController(dc);

        //set creating rounded bitmap
        RoundingParams roundingParams = RoundingParams.asCircle();
        roundingParams.setRoundAsCircle(true);
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
    }


    public static void requestImagenNoRoundAsCircle(SimpleDraweeView simpleDraweeView, String imgUrl, ControllerListener mControllerListener) {

        Uri highResUri = Uri.parse(imgUrl);

        PipelineDraweeControllerBuilder builderForRayman =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequest.fromUri(highResUri))
                        .setTapToRetryEnabled(true)
                        .setOldController(simpleDraweeView.getController());
        // The listener is set before build(), so the built controller reports its load events to
        // it.
        builderForRayman.setControllerListener(mControllerListener);

        simpleDraweeView.setController(builderForRayman.build());
        RoundingParams roundingParams = RoundingParams.asCircle();
        // asCircle() turns circular rounding on, so this call switches it back off. That also
        // clears a circle that requestImagen left on the same view.
        roundingParams.setRoundAsCircle(false);
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
    }
}
