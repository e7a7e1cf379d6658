package app.chat.contacts2

import app.sync.work.WorkQueue

/**
 * Holds the upload queue the chat screen asks whether a message's file is still waiting to be
 * uploaded (its pending requests).
 */
class UploadTrackingGuard(val uploadQueue: WorkQueue)
