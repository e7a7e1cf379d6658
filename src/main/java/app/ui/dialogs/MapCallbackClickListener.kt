/*
 * Maps the clicked position to a key through keys and runs that key's callback; a key absent from
 * callbacks does nothing.
 */
package app.ui.dialogs

import android.content.DialogInterface

class MapCallbackClickListener(private val callbacks: Map<String, () -> Unit>, private val keys: Array<String>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        callbacks[keys[position]]?.invoke()
    }
}
