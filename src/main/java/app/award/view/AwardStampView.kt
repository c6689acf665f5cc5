package app.award.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import coil.Coil
import coil.request.ImageRequest
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.awards.Award
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

/**
 * One stamp of a stamp card. [bind] loads the award's stamp image; the stamp stays hidden until the
 * card reveals it with [finishLoadAndAnimate], at full opacity when earned and faded when not.
 */
class AwardStampView(context: Context) : AppCompatImageView(context) {

    /** Changes posted by the image target, applied to this view on the main thread. */
    val imageEvents: PublishSubject<(AwardStampView) -> Unit> = PublishSubject.create()

    private val prepared = CompletableSubject.create()

    /** Completes once the stamp image has loaded or failed, so the card can reveal stamps in turn. */
    val preparationsCompleteCallback: Completable get() = prepared

    private var earned = false

    private val shownAlpha get() = if (earned) 1f else UNEARNED_ALPHA

    init {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
        alpha = 0f
        imageEvents.observeOn(AndroidSchedulers.mainThread()).subscribe { it(this) }
    }

    fun bind(award: Award, earned: Boolean) {
        this.earned = earned
        val url = award.visualisation?.stampImageUrl
        if (url.isNullOrBlank()) {
            // No stamp image: the app's plain stamp
            showImage(AppCompatResources.getDrawable(context, R.drawable.award_stamp)!!)
            return
        }
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(AwardImageTarget(this))
            .listener(onError = { _, _ -> prepared.onComplete() }, onCancel = { prepared.onComplete() })
            .build()
        Coil.imageLoader(context).enqueue(request)
    }

    /** Keeps the stamp hidden while its image loads. */
    fun showLoading() {
        alpha = 0f
        setImageDrawable(null)
    }

    fun showImage(drawable: Drawable) {
        setImageDrawable(drawable)
        prepared.onComplete()
    }

    /**
     * Pops the stamp in from half size to its shown state, on the main thread: the card's reveal
     * calls this from its timer's thread, which has no looper for the animation.
     */
    fun finishLoadAndAnimate() {
        post {
            scaleX = 0.5f
            scaleY = 0.5f
            animate().alpha(shownAlpha).scaleX(1f).scaleY(1f)
                .setDuration(REVEAL_MS)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    /** Plays the stamp's reveal, when its turn comes in the card's sequence. */
    fun playStampAnimation() = finishLoadAndAnimate()

    /** Puts the stamp straight into its shown state, without animating. */
    fun refresh() {
        animate().cancel()
        scaleX = 1f
        scaleY = 1f
        alpha = shownAlpha
    }

    private companion object {
        const val UNEARNED_ALPHA = 0.3f
        const val REVEAL_MS = 300L
    }
}
