/*
 * Zero-argument action that forwards to the target's onGifStart callback.
 */
package app.chat.holders

class GifCallbackAction(val target: GifImageTarget) : () -> Unit {
    override fun invoke() {
        target.onGifStart()
    }
}
