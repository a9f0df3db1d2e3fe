/*
 * Builder run as init().from(path).requestSize(w, h).reduzefile(); both setters must come first
 * because reduzefile reads the fields they fill.
 */
package app.selsalio.cv.somoscaboverde.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//reduz a foto em path para caber em width x height, gravando-a no mesmo ficheiro
public class ImageLoader {

    private String path;
    private int width;
    private int height;

    public static ImageLoader init() {
        return new ImageLoader();
    }

    public ImageLoader from(String path) {
        this.path = path;
        return this;
    }

    public ImageLoader requestSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void reduzefile() throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new FileNotFoundException("Não é uma imagem: " + path);
        }
        // Fits the picture inside width x height without enlarging it: 1024x768 into 512x512 gives
        // min(0.5, 0.667) = 0.5, so 512x384; unset sizes of 0 give a scale of 0.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // Each side is kept at 1 pixel or more, so a scale of 0 yields a 1x1 bitmap instead of
        // failing.
        Bitmap reduced = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Overwrites the original file, always as JPEG at quality 90.
            reduced.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // I/O failures, including failing to open the file, surface as FileNotFoundException.
            throw new FileNotFoundException(e.getMessage());
        }
    }
}
