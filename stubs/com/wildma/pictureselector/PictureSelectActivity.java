/*
 * Stand-in for PictureSelector's screen: opens the system image picker; a picked image is cropped
 * to the aspect, scaled, saved as a JPEG in the cache folder and returned as a PictureBean.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {

    static final String CUT = "cut";
    static final String WIDTH = "width";
    static final String HEIGHT = "height";
    static final String ASPECT_X = "aspect_x";
    static final String ASPECT_Y = "aspect_y";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Goes straight to the system image picker, unlike the library, which first offers a
            // choice between taking a photo and picking from the album.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        PictureBean bean = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (getIntent().getBooleanExtra(CUT, false)) {
                String path = crop(uri);
                if (path != null) {
                    bean = new PictureBean(path, Uri.fromFile(new File(path)), true);
                }
            } else {
                bean = new PictureBean(null, uri, false);
            }
        }
        if (bean != null) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, bean));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    // Cuts the centre of the picture to aspectX:aspectY, scales it to width x height and saves it.
    private String crop(Uri uri) {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        Intent args = getIntent();
        int ax = Math.max(1, args.getIntExtra(ASPECT_X, 1));
        int ay = Math.max(1, args.getIntExtra(ASPECT_Y, 1));
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = Math.min(w, h * ax / ay);
        int ch = Math.min(h, w * ay / ax);
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        int outW = args.getIntExtra(WIDTH, cut.getWidth());
        int outH = args.getIntExtra(HEIGHT, cut.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outW > 0 ? outW : cut.getWidth(), outH > 0 ? outH : cut.getHeight(), true);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
