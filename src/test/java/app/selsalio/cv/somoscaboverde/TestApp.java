package app.selsalio.cv.somoscaboverde;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

// The host's part under Robolectric: there is no native library dir, so SoLoader runs in test mode
// and Fresco works on Java memory with the Java transcoder; the API setting points at the stand-in
// (Host) before any app code reads it. Everything else is the app's own onCreate.
public class TestApp extends SomosCaboVerdeApp {

    @Override
    public void onCreate() {
        Host.apiUrl();
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
