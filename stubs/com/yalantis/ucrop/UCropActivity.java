// Stand-in for uCrop (com.yalantis.ucrop), written from the app's calls: no crop frame to drag here: the activity cuts the
// largest centred area of the requested aspect ratio out of the (EXIF-rotated) picture, writes it to the output Uri
// in the requested format, and returns RESULT_OK with that Uri (RESULT_CANCELED with the error if it fails).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        String title = getIntent().getStringExtra(UCrop.EXTRA_TOOLBAR_TITLE);
        if (title != null) setTitle(title);
        final Intent request = getIntent();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = new Intent();
                int code;
                try {
                    Uri output = crop(request);
                    // Only the output Uri is returned, whereas uCrop also adds the crop's aspect
                    // ratio, width, height and offsets.
                    result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                    code = RESULT_OK;
                } catch (IOException | RuntimeException e) {
                    result.putExtra(EXTRA_ERROR, e);
                    // uCrop reports failures with its own RESULT_ERROR code, so here a failure is
                    // told apart from backing out only through EXTRA_ERROR.
                    code = RESULT_CANCELED;
                }
                final int resultCode = code;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(resultCode, result);
                        finish();
                    }
                });
            }
        }, "ucrop").start();
    }

    private Uri crop(Intent request) throws IOException {
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null) throw new IOException("input or output Uri missing");
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("cannot decode " + input);
        int orientation = BitmapLoadUtils.getExifOrientation(this, input);
        int degrees = BitmapLoadUtils.exifToDegrees(orientation);
        int translation = BitmapLoadUtils.exifToTranslation(orientation);
        Matrix matrix = new Matrix();
        if (degrees != 0) matrix.preRotate(degrees);
        if (translation != 1) matrix.postScale(translation, 1);

        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (degrees % 180 != 0) {
            int t = w;
            w = h;
            h = t;
        }
        int cropW = w;
        int cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            // Example: a 4000x3000 picture with ratio 1:1 gives 4000 > 3000, so cropW = 3000 and
            // the cut starts 500 pixels from the left.
            if (w * ratioY > h * ratioX) cropW = Math.round(h * ratioX / ratioY);
            else cropH = Math.round(w * ratioY / ratioX);
        }
        Bitmap oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap cropped = Bitmap.createBitmap(oriented, (oriented.getWidth() - cropW) / 2,
                (oriented.getHeight() - cropH) / 2, cropW, cropH);

        String formatName = request.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        Bitmap.CompressFormat format = formatName != null ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(format, 90, out)) throw new IOException("cannot write " + output);
        }
        return output;
    }
}
