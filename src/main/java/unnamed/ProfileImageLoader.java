/*
 * View callbacks on a ReplyAvatarHolder target for a photo message described by a
 * PhotoMessageOptions source; the two kinds swap which progress bar is shown. Kind 0 hides
 * pbDownloadingCircular and shows pbCircular. It then registers a MediaProgressListener for the
 * photo URL in ProgressDispatcher and loads that URL with Glide into a PhotoTarget on ivPhoto.
 * Kind 1 shows pbDownloadingCircular, hides and zeroes pbCircular, and calls
 * ReplyAvatarHolder.loadAvatar with the path id.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.sync.ViewIds;
import app.image.cache.ProgressDispatcher;
import app.message.options.PhotoMessageOptions;
import app.chat.holders.MediaProgressListener;
import app.chat.holders.PhotoTarget;
import app.chat.holders.ReplyAvatarHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.extensions.ViewExtensions;

public final class ProfileImageLoader extends Lambda implements Function1 {
    public final int kind;
    /**
     * Supplies path.url to kind 0 and path.id to kind 1; it is the constructor's third argument,
     * after target.
     */
    public final Object source;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                View view = (View) obj;
                if (view != null) {
                    // Each bar comes from the holder's view cache and is skipped when absent, so
                    // the load still runs without it.
                    ProgressBar progressBar = (ProgressBar) ((ReplyAvatarHolder) this.target).findCachedView(ViewIds.pbDownloadingCircular);
                    if (progressBar != null) {
                        ViewExtensions.gone(progressBar);
                    }
                    ProgressBar progressBar2 = (ProgressBar) ((ReplyAvatarHolder) this.target).findCachedView(ViewIds.pbCircular);
                    if (progressBar2 != null) {
                        ViewExtensions.visible(progressBar2);
                    }
                    ReplyAvatarHolder replyAvatarHolder = (ReplyAvatarHolder) this.target;
                    String url = ((PhotoMessageOptions) this.source).path.url;
                    if (replyAvatarHolder == null) {
                        throw null;
                    }
                    MediaProgressListener mediaProgressListener = new MediaProgressListener(replyAvatarHolder);
                    // The listener is keyed by the same url string that the Glide request below
                    // loads.
                    ProgressDispatcher.listeners.put(url, mediaProgressListener);
                    // the image request carries the user's access token
                    com.bumptech.glide.load.model.LazyHeaders.Builder headersBuilder = new com.bumptech.glide.load.model.LazyHeaders.Builder();
                    // The token is read at call time, so each load uses whatever token the auth
                    // manager holds then.
                    headersBuilder.addHeader("Access-Token", replyAvatarHolder.authManager.getAccessToken());
                    com.bumptech.glide.load.model.LazyHeaders headers = headersBuilder.build();
                    com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(url, headers);
                    com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(replyAvatarHolder.containerView.getContext()).load(glideUrl);
                    ImageView imageView = (ImageView) replyAvatarHolder.findCachedView(ViewIds.ivPhoto);
                    // Glide loads asynchronously, so this returns Unit before the image arrives;
                    // PhotoTarget also receives the url and the image view.
                    request.into(new PhotoTarget(replyAvatarHolder, url, imageView));
                    return Unit.INSTANCE;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                // A null view fails Kotlin's non-null check for it, in both kinds.
                throw null;
            case 1:
                View view2 = (View) obj;
                if (view2 != null) {
                    ProgressBar progressBar3 = (ProgressBar) ((ReplyAvatarHolder) this.target).findCachedView(ViewIds.pbDownloadingCircular);
                    if (progressBar3 != null) {
                        ViewExtensions.visible(progressBar3);
                    }
                    ProgressBar progressBar4 = (ProgressBar) ((ReplyAvatarHolder) this.target).findCachedView(ViewIds.pbCircular);
                    if (progressBar4 != null) {
                        ViewExtensions.gone(progressBar4);
                    }
                    // Zeroing pbCircular before the reload keeps it from showing the previous
                    // progress when it is shown again.
                    ProgressBar progressBar5 = (ProgressBar) ((ReplyAvatarHolder) this.target).findCachedView(ViewIds.pbCircular);
                    if (progressBar5 != null) {
                        progressBar5.setProgress(0);
                    }
                    // Kind 1 reloads by path id through loadAvatar rather than through the url
                    // flow of kind 0.
                    ReplyAvatarHolder.loadAvatar((ReplyAvatarHolder) this.target, ((PhotoMessageOptions) this.source).path.id);
                    return Unit.INSTANCE;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
                throw null;
            default:
                throw null;
        }
    }

    public ProfileImageLoader(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.target = obj;
        this.source = obj2;
    }
}
