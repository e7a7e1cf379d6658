/*
 * Cuts an MP4 file to a time span without re-encoding. The source is parsed into a movie, the span
 * is snapped to the sync samples of a track that has them, each track is cropped to the samples
 * covering that span, and the rebuilt container is written to the destination. A second track with
 * sync samples aborts the trim.
 */
package app.trim.compress

import com.coremedia.iso.boxes.MovieHeaderBox
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack
import com.googlecode.mp4parser.util.Matrix
import com.googlecode.mp4parser.util.Path
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.LinkedList

internal class Mp4Trimmer : Trimmer {

    override fun trim(src: File, dst: File, startTimeMs: Long, endTimeMs: Long) {
        val srcDataSource = FileDataSourceImpl(src)
        try {
        val movie = MovieCreator.build(srcDataSource)
        val tracks = movie.tracks

        // The original tracks stay in tracks while the movie is emptied, so only the cropped
        // copies are added back below.
        movie.tracks = LinkedList()

        // Milliseconds become seconds so they can be compared with sample times derived from each
        // track's timescale.
        var startTime = startTimeMs / 1000.0
        var endTime = endTimeMs / 1000.0

        var timeCorrected = false

        // Find a track that has sync samples and move the start and end times onto its sync samples
        tracks.forEach {
            if (it.syncSamples != null && it.syncSamples.isNotEmpty()) {
                if (timeCorrected) {
                    throw RuntimeException(
                        "The startTime has already been corrected by another track with SyncSample. Not Supported."
                    )
                }
                startTime = findSyncTime(it, startTime, trackEnd = false)
                endTime = findSyncTime(it, endTime, trackEnd = true)
                timeCorrected = true
            }
        }

        tracks.forEach {
            var currentSample = 0L
            var currentTime = 0.0
            var startSample = -1L
            var endSample = -1L

            // Finds the last sample starting at or before each bound: with one-second samples and
            // a 2.0 to 4.0 span, startSample ends as 2 and endSample as 4, and the loop stops at
            // the sample starting at 5.0.
            for (delta in it.sampleDurations) {
                if (currentTime <= startTime) {
                    // current sample is still before the new starttime
                    startSample = currentSample
                }
                if (currentTime <= endTime) {
                    // current sample is still before the new endtime
                    endSample = currentSample
                } else {
                    // current sample is after the end of the cropped video
                    break
                }
                currentTime += delta.toDouble() / it.trackMetaData.timescale
                currentSample++
            }
            movie.addTrack(
                CroppedTrack(it, startSample, endSample)
            )
        }


        val container = DefaultMp4Builder().build(movie)

        val header = Path.getPath(container, "moov/mvhd") as MovieHeaderBox
        // The movie's transformation matrix is copied onto the new movie header.
        header.matrix = movie.matrix

        dst.delete()
        val dstStream = FileOutputStream(dst)
        val dstChannel = dstStream.channel
        try {
            container.writeContainer(dstChannel)
        } finally {
            dstChannel.close()
            dstStream.close()
            srcDataSource.close()
        }
        } finally {
            srcDataSource.close()
        }
    }

    /**
     * Moves a time onto the track's sync samples: a start goes back to the latest sync time not
     * after it, an end goes forward to the first sync time after it. With sync times 0, 2 and 4, a
     * time of 3 gives 2 as a start and 4 as an end, and a time past 4 gives 4 for both.
     */
    fun findSyncTime(
        track: Track,
        time: Double,
        trackEnd: Boolean
    ): Double {
        val syncSampleTimes = DoubleArray(track.syncSamples.size)
        var currentSample = 0L
        var currentTime = 0.0

        track.sampleDurations.forEachIndexed { _, delta ->
            if (Arrays.binarySearch(track.syncSamples, currentSample + 1) >= 0) {
                // samples always start with 1 but we start with zero therefore +1
                syncSampleTimes[Arrays.binarySearch(track.syncSamples, currentSample + 1)] =
                        currentTime
            }
            currentSample++
            currentTime += delta.toDouble() / track.trackMetaData.timescale
        }
        var previousTime = 0.0
        syncSampleTimes.forEach { syncSampleTime ->
            if (syncSampleTime > time) {
                return if (trackEnd) syncSampleTime else previousTime
            }
            previousTime = syncSampleTime
        }
        return syncSampleTimes[syncSampleTimes.size - 1]
    }

}
