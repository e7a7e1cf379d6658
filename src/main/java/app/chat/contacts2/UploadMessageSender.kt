package app.chat.contacts2

import app.sync.work.WorkQueue

/**
 * Holds the upload queue whose work the chat screen cancels, by work id, when the user stops the
 * upload of a message (WorkCanceller).
 */
class UploadMessageSender(val uploadQueue: WorkQueue)
