/*
 * Holds the editor's source image settings and reads the image's header info off the main thread.
 * scheduleImageLoad queues loadImageInfo on the task executor. That method decodes only the
 * bounds, reads rotation and format from the same buffered stream and fills the source and rotated
 * sizes, after which SOURCE_IMAGE_INFO is dispatched. A static preview bitmap is shared by all
 * instances: cropToPreview fills it with a square center crop, getPreviewBitmap decodes it from
 * previewImageSource on demand and hands out copies, and the parcel constructor clears it. Only
 * sourceUri and keepSource travel through a parcel.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import ui.resource.ids.DrawableIds;
import brivatix.core.SdkHelper;
import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.image.transform.BitmapUtils;
import app.image.transform.TaskExecutor;
import app.model.geometry.PooledRect;

public class EditorLoadSettings extends Settings<EditorLoadSettings.LoadEvent> {
    public static ImageSource previewImageSource = ImageSource.create(
        DrawableIds.brivatix_filter_preview_photo);
    /**
     * Shared by every instance; null means getPreviewBitmap must decode it again.
     */
    public static Bitmap previewBitmap;
    public static final Parcelable.Creator<EditorLoadSettings> CREATOR = new Parcelable.Creator<EditorLoadSettings>() {
        @Override
        public EditorLoadSettings createFromParcel(Parcel source) {
            return new EditorLoadSettings(source);
        }

        @Override
        public EditorLoadSettings[] newArray(int size) {
            return new EditorLoadSettings[size];
        }
    };
    @RevertibleField
    public Uri sourceUri = null;
    public int rotation = 0;
    /**
     * -1 until loadImageInfo runs; afterwards the source size, with width and height swapped when
     * the rotation is not a multiple of 180.
     */
    public int rotatedWidth = -1;
    public int rotatedHeight = -1;
    public int sourceWidth = -1;
    public int sourceHeight = -1;
    public ImageFileFormat imageFormat = ImageFileFormat.JPEG;
    /**
     * Set by scheduleImageLoad and cleared at the end of loadImageInfo, so at most one info load
     * is queued at a time.
     */
    public boolean loadScheduled = false;
    public boolean keepSource = true;
    /**
     * Makes IMAGE_IS_BROKEN fire at most once per instance, however often loading fails.
     */
    public boolean brokenImageReported = false;

    public EditorLoadSettings() {
        super(LoadEvent.class);
    }

    /**
     * Scales the bitmap so its shorter side matches a square of 64 density-scaled pixels, and
     * centers the overflow outside that square. For example, at density 2 a 300x600 bitmap has
     * ratio 0.5, giving size 128, newHeight 256, corr 64 and destination rect (0,-64,128,192), so
     * the middle 128x128 is kept.
     */
    public static void cropToPreview(Bitmap bmp) {
        int size = (int) (64 * SdkHelper.getResources().getDisplayMetrics().density);
        float ratio = ((float) bmp.getWidth()) / bmp.getHeight();
        Bitmap croppedBmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBmp);

        PooledRect rect = PooledRect.obtainPooled();
        float corr;

        // centered crop
        if (ratio < 1) {
            float newHeight = size / ratio;
            corr = (newHeight - size) / 2;
            rect.set(0, -corr, size, newHeight - corr);
        } else {
            float newWidth = size * ratio;
            corr = (newWidth - size) / 2;
            rect.set(-corr, 0, newWidth - corr, size);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bmp, null, rect, paint);
        rect.recycle();
        previewBitmap = croppedBmp;
    }

    /**
     * Decodes the preview at 64 density-scaled pixels on first use and falls back to the
     * placeholder when decoding yields null. It returns a mutable ARGB_8888 copy, so callers never
     * draw into the shared static bitmap.
     */
    public Bitmap getPreviewBitmap() {
        ImageSource imageSource = previewImageSource;
        Bitmap bitmap = previewBitmap;
        if (bitmap == null) {
            int targetWidth = Math.round(
                64 * SdkHelper.getResources().getDisplayMetrics().density);
            previewBitmap = bitmap = imageSource.getBitmap(targetWidth, targetWidth, false);
        }
        if (bitmap == null) {
            bitmap = BitmapUtils.placeholderBitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void loadImageInfo() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
        o.inJustDecodeBounds = true;
        BufferedInputStream bs = null;
        try {
            bs = new BufferedInputStream(Decoder.getInputStream(sourceUri));
            // Marking with the largest read limit lets each later reset rewind to the start, so
            // the bounds decode, the EXIF read and the format read all see the stream from its
            // first byte.
            bs.mark(Integer.MAX_VALUE);
            bs.reset();
            BitmapFactory.decodeStream(bs, null, o);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing stream or no positive dimension counts as broken: the size falls back to
        // 1200x1200 with no rotation, so later layout still gets a usable rect.
        if (bs == null || (o.outWidth <= 0 && o.outHeight <= 0)) {
            if (!brokenImageReported) {
                brokenImageReported = true;
                dispatchEvent(LoadEvent.IMAGE_IS_BROKEN);
            }
            o.outHeight = o.outWidth = 1200;
            rotation = 0;
        } else {
            try {
                bs.reset();
                rotation = BitmapUtils.readExifRotation(bs);
                bs.reset();
                imageFormat = ImageSource.readFormat(bs);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bs != null) {
            try {
                bs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For example, a 4000x3000 source with rotation 90 gives rotatedWidth 3000 and
        // rotatedHeight 4000, while rotation 180 keeps 4000x3000.
        boolean switchWidthHeight = (rotation % 180 != 0);
        sourceWidth = o.outWidth;
        sourceHeight = o.outHeight;
        rotatedWidth = switchWidthHeight ? o.outHeight : o.outWidth;
        rotatedHeight = switchWidthHeight ? o.outWidth : o.outHeight;

        // Clearing the flag here lets a later scheduleImageLoad queue a fresh load.
        loadScheduled = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads sourceUri and then keepSource after super(in), so these
        // writes must keep this order.
        dest.writeSerializable(enumClass);
        dest.writeParcelable(this.sourceUri, flags);
        dest.writeByte(this.keepSource ? (byte) 1 : 0);
    }

    public EditorLoadSettings(Parcel in) {
        super(in);
        this.sourceUri = in.readParcelable(Uri.class.getClassLoader());
        this.keepSource = in.readByte() != 0;
        // Forces the shared preview to be rebuilt after restoring from a parcel.
        previewBitmap = null;
    }

    /**
     * Does nothing without a source, before the show state is ready, or while a load is already
     * queued. The queued task dispatches SOURCE_IMAGE_INFO only after loadImageInfo has filled the
     * fields.
     */
    public void scheduleImageLoad(final EditorShowState showState) {
        if (sourceUri == null || !showState.isReady) {
            return;
        }
        if (loadScheduled) {
            return;
        }
        loadScheduled = true;
        TaskExecutor.getInstance().enqueue(new TaskExecutor.ReplaceableTask("ImageSourcePathLoad") {
            @Override
            public void run() {
                loadImageInfo();
                dispatchEvent(LoadEvent.SOURCE_IMAGE_INFO);
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isHistoryEnabled() {
        return false;
    }

    public enum LoadEvent {
        STATE_REVERTED,
        SOURCE_IMAGE,
        SOURCE_IMAGE_INFO,
        PREVIEW_IMAGE_READY,
        IMAGE_IS_BROKEN
    }
}
