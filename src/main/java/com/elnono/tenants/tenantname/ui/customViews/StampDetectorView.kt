package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util2.AppUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Collects the touch points on this view and reports them once touches have settled for 50 ms.
 */
class StampDetectorView constructor(
        context: Context,
        attrs: AttributeSet?
) : View(context, attrs) {

    private val disposables = CompositeDisposable()
    private val touchSubject = PublishSubject.create<List<PointF>>()

    var detectionCallback: ((List<PointF>) -> Unit)? = null
    var notEnoughPointsCallback: ((List<PointF>) -> Unit)? = null

    /** Sets [detectionCallback], for callers that pass the callback as a trailing lambda. */
    @JvmName("listenForDetection")
    fun setDetectionCallback(callback: (List<PointF>) -> Unit) {
        detectionCallback = callback
    }

    /** Sets [notEnoughPointsCallback], for callers that pass the callback as a trailing lambda. */
    @JvmName("listenForNotEnoughPoints")
    fun setNotEnoughPointsCallback(callback: (List<PointF>) -> Unit) {
        notEnoughPointsCallback = callback
    }

    init {
        setOnTouchListener { _, event ->
            val action = event.actionMasked
            // Lift events are not reported, so lifting the stamp does not replace the settled points.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP) {
                touchSubject.onNext(List(event.pointerCount) { PointF(event.getX(it), event.getY(it)) })
            }
            // Returning true consumes the event, so the later move and up events keep arriving.
            true
        }
    }

    /** Reports the positions of the pointers currently down, as a touch on this view does. */
    fun emitTouches(points: List<PointF>) {
        touchSubject.onNext(points)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription lives from attach to detach. The subject does not replay, so touches
        // while detached are lost. An error becomes one empty list.
        val disposable = AppUtils.subscribeBy(
                touchSubject
                        .debounce(50, TimeUnit.MILLISECONDS)
                        .onErrorReturn { emptyList() }
                        // the callbacks drive the screen, so they run on the main thread
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                { points ->
                    if (points.size < MIN_STAMP_POINTS) notEnoughPointsCallback?.invoke(points) else
                    detectionCallback?.invoke(points)
                },
                { error -> error.printStackTrace() }
        )
        disposables += disposable
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() rather than dispose() keeps the composite usable for the next attach.
        disposables.clear()
    }

    companion object {
        /** A stamper presses at least this many pins; fewer touches (a finger, two) are no stamp. */
        const val MIN_STAMP_POINTS = 3
    }
}
