package com.evterex.presentation.main.chat.fullscreenvideoview

import android.Manifest
import android.os.Environment
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.core.app.ActivityCompat
import app.util.hasPermission
import app.util.showToast
import app.util.withPermissions
import com.evterex.R
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * The fullscreen video's overflow menu. Save copies the played video file into the public
 * Downloads folder; without the storage permission it first explains why and asks for it, and the
 * user saves again once it is granted.
 */
class FullscreenMenuItemListener(private val activity: FullscreenVideoActivity) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_save) return false
        activity.withPermissions(R.string.permission_file_download_rationale, listOf(STORAGE_PERMISSION), {
            if (activity.hasPermission(STORAGE_PERMISSION)) {
                saveVideo()
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(STORAGE_PERMISSION), SAVE_REQUEST_CODE)
            }
        })
        return true
    }

    private fun saveVideo() {
        val source = File(activity.videoFilePath)
        try {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            downloads.mkdirs()
            source.copyTo(File(downloads, source.name), overwrite = true)
            activity.showToast(R.string.video_saved)
        } catch (e: IOException) {
            Timber.e(e)
            activity.showToast(R.string.video_save_failed)
        }
    }

    private companion object {
        const val STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
        const val SAVE_REQUEST_CODE = 25
    }
}
