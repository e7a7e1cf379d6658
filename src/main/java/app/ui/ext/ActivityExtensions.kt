@file:JvmName("ActivityExtensions")

package app.ui.ext

import android.app.Activity
import app.util.createProgressDialog

/** Puts a progress dialog the user cannot dismiss over the screen (a required update blocks the app). */
fun Activity.showProgress() {
    createProgressDialog().show()
}
