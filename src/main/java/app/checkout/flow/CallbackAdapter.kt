package app.checkout.flow

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.camera.core.ImageCaptureException
import binding.ActivityBootBinding
import builder.MetricsBuilder
import app.callbacks.SwitchFunction1
import camera.ImageListener
import camera.ImageQueue
import app.databinding.AddCardBinding
import app.payment.dialogs.CardSetupMapper
import com.google.gson.JsonIOException
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.stripe.android.view.CardValidCallback
import convert.DateConverter
import guard.LockedTask
import imaging.NativeBinding
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import java.io.IOException
import java.io.StringWriter
import java.util.Date
import com.google.gson.stream.JsonWriter
import logging.DateFormatter
import metrics.DropReason
import metrics.MetricsReport
import app.misc.BootResultHandler
import app.misc.SharedCallback
import persistence.EventDatabase
import persistence.EventStorage
import persistence.MetricsStore
import readers.RowMapper
import app.ui2.DispatchWrapper
import com.google.android.datatransport.runtime.TransportContext
import upload.ContextScheduler
import upload.MetricsUploader
import app.util.DialogFactory

/**
 * Adapts one target to several callback interfaces; caseId picks the cast applied to target, so a
 * caseId that does not match the target's type throws ClassCastException only when the callback
 * fires.
 */
class CallbackAdapter(val caseId: Int, val target: Any) : Consumer<Any>, Function<Any, Any>, Function5<Any, Any, Any, Any, Any, Any>, DateConverter, ImageListener, LockedTask, CardValidCallback
{

    // region Consumer, Function, DateConverter & LockedTask
    override fun accept(t1: Any){
        // Ids 0, 3, 4, 9 and 12 share ErrorHandler; any id not listed falls through to
        // BootResultHandler rather than failing here.
        when (caseId) {
            0, 3, 4, 9, 12 -> (target as ErrorHandler).invoke(t1)
            8 -> (target as Screen).invoke(t1)
            10 -> (target as DispatchFunction).invoke(t1)
            else -> (target as BootResultHandler).invoke(t1)
        }
        // returns Unit.
    }

    // Ids 1, 5, 7 and 13 all use SwitchFunction1; every unlisted id is treated as a
    // CardSetupMapper.
    override fun apply(t1: Any): Any {
        return when (caseId) {
            1 -> (target as SwitchFunction1).invoke(t1)
            2 -> (target as AppStateFunction).invoke(t1)
            5, 13 -> (target as SwitchFunction1).invoke(t1)
            6 -> (target as PreorderSelection).invoke(t1)
            7 -> (target as SwitchFunction1).invoke(t1)
            else -> (target as CardSetupMapper).invoke(t1)
        }
    }

    // Serialises the date through the Gson adapter into a string buffer, then trims it and strips
    // every double quote, so a written "abc" comes back as abc.
    override fun formatDate(t1: Any): Any {
        val date = t1 as Date
        return (target as com.google.gson.TypeAdapter<Date>).let { gsonAdapter ->
            val writer = StringWriter()
            try {
                gsonAdapter.write(JsonWriter(writer), date)
            } catch (e: IOException) {
                // Wrapped in Gson's unchecked exception because formatDate declares no checked
                // exceptions.
                throw JsonIOException(e)
            }
            writer.toString().trim().replace("\"", "")
        }
    }

    // Each branch runs in its own transaction; endTransaction in finally rolls back whenever
    // setTransactionSuccessful was not reached.
    override fun proceedWithRunDatabaseTask(): Any? {
        when (caseId) {
            23 -> {
                val logDatabaseMigrator: MetricsStore = target as MetricsStore
                val migratorImpl: EventDatabase = logDatabaseMigrator as EventDatabase
                val batch: Int = MetricsReport.DEFAULT_ID
                val paramColumns = MetricsBuilder()
                paramColumns.period = null
                paramColumns.entries = ArrayList<Any>()
                paramColumns.totals = null
                paramColumns.label = ""
                val outBatch = HashMap<Any, Any>()
                val query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
                val selectionArgs = arrayOf<String>()
                val function = RowMapper(
                    migratorImpl,
                    outBatch,
                    paramColumns,
                    3
                )
                val db = migratorImpl.getDatabase()
                db.beginTransaction()
                return try {
                    val cursor = db.rawQuery(query, selectionArgs)
                    val returnValue = EventDatabase.readCursor(cursor, function)
                    // An exception from the query or readCursor skips this line, so the
                    // transaction is rolled back.
                    db.setTransactionSuccessful()
                    returnValue as MetricsReport
                } finally {
                    db.endTransaction()
                }
            }
            24 -> {
                val logDatabaseMigrator: EventStorage = target as EventStorage
                val migratorImpl: EventDatabase = logDatabaseMigrator as EventDatabase
                // Anything older than maxAgeMs is expired; with the clock at 1000000 and maxAgeMs
                // 600000 the cutoff is 400000, and rows with timestamp_ms below it are counted and
                // deleted.
                val cutoffTime = migratorImpl.clock.getTime() - migratorImpl.config.maxAgeMs
                val db = migratorImpl.getDatabase()
                db.beginTransaction()
                try {
                    // The count and the delete use the same condition and arguments inside one
                    // transaction, so drops are recorded per transport for exactly the rows
                    // removed below.
                    val countByTransport = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                    val deleteWhere = "timestamp_ms < ?"
                    val args = arrayOf(cutoffTime.toString())
                    val cursor = db.rawQuery(countByTransport, args)
                    try {
                        while (cursor.moveToNext()) {
                            val eventCount = cursor.getInt(0)
                            val transport = cursor.getString(1)
                            migratorImpl.recordDroppedEvents(
                                eventCount,
                                DropReason.MESSAGE_TOO_OLD,
                                transport
                            )
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even if recording a drop
                        // throws.
                        cursor.close()
                    }
                    // The number of deleted rows is returned as the task result.
                    val deleted = db.delete("events", deleteWhere, args)
                    db.setTransactionSuccessful()
                    return deleted
                } finally {
                    db.endTransaction()
                }
            }
            25 -> {
                val migrator: MetricsUploader = target as MetricsUploader
                val backend: EventDatabase = migrator.metricsStore as EventDatabase
                val db = backend.getDatabase()
                db.beginTransaction()
                try {
                    // Clearing the drop counters and stamping the upload time share one
                    // transaction, so either both take effect or neither does.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    val timeMs = backend.clock.getTime()
                    val update = "UPDATE global_log_event_state SET last_metrics_upload_ms=$timeMs"
                    db.compileStatement(update).execute()
                    db.setTransactionSuccessful()
                    return null
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                // Every caseId other than 23, 24 and 25 lands here and schedules each returned
                // event, then yields null.
                val migrator: ContextScheduler = target as ContextScheduler
                val outboxSender: EventDatabase = migrator.eventStore as EventDatabase
                @Suppress("UNCHECKED_CAST")
                for (persistedEvent in outboxSender.runInTransaction(SharedCallback(1)) as Iterable<TransportContext>) {
                    migrator.scheduler.schedule(persistedEvent, 1, false)
                }
                val ret: Any? = null
                return ret
            }
        }
    }


    // endregion

    fun animateIntro(t1: DispatchWrapper) {
        val sharedView = t1.viewProvider
        val cState = (sharedView as androidx.recyclerview.widget.C_2).K()
        val activity = target as BootActivity
        // The logo starts at two thirds of the measured size; for 900x1200 against a 200x200 logo
        // this gives xScale 3 and yScale 4, animated down to 1.
        val requiredWidth = cState.width.toFloat() * 2.0f / 3.0f
        val requiredHeight = cState.height.toFloat() * 2.0f / 3.0f
        // A logo width or height of 0 makes the scale Infinity.
        val xScale: Float = requiredWidth / (activity.requireBinding() as ActivityBootBinding).logo.width.toFloat()
        val yScale: Float = requiredHeight / (activity.requireBinding() as ActivityBootBinding).logo.height.toFloat()

        // Half of the caption height plus its top margin; the margin counts as 0 when the params
        // are not MarginLayoutParams. A height of 40 and a margin of 20 give 30.
        val chevronAndHackHeightAverage: Float =
            (
                    ((activity.requireBinding() as ActivityBootBinding).caption.height
                            + (((activity.requireBinding() as ActivityBootBinding).caption.layoutParams
                            as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                            ) / 2
                    ).toFloat()


        val translation: ObjectAnimator = ObjectAnimator.ofFloat(
            (activity.requireBinding() as ActivityBootBinding).logo,
            "translationY",
            chevronAndHackHeightAverage, 0F
        )

        // A path drives scaleX and scaleY together from (xScale, yScale) to (1, 1).
        val scalePath = Path()
        scalePath.moveTo(xScale, yScale)
        scalePath.lineTo(1F, 1F)
        val scale: ObjectAnimator = ObjectAnimator.ofFloat(
            (activity.requireBinding() as ActivityBootBinding).logo,
            "scaleX", "scaleY", scalePath
        )

        val fadeIn: ObjectAnimator = ObjectAnimator.ofFloat(
            (activity.requireBinding() as ActivityBootBinding).caption,
            "alpha", 0F, 1F
        )

        val baseAnimator: AnimatorSet = AnimatorSet().apply {
            playTogether(translation, scale, fadeIn)
            // Set on the whole set, so the translation, the scale and the fade all pull back first
            // and overshoot their end values.
            interpolator = AnticipateOvershootInterpolator()
            // 1.5 times the platform long animation time.
            duration = (1.5 * activity.resources.getInteger(android.R.integer.config_longAnimTime)).toLong()
        }

        // Pulses alpha 1 to 0.85 to 1 and scale 1 to 0.97 to 1, reversing forever; duration is 4
        // times the long animation time.
        val animatorSet: AnimatorSet = AnimatorSet().apply {
            val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                (activity.requireBinding() as ActivityBootBinding).logo,
                "alpha", 1F, 0.85F, 1F
            ).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
            }
            val scaleAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                (activity.requireBinding() as ActivityBootBinding).logo,
                "scaleX", "scaleY", Path().apply {
                    moveTo(1F, 1F)
                    lineTo(0.97f, 0.97f)
                    lineTo(1F, 1F)
                }
            ).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
            }

            playTogether(alphaAnimator, scaleAnimator)
            duration = 4 * activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        }

        // The intro plays first, then the endless pulse, so this set never finishes on its own;
        // activity.animatorSet holds the running set.
        AnimatorSet().apply {
            playSequentially(baseAnimator, animatorSet)
            start()
        }.also { activity.animatorSet = it }

        sharedView.S()
    }

    // Function5<Any, Any, Any, Any, Any, Any>
    override fun apply(form: Any, account: Any, country: Any, state: Any, validity: Any): Any {
        return (target as FormStateFunction).invoke(form, account, country, state, validity)
    }

    override fun handleImageProxy(image: ImageQueue) {
        when (caseId) {
            22 -> {
                val b = target as NativeBinding
                // pendingCount is raised under b.lock before processImage starts, so the image is
                // already counted while it is being processed.
                synchronized(b.lock, { b.pendingCount++ })
                b.processImage(image)
            }
            else -> {
                // Any image acquired on this path is closed at once instead of being held.
                try {
                    val imageProxy: AutoCloseable? = image.acquireLatestImage()
                    if (imageProxy != null) {
                        DateFormatter.prepare()
                        DialogFactory.log(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $imageProxy"
                        )
                        imageProxy.close()
                    } else {
                        ImageCaptureException(
                            "Failed to acquire latest image",
                            null
                        )
                        DateFormatter.prepare()
                    }
                } catch (e: IllegalStateException) {
                    ImageCaptureException(
                        "Failed to acquire latest image",
                        e
                    )
                    DateFormatter.prepare()
                }
            }
        }

    }

    // The submit button tracks overall validity only; the set of fields is not consulted.
    override fun onInputChanged(t1: Boolean, t2: Set<CardValidCallback.Fields>) {
        (((target as AddCardBinding).submitButton) as PepperButton).isEnabled = t1
    }



}
