/*
 * Base activity that styles the status bar from empty-state options. It changes system UI flags
 * and colour on M and later, and changes the translucent flag and colour on older versions.
 */
package app.ui.main

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import presentation.emptystate.EmptyStateOptions

abstract class StatusBarActivity : AppCompatActivity() {

    fun applyStatusBarStyle(options: EmptyStateOptions?) {
        // Without options, the window keeps its current style.
        if (options == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (options.showsIcon) {
                window.decorView.rootView.systemUiVisibility =
                    window.decorView.rootView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // This assignment replaces the flags rather than adding to them, which also
                // removes the light status bar flag.
                window.decorView.rootView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            if (options.showsAction) {
                window.statusBarColor = Color.TRANSPARENT
            } else {
                options.titleRes?.let { window.statusBarColor = it }
            }
        } else {
            // Below M, showsIcon picks between the translucent flag and a colour, and the colour
            // step after it still runs.
            if (options.showsIcon) {
                if (options.showsAction) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                } else {
                    options.actionRes?.let { window.statusBarColor = it }
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            if (options.showsAction) {
                window.statusBarColor = Color.TRANSPARENT
            } else {
                options.titleRes?.let { window.statusBarColor = it }
            }
        }
    }
}
