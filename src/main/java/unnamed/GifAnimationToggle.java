/*
 * Toggles GIF playback inside a chat message holder. Id 0 starts the GIF shown in the photo view
 * and hides the play icon. Id 1 stops the GIF and shows the icon again, but only while the icon is
 * hidden. Both ids find their views through the holder's cached lookup, and the clicked View only
 * has to be non-null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.chat.holders.GifImageTarget;
import app.sync.ViewIds;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.extensions.ViewExtensions;

public final class GifAnimationToggle extends Lambda implements Function1 {
    public final int id;
    public final Object receiver;

    public GifAnimationToggle(int i, Object obj) {
        super(1);
        this.id = i;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        // Stays null unless the photo's drawable is a Glide GifDrawable, so a still image or an
        // image not yet loaded turns start into a no-op.
        Drawable drawable = null;
        if (i != 0) {
            if (i == 1) {
                if (((View) obj) != null) {
                    ImageView imageView = (ImageView) ((GifImageTarget) this.receiver).viewHolder.findCachedView(ViewIds.icGifStart);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "icGifStart");
                    // A hidden icon is taken to mean the GIF is playing. When the icon is already
                    // visible nothing is done, so repeated stop clicks have no further effect.
                    if (!ViewExtensions.isVisible(imageView)) {
                        ImageView imageView2 = (ImageView) ((GifImageTarget) this.receiver).viewHolder.findCachedView(ViewIds.ivPhoto);
                        Intrinsics.checkExpressionValueIsNotNull(imageView2, "ivPhoto");
                        Drawable drawable2 = imageView2.getDrawable();
                        // Non-GIF drawables are dropped so that the cast below cannot fail.
                        if (!(drawable2 instanceof GifDrawable)) {
                            drawable2 = null;
                        }
                        GifDrawable gifDrawable = (GifDrawable) drawable2;
                        if (gifDrawable != null) {
                            gifDrawable.stop();
                        }
                        ImageView imageView3 = (ImageView) ((GifImageTarget) this.receiver).viewHolder.findCachedView(ViewIds.icGifStart);
                        Intrinsics.checkExpressionValueIsNotNull(imageView3, "icGifStart");
                        ViewExtensions.visible(imageView3);
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            throw null;
        } else if (((View) obj) != null) {
            ImageView imageView4 = (ImageView) ((GifImageTarget) this.receiver).viewHolder.findCachedView(ViewIds.ivPhoto);
            Intrinsics.checkExpressionValueIsNotNull(imageView4, "ivPhoto");
            Drawable drawable3 = imageView4.getDrawable();
            if (drawable3 instanceof GifDrawable) {
                drawable = drawable3;
            }
            GifDrawable gifDrawable2 = (GifDrawable) drawable;
            if (gifDrawable2 != null) {
                gifDrawable2.start();
            }
            // The icon is hidden after starting, so the next stop click finds it hidden and passes
            // the visibility check.
            ImageView imageView5 = (ImageView) ((GifImageTarget) this.receiver).viewHolder.findCachedView(ViewIds.icGifStart);
            Intrinsics.checkExpressionValueIsNotNull(imageView5, "icGifStart");
            ViewExtensions.gone(imageView5);
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
