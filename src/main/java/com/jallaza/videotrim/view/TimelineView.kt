/*
 * Draws a row of video frames extracted for the view's width. Whenever the width changes, the
 * previous extraction is cancelled and FrameExtractor runs on a computation thread. The resulting
 * bitmaps are then stored and drawn on the main thread. videoUri must be set before the view is
 * sized, because assigning it later does not start an extraction on its own.
 */
package com.jallaza.videotrim.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import app.trim.R
import app.trim.frame.FrameExtractor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val frameHeight = resources.getDimensionPixelOffset(R.dimen.frames_video_height)
    private var thumbBitmaps = emptyList<Bitmap>()
    var videoUri: Uri = Uri.EMPTY

    /**
     * Holds the running extraction so that a size change or a detach can cancel it.
     */
    private val disposables = CompositeDisposable()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        // Frames are laid out left to right, each starting where the previous one's width ends.
        var offset = 0f
        for (thumb: Bitmap in thumbBitmaps) {
            canvas.drawBitmap(thumb, offset, 0f, null)
            offset += thumb.width
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.resolveSizeAndState(
            paddingLeft + suggestedMinimumWidth + paddingRight,
            widthMeasureSpec,
            1
        )
        val measuredHeight = View.resolveSizeAndState(
            paddingBottom + frameHeight + paddingTop,
            heightMeasureSpec,
            1
        )
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            disposables.clear()
            // An empty uri goes straight to the error path, so ErrorLogger logs and the current
            // frames stay as they are.
            val thumbsObservable: Single<List<Bitmap>> = if (videoUri == Uri.EMPTY) {
                Single.error(Throwable("Video uri is empty"))
            } else {
                Single.just(videoUri)
                    .map(FrameExtractor(this, w))
                    .subscribeOn(Schedulers.computation())
            }
            thumbsObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = ErrorLogger,
                    onSuccess = { thumbs: List<Bitmap> ->
                        thumbBitmaps = thumbs
                        invalidate()
                    }
                ).also { disposables.add(it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Frames cancelled by a detach are loaded again for the current width.
        if (thumbBitmaps.isEmpty() && width > 0) {
            // Passing 0 as the old width makes w != oldw true, which forces a reload.
            onSizeChanged(width, height, 0, height)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels a pending extraction so that its callback cannot set frames on a detached view.
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
