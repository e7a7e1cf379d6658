@file:JvmName("ContextExtensions")

package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.dialogs.AlertButtonColorizer
import app.ui.dialogs.CallbackClickListener
import app.ui.dialogs.ListItemClickListener
import app.ui.dialogs.NoOpClickListener
import app.ui.dialogs.OpenSettingsClickListener
import com.evterex.R
import permissions.dispatcher.PermissionRequest

/**
 * Shows an alert; each button is a label and the action it runs (a null action only closes the
 * dialog). [onDismiss] runs however the dialog goes away.
 */
@JvmOverloads
fun Context.showAlertDialog(
    title: String?,
    message: String?,
    cancelable: Boolean = true,
    positive: Pair<String, (() -> Unit)?>? = null,
    negative: Pair<String, (() -> Unit)?>? = null,
    onDismiss: (() -> Unit)? = null
): AlertDialog {
    val builder = AlertDialog.Builder(this, R.style.DialogStyle)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
    positive?.let { (label, action) ->
        builder.setPositiveButton(label, action?.let { CallbackClickListener(it) } ?: NoOpClickListener)
    }
    negative?.let { (label, action) ->
        builder.setNegativeButton(label, action?.let { CallbackClickListener(it) } ?: NoOpClickListener)
    }
    onDismiss?.let { action -> builder.setOnDismissListener { action() } }
    val dialog = builder.create()
    dialog.setOnShowListener(AlertButtonColorizer(dialog))
    dialog.show()
    return dialog
}

@JvmOverloads
fun Context.showAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    cancelable: Boolean = true,
    positive: Pair<String, (() -> Unit)?>? = null,
    negative: Pair<String, (() -> Unit)?>? = null,
    onDismiss: (() -> Unit)? = null
): AlertDialog = showAlertDialog(getString(title), getString(message), cancelable, positive, negative, onDismiss)

/** A dialog listing the option labels; a tap runs the option's action. */
@JvmOverloads
fun Context.showListDialog(
    title: String?,
    options: List<Pair<String, () -> Unit>>,
    @StyleRes style: Int = R.style.DialogStyle
): AlertDialog {
    val dialog = AlertDialog.Builder(this, style)
        .setTitle(title)
        .setItems(options.map { it.first }.toTypedArray(), ListItemClickListener(options.map { it.second }))
        .create()
    dialog.show()
    return dialog
}

/** An indeterminate spinner that the user cannot cancel; the caller shows and dismisses it. */
fun Context.createProgressDialog(): AlertDialog {
    val dialog = AlertDialog.Builder(this)
        .setView(ProgressBar(this).apply { isIndeterminate = true })
        .setCancelable(false)
        .create()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
}

/** Opens the system chooser to share [text]. */
fun Fragment.shareText(chooserTitle: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, chooserTitle))
}

/** Opens the SMS app with [text] addressed to [phone]. */
fun Fragment.sendSms(phone: String, text: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
        .putExtra("sms_body", text)
    startActivity(intent)
}

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Focuses the view and asks for the soft keyboard. */
fun View.showSoftInput() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.setSoftInputMode(mode: Int) {
    window?.setSoftInputMode(mode)
}

fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes text: Int) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Runs [onAllow] at once when every permission is already granted; otherwise first explains why
 * with the [rationale] text: Allow runs [onAllow] (which asks the system), Deny runs [onDeny].
 */
@JvmOverloads
fun Context.withPermissions(
    @StringRes rationale: Int,
    permissions: List<String>,
    onAllow: () -> Unit,
    onDeny: () -> Unit = {}
) {
    if (permissions.all { hasPermission(it) }) {
        onAllow()
        return
    }
    val dialog = AlertDialog.Builder(this, R.style.DialogStyle)
        .setMessage(rationale)
        .setCancelable(false)
        .setPositiveButton(R.string.button_allow, CallbackClickListener(onAllow))
        .setNegativeButton(R.string.button_deny, CallbackClickListener(onDeny))
        .create()
    dialog.setOnShowListener(AlertButtonColorizer(dialog))
    dialog.show()
}

/**
 * For a permission the user refused for good: explains with [rationale] and offers the app's
 * system settings page; [onOpenSettings] runs once that page is asked for.
 */
fun Context.appSettingsAlert(@StringRes rationale: Int, onOpenSettings: () -> Unit) {
    val dialog = AlertDialog.Builder(this, R.style.DialogStyle)
        .setMessage(rationale)
        .setPositiveButton(R.string.button_settings, OpenSettingsClickListener(this, onOpenSettings))
        .setNegativeButton(R.string.text_cancel, NoOpClickListener)
        .create()
    dialog.setOnShowListener(AlertButtonColorizer(dialog))
    dialog.show()
}

/** The rationale before a PermissionsDispatcher request: Allow proceeds with it, Deny cancels it. */
fun Context.requestPermission(@StringRes rationale: Int, request: PermissionRequest) {
    val dialog = AlertDialog.Builder(this, R.style.DialogStyle)
        .setMessage(rationale)
        .setCancelable(false)
        .setPositiveButton(R.string.button_allow, CallbackClickListener { request.proceed() })
        .setNegativeButton(R.string.button_deny, CallbackClickListener { request.cancel() })
        .create()
    dialog.setOnShowListener(AlertButtonColorizer(dialog))
    dialog.show()
}
