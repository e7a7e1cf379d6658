/*
 * Click callbacks for a ContainerViewHolder that shows an animated GIF with a start icon. Kind 0
 * starts the GIF drawable and hides the icon. Kind 1 stops the drawable and shows the icon again,
 * but only while the icon is hidden, so clicking an already stopped GIF changes nothing. Both
 * branches cast the image view's drawable to GifDrawable, so the view must hold one when it is
 * clicked.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

import app.chat.holders.ContainerViewHolder;
import app.sync.ViewIds;
import app.ui.extensions.ViewExtensions;

public final class GifClickLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public GifClickLambda(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kinds 0 and 1 are handled; any other value makes invoke throw a
        // NullPointerException.
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                if (((View) obj) != null) {
                    ImageView imageView = (ImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.icGifStart);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView, "icGifStart");
                    // The icon's visibility serves as the playing flag: hidden means kind 0
                    // started the animation.
                    if (!ViewExtensions.isVisible(imageView)) {
                        GifImageView gifImageView = (GifImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.ivGifPhoto);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) gifImageView, "ivGifPhoto");
                        ((pl.droidsonroids.gif.GifDrawable) gifImageView.getDrawable()).stop();
                        ImageView imageView2 = (ImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.icGifStart);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView2, "icGifStart");
                        ViewExtensions.visible(imageView2);
                    }
                } else {
                    // A null clicked view fails the non-null check for "it" and throws without
                    // touching the GIF.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                    throw null;
                }
            } else {
                throw null;
            }
        } else if (((View) obj) != null) {
            GifImageView gifImageView2 = (GifImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.ivGifPhoto);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) gifImageView2, "ivGifPhoto");
            ((pl.droidsonroids.gif.GifDrawable) gifImageView2.getDrawable()).start();
            ImageView imageView3 = (ImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.icGifStart);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView3, "icGifStart");
            // Hiding the icon marks the GIF as playing for the check in kind 1.
            ViewExtensions.gone(imageView3);
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
