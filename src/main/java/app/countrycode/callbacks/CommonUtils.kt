package app.countrycode.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes

/** Opens web pages of the sign-up screen (terms, privacy policy) in a browser the user picks. */
object CommonUtils {

    fun openUrl(context: Context?, @StringRes url: Int, title: String) {
        context ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(url).trim()))
        context.startActivity(Intent.createChooser(intent, title))
    }
}
