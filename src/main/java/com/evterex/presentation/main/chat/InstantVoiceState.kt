package com.evterex.presentation.main.chat

/**
 * The hold-to-record gesture of the chat's voice button: the x where the press began (the slide to
 * cancel is measured from it) and whether a recording is running.
 */
class InstantVoiceState {
    var startX: Float = 0f
    var isRecording: Boolean = false
}
