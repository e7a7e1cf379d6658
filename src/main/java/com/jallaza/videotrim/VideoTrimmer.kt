package com.jallaza.videotrim

import app.trim.listener.FinishListener
import app.trim.listener.TrimListener
import app.trim.compress.VideoCompressor
import app.trim.compress.CompressorImpl
import app.trim.compress.Mp4Trimmer
import app.trim.compress.Trimmer
import app.resources.GestureTouchListener
import app.resources.PlaybackProgressRunnable
import app.resources.PlayerCompletionListener
import app.resources.PlayerErrorListener
import app.resources.PlayerPreparedListener
import app.resources.RangeSeekHandler
import app.resources.TapGestureListener
import app.resources.ThumbnailGenerator
import unnamed.VideoTrimmerClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jallaza.videotrim.view.RangeSeekbarView
import com.jallaza.videotrim.view.TimelineView
import com.jallaza.videotrim.view.VideoProgressView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import java.io.File
import java.util.Formatter
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * layout class
 *
 */
class VideoTrimmer @JvmOverloads public constructor(
	context: Context,
	attrs: AttributeSet?=null,
	defStyleAttr: Int=0
) : FrameLayout(context, attrs, defStyleAttr) {
	/**
	 * This is set only by setVideoURI, and reading it earlier throws.
	 */
	lateinit var src: Uri
	var scheduler: ScheduledExecutorService? = null
	var progressRunnable: Runnable? = null
	internal var destinationPath: String
	
	val listeners: MutableList<Any> = ArrayList()
	
	@JvmField
	var trimListener: TrimListener = object : TrimListener {
		override fun onCancel() {
			Log.i("TRIM", "Trim canceled")
		}
		
		override fun onTrimStarted() {
			Log.i("TRIM", "Trim started")
		}
		
		override fun onTrim(uri: Uri, path: String, thumbPath: String, fileSize: Long, videoDuration: Long) {
			Log.i("TRIM", "Trimmed $path")
		}
		
		override fun onFail(message: String) {
			Log.e("TRIM", message)
		}
	}
	
	private var videoListener: FinishListener = object : FinishListener {
		override fun onFinished() {
			Log.i("TRIM", "VideoPrepared")
		}
	}
	
	/**
	 * The seekbar: Contain the thumb and respond gesture
	 *
	 */
	private val timelineSeeker: RangeSeekbarView
	private val videoContainer: RelativeLayout
	private val timerContainer: View
	@JvmField
	val videoView: VideoView
	@JvmField
	val playStopButton: ImageView
	
	/**
	 * The file size of original file
	 *
	 */
	var fileSize: Long = 0
	var fileSizeText: TextView
	var selectDurationText: TextView
	/**
	 * This must be set through setMessageId before getMessageId is called, or reading it throws
	 * UninitializedPropertyAccessException.
	 */
	internal lateinit var messageId: String
	
	/** Max duration of output video */
	var maxDuration = 1000 * 60 * 3
	
	/** Max size of output video */
	@JvmField
	var maxFileSizeMb = Int.MAX_VALUE
	
	private val totalDurationText: TextView
	
	private val timeLine: TimelineView
	
	/**
	 * hold the input video duration in milliseconds
	 */
	@JvmField
	var videoDuration: Int = 0
	
	internal val videoProgress: VideoProgressView
	
	/**
	 * Duration calculated selectionLength
	 *
	 */
	@JvmField
	var selectionLength = 0
	/**
	 * Start position of output video file, use in extraction
	 *
	 */
	@JvmField
	var startTime = 0
	@JvmField
	var endTime = 0
	
	/**
	 * Indicate warping video in first play
	 */
	private var isFirstPlay = true
	
	@JvmField
	val confirmButton: FloatingActionButton
	@JvmField
	val cancelButton: ImageButton
	
	@JvmField
	val compositeDisposable = CompositeDisposable()
	
	/**
	 * Both processors are created on first access, which happens through the companion getters.
	 */
	private val compressProcessor: VideoCompressor by lazy { CompressorImpl() }
	private val trimProcessor: Trimmer by lazy { Mp4Trimmer() }
	
	/**
	 * Set chat name
	 * @param chatName The chat name or conversant tag
	 */
	fun setChatName(chatName: String?) {
		findViewById<TextView>(R.id.tvName).text = chatName
	}
	
	fun setDestinationPath(finalPath: String) {
		destinationPath = finalPath
	}
	
	fun setMessageId(messageId: String) {
		this.messageId = messageId
	}
	
	fun setOnTrimVideoListener(onVideoProcessListener: TrimListener) {
		trimListener = onVideoProcessListener
	}
	
	fun setOnVideoListener(onVideoListener: FinishListener) {
		videoListener = onVideoListener
	}
	
	/**
	 * Hide/Show video information like the file size and length
	 * @param visible True to show and false to hide
	 */
	fun setVideoInformationVisibility(visible: Boolean) {
		timerContainer.visibility = if (visible) VISIBLE else GONE
	}
	
	init {
		LayoutInflater.from(context).inflate(R.layout.view_time_line, this, true)
		
		timelineSeeker = findViewById(R.id.vTimelineSeeker)
		videoContainer = findViewById(R.id.videoContainer)
		timerContainer = findViewById(R.id.timerContainer)
		videoView = findViewById(R.id.videoView)
		playStopButton = findViewById(R.id.btnPlayStop)
		fileSizeText = findViewById(R.id.tvFileSize)
		selectDurationText = findViewById(R.id.tvSelectDuration)
		totalDurationText = findViewById(R.id.tvTotalDuration)
		timeLine = findViewById(R.id.vTimeLine)
		videoProgress = findViewById(R.id.vVideoProgress)
		confirmButton = findViewById(R.id.btnSand)
		cancelButton = findViewById(R.id.btnCancel)
		
		// This is the default target folder. It ends with a separator so a file name can be
		// appended directly.
		destinationPath = Environment.getExternalStorageDirectory().path +
				File.separator + FOLDER_CHAT + File.separator + FOLDER_VIDEO_CHAT +
				File.separator
		
		Log.i("TRIM", "Using default path $destinationPath")
		
		// set the listener
		listeners.add(videoProgress)
		
		// Notify the listener that cancel button was clicked
		cancelButton.setOnClickListener(VideoTrimmerClickListener(0, this))
		// Trim, compress if needed and make the thumbnail; the listener hears that trimming starts
		confirmButton.setOnClickListener(VideoTrimmerClickListener(1, this))
		
		val gestureDetector = GestureDetector(context, TapGestureListener(this))
		
		videoView.setOnErrorListener(PlayerErrorListener(this))
		videoView.setOnTouchListener(GestureTouchListener(gestureDetector))
		// Play video if paused else otherwise
		playStopButton.setOnClickListener(VideoTrimmerClickListener(2, this))
		
		timelineSeeker.listeners.add(videoProgress)
		timelineSeeker.listeners.add(RangeSeekHandler(this))
		
		videoView.setOnPreparedListener(PlayerPreparedListener(this))
		videoView.setOnCompletionListener(PlayerCompletionListener(this))
	}
	
	/**
	 * Set the input video url
	 *
	 * @param videoURI input video url
	 */
	
	fun setVideoURI(videoURI: Uri) {
		src = videoURI
		
		// Calculate the file size if it is not known yet
		if (fileSize == 0L) {
			// Set the fileSize value
			fileSize = File(src.path).length()
			
			// The size is shown in KB below 1024 KB, otherwise in whole MB by integer division:
			// 5242880 bytes is 5120 KB, shown as 5 MB.
			val size = this.fileSize / 1024
			
			if (size >= 1024) {
				val megabytes = size / 1024
				fileSizeText.text = String.format(
					"%s %s", megabytes, context.getString(R.string.megabyte)
				)
			} else {
				fileSizeText.text = String.format(
					"%s %s", size, context.getString(R.string.kilobyte)
				)
			}
		}
		
		videoView.setVideoURI(src)
		videoView.requestFocus()
		
		timeLine.videoUri = src
	}
	
	/**
	 * Convert a position in milliseconds to its time representation
	 *
	 * @param timeMs position to convert
	 * @return converted time string
	 */
	fun formatTime(timeMs: Int): String {
		// 3725000 ms gives "1:02:05" and 65000 ms gives "01:05". Minutes wrap at 60 because whole
		// hours are shown separately.
		val totalSeconds = timeMs / 1000
		
		val seconds = totalSeconds % 60
		
		val minutes: Int = totalSeconds / 60 % 60
		
		val hours: Int = totalSeconds / 3600
		
		val mFormatter = Formatter()
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString()
		}
	}
	
	fun stopProgressTimer() {
		videoProgress.setProgress(0, 0, 0)
		
		Log.i("PROG", "stop")
		
		// A shut-down executor rejects new tasks, so the field is cleared and the next play
		// creates a fresh one.
		scheduler?.shutdownNow()
		
		scheduler = null
		progressRunnable = null
	}
	
	fun updateDurationText() {
		val seconds = context.getString(R.string.short_seconds)
		selectDurationText.text = String.format(
			"%s %s - %s %s",
			formatTime(startTime),
			seconds,
			formatTime(endTime),
			seconds
		)
	}
	
	/**
	 * Video file together with the path of its thumbnail
	 */
	class VideoThumbInfo(val video: File, val thumb: String)
	
	companion object {
		// Storage paths
		private const val FOLDER_CHAT = "chatapp"
		private const val FOLDER_VIDEO_CHAT = "videos"
		
		fun getCompressProcessorOf(trimmer: VideoTrimmer): VideoCompressor {
			return trimmer.compressProcessor
		}
		
		fun getTrimProcessorOf(trimmer: VideoTrimmer): Trimmer {
			return trimmer.trimProcessor
		}
		
		fun getMessageId(trimmer: VideoTrimmer): String {
			return trimmer.messageId
		}
		
		@JvmStatic
		fun togglePlayback(trimmer: VideoTrimmer) {
			// Play video if paused else otherwise
			if (trimmer.videoView.isPlaying) {
				trimmer.playStopButton.visibility = VISIBLE
				trimmer.videoView.pause()
				trimmer.stopProgressTimer()
			} else {
				trimmer.playStopButton.visibility = GONE
				// Only the first play jumps to the selection start. Later plays start wherever
				// playback currently is.
				if (trimmer.isFirstPlay) {
					trimmer.isFirstPlay = false
					trimmer.videoView.seekTo(trimmer.startTime)
				}
				
				trimmer.videoView.start()
				
				Log.i("PROG", "start")
				
				if (trimmer.scheduler == null) {
					trimmer.scheduler = Executors.newSingleThreadScheduledExecutor()
				}
				
				if (trimmer.progressRunnable == null) {
					trimmer.progressRunnable = PlaybackProgressRunnable(trimmer)
				}
				
				// Each play schedules the runnable every 50 ms, starting at once. Pausing shuts
				// the executor down, which cancels those runs.
				trimmer.scheduler?.scheduleAtFixedRate(
					trimmer.progressRunnable!!,
					0, 50, TimeUnit.MILLISECONDS
				)
			}
		}
		
		fun onRangeChanged(trimmer: VideoTrimmer, seekIndex: Int, xAxis: Float) {
			when (seekIndex) {
				0 -> {
					// Thumb values are percentages of the video length, so 25 on a 120000 ms video
					// gives 30000 ms. Only the start thumb moves playback, and indices other than
					// 0 and 1 change nothing but the text.
					trimmer.startTime = (trimmer.videoDuration * xAxis / 100L).toInt()
					trimmer.videoView.seekTo(trimmer.startTime)
				}
				1 -> {
					trimmer.endTime = (trimmer.videoDuration * xAxis / 100L).toInt()
				}
			}
			
			trimmer.updateDurationText()
			
			// This is recomputed after either thumb moves, so it follows whichever time changed.
			trimmer.selectionLength =
				trimmer.endTime - trimmer.startTime
		}
		
		fun onVideoPrepared(trimmer: VideoTrimmer, vmp: MediaPlayer) {
			// Adjust the size of the video
			// so it fits on the screen
			val videoWidth = vmp.videoWidth
			val videoHeight = vmp.videoHeight
			val videoProportion = videoWidth.toFloat() / videoHeight.toFloat()
			
			val screenWidth = trimmer.videoContainer.width
			val screenHeight = trimmer.videoContainer.height
			
			val screenProportion = screenWidth.toFloat() / screenHeight.toFloat()
			
			val targetWidth: Int
			val targetHeight: Int
			
			// The video is fitted inside the container while keeping its aspect ratio. A 1920x1080
			// video in a 1080x1920 container is relatively wider, so it becomes 1080x607.
			if (videoProportion > screenProportion) {
				targetWidth = screenWidth
				targetHeight = (targetWidth.toFloat() / videoProportion).toInt()
			} else {
				targetHeight = screenHeight
				targetWidth = (videoProportion * targetHeight.toFloat()).toInt()
			}
			
			val videoViewLLP = trimmer.videoView.layoutParams
			videoViewLLP.width = targetWidth
			videoViewLLP.height = targetHeight
			trimmer.videoView.layoutParams = videoViewLLP
			//End of video view size adjustment
			
			trimmer.playStopButton.visibility = VISIBLE
			
			// Set the duration
			trimmer.videoDuration = trimmer.videoView.duration
			
			// If the videoDuration is less than maxDuration
			// Set endTime to videoDuration; otherwise, is set to maxDuration
			//
			if (trimmer.videoDuration >= trimmer.maxDuration) {
				// A video at or over the limit has its selection clamped to the first maxDuration
				// milliseconds, so a 360000 ms video with the 180000 ms default puts the end thumb
				// at 50.
				trimmer.startTime = 0
				trimmer.endTime = trimmer.maxDuration
				
				trimmer.timelineSeeker.setThumbValue(
					0,
					trimmer.startTime * 100f / trimmer.videoDuration
				)
				
				trimmer.timelineSeeker.setThumbValue(
					1,
					trimmer.endTime * 100f / trimmer.videoDuration
				)
			} else {
				// For a shorter video the whole length is selected and the thumbs are not
				// repositioned here.
				trimmer.startTime = 0
				trimmer.endTime = trimmer.videoDuration
			}
			
			// This shows the frame at the selection start before playback begins.
			trimmer.videoView.seekTo(trimmer.startTime)
			
			trimmer.selectionLength = trimmer.videoDuration
			// This is the pixel distance between the two thumbs once they are placed.
			trimmer.timelineSeeker.maxWidth =
				trimmer.timelineSeeker.thumbs[1].touchEndX - trimmer.timelineSeeker.thumbs[0].touchEndX
			
			trimmer.timelineSeeker
				.notifyRangeChanged(trimmer.timelineSeeker, 0, trimmer.timelineSeeker.thumbs[0].touchStartX)
			trimmer.timelineSeeker
				.notifyRangeChanged(trimmer.timelineSeeker, 1, trimmer.timelineSeeker.thumbs[1].touchStartX)
			
			trimmer.updateDurationText()
			// The listener is told only after the duration, times and thumbs are all set.
			trimmer.videoListener.onFinished()
		}
		
		/**
		 * Prepare the thumbnail from [videoFile]
		 * @param videoFile input video file
		 * @return the video together with its thumbnail path
		 */
		fun prepareThumbnail(trimmer: VideoTrimmer, videoFile: File): Single<VideoThumbInfo> {
			return Single.just(videoFile)
				.map(ThumbnailGenerator(trimmer, videoFile))
		}
	}
}
