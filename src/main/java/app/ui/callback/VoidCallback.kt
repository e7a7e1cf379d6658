/*
 * No-argument, no-result callback, called as callback() through operator invoke.
 */
package app.ui.callback

interface VoidCallback {

    operator fun invoke()
}
