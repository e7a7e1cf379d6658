package unnamed;

import android.view.View;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

import app.chat.holders.ContainerViewHolder;
import app.sync.ViewIds;

/**
 * Click handlers for a GIF message. Kind 0 starts playback, and kind 1 stops it only after a check
 * on the start icon. A null view throws, and so does any other kind.
 */
public final class GifClickLambda extends t2.t.c.j implements t2.t.b.b {
    public final int kind;
    public final Object target;

    public GifClickLambda(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                if (((View) obj) != null) {
                    ImageView imageView = (ImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.icGifStart);
                    t2.t.c.i.a((Object) imageView, "icGifStart");
                    // When this check on icGifStart returns true, nothing is stopped. Kind 0 makes
                    // the opposite pair of calls on the same two views.
                    if (!a.j.a.c.d.r.j.d(imageView)) {
                        GifImageView gifImageView = (GifImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.ivGifPhoto);
                        t2.t.c.i.a((Object) gifImageView, "ivGifPhoto");
                        a.j.a.c.d.r.j.a(gifImageView).stop();
                        ImageView imageView2 = (ImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.icGifStart);
                        t2.t.c.i.a((Object) imageView2, "icGifStart");
                        a.j.a.c.d.r.j.e(imageView2);
                    }
                } else {
                    t2.t.c.i.a("it");
                    throw null;
                }
            } else {
                throw null;
            }
        } else if (((View) obj) != null) {
            GifImageView gifImageView2 = (GifImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.ivGifPhoto);
            t2.t.c.i.a((Object) gifImageView2, "ivGifPhoto");
            a.j.a.c.d.r.j.a(gifImageView2).start();
            ImageView imageView3 = (ImageView) ((ContainerViewHolder) this.target).findChildView(ViewIds.icGifStart);
            t2.t.c.i.a((Object) imageView3, "icGifStart");
            a.j.a.c.d.r.j.b(imageView3);
        } else {
            t2.t.c.i.a("it");
            throw null;
        }
        return t2.n.a;
    }
}
