/*
 * Pairs the remote and local video ViewGroups; either may be null.
 */
package app.voip.video

import android.view.ViewGroup

data class VideoStreamContainersDto(val interlocutorContainer: ViewGroup?, val myContainer: ViewGroup?)
typealias VideoContainers = VideoStreamContainersDto
