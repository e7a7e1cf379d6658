/*
 * Holds a photo Uri, null until set, and a message entity that starts as a document-type file with
 * an empty value.
 */
package app.sync.presentation.camera

import android.net.Uri
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType

class RecordingState {
    var photoUri: Uri? = null
    var message: FileDomainEntity = FileDomainEntity(FileType.DocumentType, "")
}
