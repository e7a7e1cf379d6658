package app.chat.sync

import com.evterex.data.worker.UploadVoiceWorker
import timber.log.Timber

class VoiceQueueUpdater(val worker: UploadVoiceWorker) : (List<Any>) -> Unit {

    override fun invoke(messages: List<Any>) {
        Timber.tag("UploadVoiceWorkerTag").d("On updateQueue(): ${messages.size} new items")
        // Appends the new items unchecked, because the list is typed as Any.
        worker.properties.addAll(messages)
    }
}
