/*
 * Produces a downscaled, compressed copy of an image in a "laff" folder under the external cache
 * directory. saveScaledImage is the entry point: it stores the context, paths and source uri in
 * the public fields, then resolveUri points outputUri at a readable local file. http(s) images are
 * downloaded into the output file, and content uris with no readable path are copied into it; a
 * content uri's real file path or a file uri is read where it is. decodeScaledBitmap then reads
 * outputUri, subsamples and scales the image to fit the bounds, and applies the EXIF rotation, and
 * the result is compressed into the output file. The other public methods read the fields
 * saveScaledImage sets, so they depend on it having run first.
 */
package app.image.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import timber.log.Timber;

/**
 * Saves a scaled copy of an image, given by its source uri, into the external cache directory.
 */
public class ImageSaver {
    /**
     * Shared state set by saveScaledImage; outputUri starts as the source uri and is repointed by
     * resolveUri and downloadToOutput to the local file that is decoded.
     */
    public Context context = null;
    public String cacheDirPath = null;
    public String outputPath = null;
    public File outputFile = null;
    public Uri outputUri = null;

    /**
     * Returns a File for cacheDirPath + dest holding the compressed result. For http(s) and copied
     * content uris, the compressed output overwrites the same file the image was downloaded or
     * copied into; decoding finishes before that write starts.
     */
    public File saveScaledImage(Context context, Uri uri, float maxWidth, float maxHeight, Bitmap.CompressFormat compressFormat, int compressQuality, String dest) {
        this.context = context;
        outputUri = uri;
        cacheDirPath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "laff" + File.separator;
        outputPath = cacheDirPath + dest;

        final File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        final File outputFile = new File(cacheDir, dest);
        // An earlier result with the same name is removed before it is rebuilt.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        this.outputFile = outputFile;

        try {
            resolveUri(uri);

            // Decoding reads outputUri as resolveUri left it; a null result from an unopenable
            // uri, a failed decode or an OutOfMemoryError becomes an IOException here.
            Bitmap sourceBitmap = decodeScaledBitmap(maxWidth, maxHeight);
            if (sourceBitmap == null) {
                throw new IOException("Could not decode image " + uri);
            }

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(outputFile);
                sourceBitmap.compress(compressFormat, compressQuality, outputStream);
            } finally {
                // Runs even when compress throws, so the file handle is released.
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            }

            File output = new File(outputPath);
            return output;
        } catch (IOException e) {
            // sneakyThrow rethrows the IOException unchanged, although this method declares no
            // checked exception.
            throw sneakyThrow(e);
        }
    }

    /**
     * Streams the body of a GET for inputUri into the file at outputPath through the content
     * resolver, and repoints outputUri at that file so the later decode reads the download. Needs
     * outputPath and context, which saveScaledImage sets.
     */
    public final void downloadToOutput(Uri inputUri) throws IOException {
        if (outputPath == null) {
            throw new NullPointerException("Output path is null - cannot download image");
        }

        File outputFile = new File(outputPath);
        outputUri = Uri.fromFile(outputFile);

        BufferedSource source = null;
        Sink sink = null;
        OkHttpClient client = new OkHttpClient();
        Response response = null;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(inputUri.toString());
            response = client.newCall(requestBuilder.build()).execute();
            source = response.body().source();

            OutputStream outputStream = context.getContentResolver().openOutputStream(outputUri);
            if (outputStream == null) {
                throw new IllegalStateException("OutputStream for given output Uri " + outputUri + " is null");
            }
            sink = Okio.sink(outputStream);

            source.readAll(sink); // copy all bytes to file

        } finally {
            // Closes the source, sink and body and cancels any outstanding calls on this one-off
            // client, whether or not the copy succeeded.
            BitmapLoadUtils.close(source);
            BitmapLoadUtils.close(sink);
            if (response != null) {
                BitmapLoadUtils.close(response.body());
            }
            client.dispatcher().cancelAll();
        }

    }

    /**
     * http(s) uris are downloaded. Content uris are read from their real path when it exists, and
     * copied into outputFile otherwise. File uris need no work, because outputUri already holds
     * them.
     */
    public final void resolveUri(Uri uri) throws IOException {
        String inputUriScheme = uri.getScheme();
        Timber.d("Uri scheme: " + inputUriScheme, new Object[0]);
        if ("http".equals(inputUriScheme) || "https".equals(inputUriScheme)) {
            try {
                downloadToOutput(uri);
            } catch (NullPointerException | IOException e) {
                throw e;
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(inputUriScheme)) {
            String path = FileUtils.getPath(context, uri);
            File inputFile = null;
            // FileUtils.getPath may resolve the content uri to a real path; when that file exists
            // it is decoded in place and nothing is copied.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                inputFile = new File(path);
                outputUri = Uri.fromFile(inputFile);
            } else {
                try {
                    outputUri = Uri.fromFile(outputFile);
                    copyStreamToFile(uri);
                } catch (NullPointerException | IOException e) {
                    throw e;
                }
            }
        } else if (!ContentResolver.SCHEME_FILE.equals(inputUriScheme)) {
            throw new IllegalArgumentException("Invalid Uri scheme" + inputUriScheme);
        }
    }

    /**
     * Copies the content at uri into the file named by outputUri's path, so outputUri must already
     * be a file uri; resolveUri sets it just before calling. It copies 1 KB chunks until read
     * returns 0 or -1, and closes both streams either way.
     */
    public final void copyStreamToFile(Uri uri) throws IOException {
        if (outputUri == null) {
            throw new NullPointerException("Uri is null");
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(new File(outputUri.getPath()));
            if (inputStream == null) {
                throw new NullPointerException("InputStream for given input Uri " + outputUri + " is null");
            }

            byte buffer[] = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

        } finally {
            BitmapLoadUtils.close(outputStream);
            BitmapLoadUtils.close(inputStream);
        }
    }

    /**
     * Returns null when the descriptor cannot be opened, or when the decoded or target bitmap
     * cannot be allocated.
     */
    @SuppressWarnings("SuspiciousNameCombination")
	public final Bitmap decodeScaledBitmap(float maxW, float maxH) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
        	parcelFileDescriptor = context.getContentResolver().openFileDescriptor(outputUri, "r");
        } catch(java.io.FileNotFoundException e) {
        	Timber.e(e);
        	return null;
        }
        Bitmap scaledBitmap = null;

        if(parcelFileDescriptor == null) {
            return null;
        } else {

        	// 1. just get image bounds
        	FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
	        int bitmapWidth =  options.outWidth; // only just bounds decoded
	        int bitmapHeight = options.outHeight;

	        // 2. scale
	        float bitmapScale = ( float )bitmapWidth / bitmapHeight;
	        float maxScale = maxW / maxH;
	        
	        int scaledBitmapWidth = 0;
	        int scaledBitmapHeight = 0;
	        if ( bitmapHeight > maxH || bitmapWidth > maxW) {
	            if ( bitmapScale < maxScale ) {
	                scaledBitmapWidth = ( int )( ( maxH / bitmapHeight ) * bitmapWidth );
	            	scaledBitmapHeight = ( int )maxH;
	            } else if ( bitmapScale > maxScale ) {
	                scaledBitmapWidth = ( int )maxW;
	            	scaledBitmapHeight = ( int )( ( maxW / bitmapWidth ) * bitmapHeight );
	            } else {
	                scaledBitmapWidth = ( int )maxW;
	            	scaledBitmapHeight = ( int )maxH;
	            }
	        } else {
		        scaledBitmapWidth = bitmapWidth;
            	scaledBitmapHeight = bitmapHeight;
	        }

	        // 3. real decode
	        int height = options.outHeight;
	        int width = options.outWidth;
	        int inSampleSize = 1;

	        // For 4000x3000 down to 1000x750, the halves are 2000 and 1500. inSampleSize goes from
	        // 1 to 2 to 4, then stops because 1500/4 = 375 is below 750, so BitmapFactory decodes
	        // about 1000x750.
	        if (height > scaledBitmapHeight || width > scaledBitmapWidth) {
	            final int halfHeight = height / 2;
	            final int halfWidth = width / 2;
	            // sampling doubles only while the halved image still covers the target
	            inSampleSize = 1;
	            while ((halfHeight / inSampleSize) >= scaledBitmapHeight && (halfWidth / inSampleSize) >= scaledBitmapWidth) {
	                inSampleSize *= 2;
	            }
	        }
	        options.inSampleSize = inSampleSize;
	        options.inJustDecodeBounds = false;
	        options.inDither = false;
	        options.inTempStorage = new byte[16 * 1024];

			// An OutOfMemoryError is swallowed and leaves bitmap null. The bounds-only decode
			// above returned null, so the check below catches both cases.
			try {
				bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}


			BitmapLoadUtils.close(parcelFileDescriptor);
			if (bitmap == null) {
				Timber.e("bitmap is null!", new Object[0]);
				return null;
			}

	        try {
	        	scaledBitmap = Bitmap.createBitmap( scaledBitmapWidth, scaledBitmapHeight, Bitmap.Config.ARGB_8888 );
	        } catch(OutOfMemoryError e){
	        	e.printStackTrace();
	        	scaledBitmap = null;
	        }
	        
	        if(scaledBitmap == null) {
	            Timber.e("scaledBitmap is null!", new Object[0]);
	            return null;
	        } else {

		        // After the full decode, BitmapFactory reports outWidth and outHeight as the
		        // sampled output size, so these ratios stretch the decoded bitmap to the exact
		        // target. The matrix scales about the centre and the bitmap is drawn centred
		        // there, so it fills the canvas.
		        float ratioX = scaledBitmapWidth / ( float )options.outWidth;
		        float ratioY = scaledBitmapHeight / ( float )options.outHeight;
		        float middleX = scaledBitmapWidth / 2.0f;
		        float middleY = scaledBitmapHeight / 2.0f;

		        Matrix scaleMatrix = new Matrix();
		        scaleMatrix.setScale( ratioX, ratioY, middleX, middleY );

		        Canvas canvas = new Canvas( scaledBitmap );
		        canvas.setMatrix( scaleMatrix );
		        canvas.drawBitmap( bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint( Paint.FILTER_BITMAP_FLAG ) );
		        bitmap.recycle();
		        
		        // check the rotation of the image and display it properly
		        try {
			        // Nonzero degrees rotate the result, and a translation other than 1 scales the
			        // x axis by that factor; the filtered createBitmap builds the transformed
			        // copy. Any exception here is printed and the untransformed bitmap is
			        // returned.
			        int exifRotation = BitmapLoadUtils.getExifOrientation(context, outputUri);
			        int exifDegrees = BitmapLoadUtils.exifToDegrees(exifRotation);
			        int exifTranslation = BitmapLoadUtils.exifToTranslation(exifRotation);
			        new ExifInfo(exifRotation, exifDegrees, exifTranslation);
					Matrix matrix = new Matrix();
					if (exifDegrees != 0) {
						matrix.preRotate(exifDegrees);
					}
					if (exifTranslation != 1) {
						matrix.postScale(exifTranslation, 1);
					}
					scaledBitmap = Bitmap.createBitmap( scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true );
		        } catch(Exception e) {
		        	e.printStackTrace();
		        }
		    }
		}
		return scaledBitmap;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable propagates. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
