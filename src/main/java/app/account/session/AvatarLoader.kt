/*
 * Loads images into ImageViews with Glide. Every request built from a string link carries the
 * current access token as an Access-Token header. Contact avatars take the medium or small path
 * from an AvatarUIModel and pass it to the string loadUserAvatar. That method shows a drawable
 * built from the user's name and a colour for the user id when there is no link. Otherwise it uses
 * that drawable as the placeholder while the remote avatar loads.
 */
package app.account.session

import android.net.Uri
import android.widget.ImageView
import app.chat.model.AvatarUIModel
import app.ui.util.AvatarColors
import app.ui.util.createAvatar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.evterex.R

class AvatarLoader(
    private val authManager: AuthManager
) {

    fun loadContactAvatar(
        targetView: ImageView,
        userAvatar: AvatarUIModel?,
        userName: String,
        userId: String?
    ) {
        // A null model or a null path ends in the generated name drawable.
        loadUserAvatar(targetView, userAvatar?.mediumPath, userName, userId)
    }

    fun loadContactAvatarByKey(
        targetView: ImageView,
        userAvatar: AvatarUIModel?,
        userName: String,
        userId: String?
    ) {
        // Works like loadContactAvatar but uses the small-size path.
        loadUserAvatar(targetView, userAvatar?.smallPath, userName, userId)
    }

    /** The user's avatar model, as the other user's profile (unnamed.OtherProfileObserver) passes it. */
    fun loadUserAvatar(targetView: ImageView, userAvatar: AvatarUIModel?, userName: String, userId: String?) =
        loadContactAvatar(targetView, userAvatar, userName, userId)

    fun loadUri(targetView: ImageView, uri: Uri?) {
        // The Uri goes to Glide unchanged, so no Access-Token header is attached. A failed load
        // shows the add-photo icon.
        Glide.with(targetView.context)
            .load(uri)
            .apply(
                RequestOptions()
                    .centerCrop()
                    .error(R.drawable.ic_add_photo_secondary_24)
            )
            .into(targetView)
    }

    /** Cancels any pending load into the view. */
    fun cancelLoad(targetView: ImageView) {
        Glide.with(targetView.context).clear(targetView)
    }

    fun loadUrl(targetView: ImageView, imageLink: String?) {
        // A null or blank link leaves the view as it was.
        if (!imageLink.isNullOrBlank()) {
            Glide.with(targetView.context)
                .load(imageLink.toGlideUrl())
                .apply(RequestOptions().placeholder(R.drawable.placeholder))
                .into(targetView)
        }
    }

    fun loadUserAvatar(
        targetView: ImageView,
        imageLink: String?,
        userName: String,
        userId: String?
    ) {
        // Clearing first keeps an earlier request for this view from finishing later and replacing
        // the avatar set below.
        Glide.with(targetView.context).clear(targetView)

        val avatarPlaceholder =
            createAvatar(userName, AvatarColors.colorForUserOrAccent(userId))

        if (imageLink.isNullOrBlank()) {
            targetView.setImageDrawable(avatarPlaceholder)
            return
        }

        Glide.with(targetView.context)
            .load(imageLink.toGlideUrl())
            .apply(
                RequestOptions()
                    .centerCrop()
                    .placeholder(avatarPlaceholder)
            )
            .into(targetView)
    }

    fun loadFile(targetView: ImageView, path: String) {
        // Blank paths are ignored. Other paths go through toGlideUrl and get the same header as
        // links.
        if (path.isBlank()) {
            return
        }

        Glide.with(targetView.context)
            .load(path.toGlideUrl())
            .into(targetView)
    }

    private fun String.toGlideUrl(): GlideUrl {
        // The token is read when the URL is built. A missing token is sent as an empty value.
        return GlideUrl(
            this,
            LazyHeaders.Builder()
                .addHeader("Access-Token", authManager.getAccessToken().orEmpty())
                .build()
        )
    }
}
