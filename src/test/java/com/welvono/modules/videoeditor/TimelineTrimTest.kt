/*
 * Tests the video editor's timeline views by measuring and laying them out at fixed pixel sizes
 * and feeding them synthetic MotionEvents at chosen x positions. Listener objects record each
 * callback, so the assertions read the last reported progress or frame. For TimelineView in crop
 * mode, they check the frame request, dragging the left handle with its minimum gap to the right
 * handle, and tapping to place the play marker. For PreviewTimelineView, they check that dragging
 * to the end reports the last frame.
 */
package com.welvono.modules.videoeditor

import android.graphics.Bitmap
import android.util.Size
import android.view.MotionEvent
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import com.welvono.modules.videoeditor.timeline.PreviewTimelineView
import com.welvono.modules.videoeditor.timeline.TimelineView
import com.welvono.modules.videoeditor.timeline.TimelineView.TimelineMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The editor's timeline: it asks for the frames that fill it, and trimming keeps at least 3 seconds of the clip. */
@RunWith(RobolectricTestRunner::class)
class TimelineTrimTest {
    @Test
    fun theLeftHandleTrimsButKeepsThreeSeconds() {
        val app = RuntimeEnvironment.getApplication()
        val view = TimelineView(app).apply { mode = TimelineMode.CROP }
        FrameLayout(app).addView(view)
        val requested = mutableListOf<Pair<Int, Size>>()
        val released = mutableListOf<Float>()
        view.addListener(object : TimelineView.TimelineListener {
            override fun onFramesRequested(framesCount: Int, frameSize: Size) { requested += framesCount to frameSize }
            override fun onFrameAdded() {}
            override fun onCropReleased(leftProgress: Float, rightProgress: Float, playProgress: Float, playCutProgress: Float) {
                released += leftProgress
            }
        })
        // 920 px of strip between the 40 px offsets; a 30 s clip keeps at least 91 px (3 s, whole pixels).
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 200)
        // The clip length is given in nanoseconds: 30_000_000_000 is 30 s. By the next line,
        // exactly one frame request must have been made.
        view.calcMinTrimDuration(30_000_000_000L)
        val (count, size) = requested.single()
        // The requested frames must be wide enough together to cover the 920 px strip.
        assertTrue(count * size.width >= 920)

        fun touch(action: Int, x: Float) = view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
        // The left handle stands just left of its position (40 px is the strip's start).
        assertTrue(touch(MotionEvent.ACTION_DOWN, 20f))
        // The handle moves by the drag distance: 480 minus 20 is 460 px, so it goes from 40 to
        // 500, and (500 - 40) / 920 is 0.5.
        touch(MotionEvent.ACTION_MOVE, 480f)
        touch(MotionEvent.ACTION_UP, 480f)
        assertEquals(0.5f, released.last(), 0.001f)

        // The player moves the marker inside the trimmed range.
        view.setPlayProgress(0.5f, byUser = false)
        // The handle now stands at 500, so a touch at 480 grabs it again. A 510 px drag would put
        // it past the strip's end. It stops at 829 of 920 px, 91 px short of the right handle at
        // the strip's end.
        touch(MotionEvent.ACTION_DOWN, 480f)
        touch(MotionEvent.ACTION_MOVE, 990f)
        touch(MotionEvent.ACTION_UP, 990f)
        assertEquals(829f / 920f, released.last(), 0.001f)
    }

    @Test
    fun aTapBetweenTheHandlesPutsTheMarkerUnderTheFinger() {
        val app = RuntimeEnvironment.getApplication()
        val view = TimelineView(app).apply { mode = TimelineMode.CROP }
        FrameLayout(app).addView(view)
        val played = mutableListOf<Float>()
        view.addListener(object : TimelineView.TimelineListener {
            override fun onFramesRequested(framesCount: Int, frameSize: Size) {}
            override fun onFrameAdded() {}
            override fun onPlayReleased(playProgress: Float, playCutProgress: Float) { played += playCutProgress }
        })
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 200)
        fun touch(action: Int, x: Float) = view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
        // The left handle to the strip's middle, then a tap at 3/4 of the strip (690 of 920 px).
        touch(MotionEvent.ACTION_DOWN, 20f)
        touch(MotionEvent.ACTION_MOVE, 480f)
        touch(MotionEvent.ACTION_UP, 480f)
        touch(MotionEvent.ACTION_DOWN, 730f)
        touch(MotionEvent.ACTION_UP, 730f)
        // A tap at x 730 is 690 px into the strip, and 690 / 920 is 0.75.
        assertEquals(0.75f, played.single(), 0.001f)
    }

    @Test
    fun draggingThePreviewToItsEndShowsTheLastFrame() {
        val app = RuntimeEnvironment.getApplication()
        val view = PreviewTimelineView(app)
        FrameLayout(app).addView(view)
        val shown = mutableListOf<Bitmap?>()
        view.onFrameChangedListener = { shown += it }
        // 1000 px between the 2 px offsets hold 30 frames of 33 px (10 px spare).
        view.measure(MeasureSpec.makeMeasureSpec(1004, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1004, 100)
        // 30 frames of 33 px take 990 of the 1000 px between the offsets.
        val frames = List(30) { Bitmap.createBitmap(33, 60, Bitmap.Config.ARGB_8888) }
        view.setFrames(frames)
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 50f, 0))
        // A drag to the view's right edge must land on the last frame. The assertion compares the
        // reported bitmap with the last one passed in.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1004f, 50f, 0))
        assertEquals(frames.last(), shown.last())
    }
}
