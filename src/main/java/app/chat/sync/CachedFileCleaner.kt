package app.chat.sync

import app.domain.entity.AttachedFile
import io.reactivex.functions.Consumer
import java.io.File

internal class CachedFileCleaner(
    private val file: File
) : Consumer<AttachedFile> {
    /**
     * The uploaded AttachedFile is ignored. Only the constructor's file is checked and deleted.
     */
    override fun accept(t: AttachedFile) {
        // Only temporary cached copies are deleted once uploaded
        if (file.name.contains("CachedFile")) {
            file.delete()
        }
    }
}
