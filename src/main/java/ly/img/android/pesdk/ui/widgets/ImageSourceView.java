/*
 * ImageView that decodes an ImageSource off the main thread at the view's size and drawable state.
 * Any change of source, state, size or attachment calls requestLoad, which queues sourceLoader on
 * the TaskExecutor. The loader reads stateVersion and the source together under stateLock,
 * decodes, stores the bitmap only if the version has not changed, and sends that version to a
 * main-thread handler. handleMessage shows the bitmap only if the version is still current, so
 * results for a replaced source or state are dropped. Static resource images skip this path and
 * are set directly.
 */
package ly.img.android.pesdk.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import brivatix.core.SdkHelper;
import app.model.ImageSize;
import app.image.transform.BitmapUtils;
import app.image.transform.TaskExecutor;

public class ImageSourceView extends ImageView implements Handler.Callback {

    public volatile Bitmap bitmap;
    @Nullable
    public volatile ImageSource imageSource = null;
    public volatile ImageSize loadSize = ImageSize.ZERO;
    public volatile boolean attached = false;
    public volatile int[] drawableState = null;
    /**
     * Raised under stateLock whenever the content or the drawable state changes; each decode
     * result carries the version it started from.
     */
    public volatile int stateVersion = 0;
    /**
     * Version that handleMessage last put on screen; a difference from stateVersion makes
     * requestLoad load again.
     */
    public volatile int shownVersion = 0;
    /**
     * Set by the loader from the source; while it is true every requestLoad decodes again, even at
     * the same size and version.
     */
    public boolean stateful = false;
    public Lock stateLock = new ReentrantLock();
    public int width = 0;
    public int height = 0;

    public ImageSourceView(Context context) {
        this(context, null, 0);
    }

    public ImageSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // XML src or srcCompat references become an ImageSource by resource name: the lookup is
        // tried first without the leading @, then with it. Values that are not references are
        // ignored.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name.equals("src") || name.equals("srcCompat")) {
                    String value = attrs.getAttributeValue(i);
                    if (value.startsWith("@")) {
                        int id = SdkHelper.getResources()
                                .getIdentifier(value.substring(1), null, SdkHelper.getContext().getPackageName());
                        if (id == 0) {
                            id = SdkHelper.getResources().getIdentifier(value, null, SdkHelper.getContext().getPackageName());
                        }
                        setImageSource(ImageSource.create(id));
                    }
                }

            }
        }

    }

    /**
     * attached is set before requestLoad, which does nothing while the view is detached; the size
     * is read again because it may have changed since the last onSizeChanged.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        width = getWidth();
        height = getHeight();
        stateLock.lock();
        requestLoad();
        stateLock.unlock();
    }

    @SuppressLint("WrongThread")
    @Override
    public ScaleType getScaleType() {
        return super.getScaleType();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
        requestLoad();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        drawableState = getDrawableState();
        stateLock.lock();
        stateVersion++;
        requestLoad();
        stateLock.unlock();
    }

    /**
     * Loads only while attached and only when the scale type is CENTER, where the source's own
     * size is used, or when the view has a positive size. It then also needs a version not yet
     * shown, a new size, or a stateful source. loadSize is updated before queueing, so a repeat
     * call at the same size does not queue for size alone.
     */
    public final void requestLoad() {
        boolean scaleCheck = getScaleType() == ScaleType.CENTER;
        boolean stateCheck = stateVersion != shownVersion;
        boolean finalSizeCheck = scaleCheck || (width > 0 && height > 0);
        boolean sizeCheck = loadSize.width != width || loadSize.height != height;

        if (attached && finalSizeCheck && (stateCheck || sizeCheck || stateful)) {
            loadSize = new ImageSize(width, height);
            SystemClock.elapsedRealtime();
            TaskExecutor.getInstance().enqueue(sourceLoader);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the main thread. msg.what carries the loader's version, and a mismatch means a newer
     * source or state arrived after that decode began.
     */
    @Override
    public boolean handleMessage(Message msg) {
        stateLock.lock();
        int version = stateVersion;
        Bitmap b = bitmap;
        stateLock.unlock();
        if (msg.what == version && b != null && attached) {
            super.setImageBitmap(b);
            shownVersion = version;
            setAlpha(1f);
        }
        return false;
    }

    /**
     * Raising the version makes any decode in progress stale, so a late loader result cannot
     * replace this bitmap.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        stateLock.lock();
        stateVersion++;
        imageSource = null;
        bitmap = bm;
        super.setImageBitmap(bm);
        setAlpha(1f);
        stateLock.unlock();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        stateLock.lock();
        stateVersion++;
        imageSource = null;
        bitmap = null;
        super.setImageResource(resId);
        setAlpha(1f);
        stateLock.unlock();
    }

    /**
     * Static resource sources go straight to setImageResource. Other sources show the placeholder
     * at alpha 0 until the decoded bitmap arrives. Setting an equal source again does nothing, and
     * null is ignored.
     */
    public void setImageSource(@Nullable ImageSource imageSource) {
        if (imageSource != null) {
            if (imageSource.hasResourceId() && imageSource.isStaticImage()) {
                setImageResource(imageSource.getResourceId());
            } else {
                stateLock.lock();
                if (!imageSource.equals(this.imageSource)) {
                    super.setImageBitmap(BitmapUtils.placeholderBitmap);
                    setAlpha(0f);
                    stateVersion++;
                    this.imageSource = imageSource;
                    requestLoad();
                }
                stateLock.unlock();
            }

        }
    }

    /**
     * Bound to the main looper so loader results are applied on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    public TaskExecutor.QueuedTask sourceLoader = new TaskExecutor.QueuedTask(
            "ImageSourceView-SourceLoader" + System.identityHashCode(this)) {

        @Override
        public void run() {
            int w;
            int h;

            // Width, height and scale type are read without the lock; only the version and the
            // source are read together under it.
            boolean scaleCheck = getScaleType() == ScaleType.CENTER;
            w = width;
            h = height;

            stateLock.lock();
            int v = stateVersion;
            ImageSource s = imageSource;
            stateLock.unlock();
            if (s != null) {
                // With CENTER the image is decoded at the source's own size rather than the
                // view's.
                if (scaleCheck) {
                    ImageSize size = s.getSize();
                    w = size.width;
                    h = size.height;
                }

                if (w > 0 && h > 0) {

                    // A view that was detached gets null, which is still stored when the version
                    // matches; handleMessage ignores a null bitmap.
                    Bitmap b =
                            attached ? s.getBitmap(w, h, true, drawableState) : null;

                    stateful = s.isStateful();

                    stateLock.lock();
                    // The result is kept only if no setter changed the version while the decode
                    // ran.
                    if (v == stateVersion) {
                        bitmap = b;
                        handler.sendEmptyMessage(v);
                    }
                    stateLock.unlock();
                }
            }
        }
    };

}
