/*
 * Collects stateless helpers in the companion of AppUtils: view visibility, click and keyboard
 * handling, text parsing and hashing, rounding, colours, list reshaping, RxJava subscription
 * wrappers and a six-way Flow combine. Each core helper is an extension marked @JvmStatic, so it
 * also exists as a static method on AppUtils that takes the receiver as its first argument. The
 * plain-argument overloads further down delegate to those extensions, and many carry @JvmName
 * because their JVM signature would otherwise collide with the extension's static form. Most Rx
 * wrappers move delivery to the Android main thread with observeOn and return the Disposable,
 * which the caller keeps to stop the subscription. The companion holds no fields, so the helpers
 * share no state and need no call order.
 */
package app.util2

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.card.MaterialCardView
import extensions.setOnSingleClickListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * The app's small view, text, colour, number and Rx helpers. They are written as extensions;
 * the overloads at the end take the receiver as the first argument, for callers written that way.
 * The Compose and platform internals that came with them are in [AppUtilsInternal]
 * (AppUtils.kt), which is not built.
 */
abstract class AppUtils {

    /**
     * Extensions declared here are members of the companion, so Kotlin code can call them as
     * extensions only with the companion in scope, for example inside with(AppUtils) or after
     * importing the member; other callers use the static form or the overloads below.
     */
    companion object {

        /** Pads [view]'s bottom by the navigation bar and keyboard insets (see insets.applyBottomInsets). */
        @JvmStatic
        fun applyBottomInsets(view: View) = insets.applyBottomInsets(view)

        @JvmStatic
        fun parseNumber(text: String): Double? {
            return text
                .filter { it.isDigit() || it == '.' || it == ',' || it == '-' }
                .toDoubleOrNull()
        }

        /**
         * Works only for a card whose parent is a CoordinatorLayout and that has a behavior set;
         * in either other case it throws IllegalArgumentException rather than returning null, so
         * callers must know the layout.
         */
        @JvmStatic
        fun MaterialCardView.getCardBehavior(): CoordinatorLayout.Behavior<*> {
            val params =
                layoutParams as? CoordinatorLayout.LayoutParams
                    ?: throw IllegalArgumentException(
                        "View's layout params should be CoordinatorLayout.LayoutParams",
                    )

            return params.behavior ?: throw IllegalArgumentException(
                "Layout's behavior is not current behavior",
            )
        }

        /**
         * Behaves like flatMap, except that the transform may return null to skip an item.
         * Example: [1, 2, 3] with { if (it == 2) null else listOf(it, it) } gives [1, 1, 3, 3].
         * Because it is inline, the transform may also return from the enclosing function.
         */
        @JvmStatic
        inline fun <T, R> Iterable<T>.flatMapIterables(transform: (T) -> Iterable<R>?): ArrayList<R> {
            val list = ArrayList<R>()
            for (item in this) {
                // A null result skips the item without adding anything, so an item whose transform
                // returns null never throws.
                val result = transform(item) ?: continue
                list.addAll(result)
            }
            return list
        }

        /**
         * Only View.VISIBLE counts, so INVISIBLE and GONE both give false. Only this view's own
         * flag is read; a visible child of a hidden parent still gives true.
         */
        @JvmStatic
        fun View.isVisible(): Boolean = visibility == View.VISIBLE

        @JvmStatic
        fun View.hideKeyboard(clearFocus: Boolean) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
            // Focus is cleared only after the keyboard has been asked to close, so the call goes
            // to the window of the view that held the input.
            if (clearFocus) {
                clearFocus()
            }
        }

        /** Hides the keyboard shown for [view], and clears its focus when [clearFocus] is set. */
        @JvmStatic
        @JvmName("hideKeyboardOf")
        fun hideKeyboard(view: View, clearFocus: Boolean) = view.hideKeyboard(clearFocus)

        /**
         * Uses the activity's focused view; when nothing has focus, a new View of the activity
         * takes its place, and that view's focus is cleared as well.
         */
        @JvmStatic
        fun hideKeyboard(activity: FragmentActivity) {
            val currentFocus = activity.currentFocus
            (currentFocus ?: View(activity)).hideKeyboard(true)
        }

        /**
         * Estimates the keyboard's presence from the height the window has lost. Example: a root
         * view 2400 px tall, a visible frame of 1500 px and a density of 2.75 give a 900 px
         * difference, about 327 dp, which is over 200, so the result is true.
         */
        @JvmStatic
        fun View.isKeyboardVisible(): Boolean {
            val rootView = rootView
            val rootViewHeight = rootView.height

            val rect = Rect()
            getWindowVisibleDisplayFrame(rect)

            val visibleHeightPx = rect.height()
            val heightDiff = rootViewHeight - visibleHeightPx

            // Dividing by the density turns the pixel gap into dp, so the same threshold applies
            // on every screen density.
            val density = resources.displayMetrics.density
            val keyboardHeightDp = heightDiff / density

            // A gap of exactly 200 dp still counts as no keyboard.
            return keyboardHeightDp > 200
        }

        /**
         * Gives a list holding value count times. 0 and 1 are answered with emptyList and listOf;
         * a negative count reaches List(count), which throws IllegalArgumentException.
         */
        @JvmStatic
        fun repeatedList(count: Int, value: String): List<String> = when (count) {
            0 -> emptyList()
            1 -> listOf(value)
            else -> List(count) { value }
        }

        /**
         * Blank means empty or only whitespace, so "  " gives null. A text with content comes back
         * untrimmed: " a " stays " a ".
         */
        @JvmStatic
        fun nullIfBlank(value: String?): String? = value?.takeIf { it.isNotBlank() }

        /**
         * Both null and an empty list give null; any other list comes back as the same instance,
         * not a copy.
         */
        @JvmStatic
        fun List<*>?.nullIfEmpty(): List<*>? = this?.takeIf(List<*>::isNotEmpty)

        /**
         * onDone runs for every editor action, whatever the action id or key event. Returning true
         * marks the action as consumed, so the field's default handling, such as moving to the
         * next field, does not follow.
         */
        @JvmStatic
        fun EditText.setOnEditorAction(onDone: () -> Unit) {
            setOnEditorActionListener { _, _, _ ->
                onDone()
                true
            }
        }

        /**
         * Each call adds a new TextWatcher through doAfterTextChanged, so calling it twice on one
         * view runs both callbacks. Each callback gets the text as it stands after the change.
         */
        @JvmStatic
        fun TextView.onTextChanged(afterTextChanged: (CharSequence?) -> Unit) {
            doAfterTextChanged { afterTextChanged(it) }
        }

        /**
         * BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 is rounded
         * as written. HALF_EVEN sends exact ties to the even digit: 2.675 gives 2.68, while 2.665
         * gives 2.66 and 0.125 gives 0.12. NaN and infinities throw NumberFormatException.
         */
        @JvmStatic
        fun Double.roundToTwoDecimals(): Double = BigDecimal.valueOf(
            this,
        ).setScale(2, RoundingMode.HALF_EVEN).toDouble()

        /**
         * Returns early when the current typeface is already bold. Otherwise it asks for the bold
         * style of the same typeface, so the font family stays the same.
         */
        @JvmStatic
        fun TextView.makeBold() {
            if (typeface.isBold) return
            setTypeface(
                typeface,
                Typeface.BOLD,
            )
        }

        /**
         * A null onClick removes any listener. A non-null one is wrapped in a new listener on
         * every call, replacing the previous one.
         */
        @JvmStatic
        fun View.setOnClick(onClick: (() -> Unit)?) {
            if (onClick != null) {
                setOnClickListener { onClick() }
            } else {
                setOnClickListener(null)
            }
        }

        /**
         * Hiding uses GONE, so a hidden view also gives up its space in the layout; INVISIBLE is
         * never set here.
         */
        @JvmStatic
        fun View.setVisible(isVisible: Boolean) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        /**
         * Kotlin's toByteArray encodes UTF-8. Each signed byte is masked with 0xFF and padded to
         * two hex digits, so byte -1 becomes "ff" and byte 10 becomes "0a". The result always has
         * 128 lowercase characters.
         */
        @JvmStatic
        fun String.sha512Hex(): String {
            val digest =
                MessageDigest.getInstance(
                    "SHA-512",
                )
            val bytes = digest.digest(this.toByteArray())
            return bytes.joinToString(separator = "") { byte ->
                byte.toInt().and(
                    0xFF,
                ).toString(16).padStart(2, '0')
            }
        }

        /**
         * Only a count above 1 adds a prefix: 2 with "Latte" gives "2x Latte", while 1, 0 and
         * negative counts return the value unchanged.
         */
        @JvmStatic
        fun Int.prefixWithCount(value: String): String = if (this > 1) "${this}x $value" else value

        /**
         * showSoftInput acts for the view that will receive input, which is why focus is requested
         * before the keyboard when requestFocus is set. SHOW_IMPLICIT makes this a request that
         * the input method may decline.
         */
        @JvmStatic
        fun View.showKeyboard(requestFocus: Boolean) {
            val context = this.context ?: return
            if (requestFocus) requestFocus()
            val inputMethodManager =
                context.getSystemService(
                    Context.INPUT_METHOD_SERVICE,
                ) as? InputMethodManager
            inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * The completion callback runs on the main thread. With no error callback, a failure is
         * passed to RxJavaPlugins.onError as an OnErrorNotImplementedException.
         */
        @JvmStatic
        fun Completable.subscribeCompletable(onComplete: () -> Unit): Disposable = observeOn(AndroidSchedulers.mainThread()).subscribe(
            { onComplete() },
        )

        /**
         * Both the completion and the error callbacks run on the main thread.
         */
        @JvmStatic
        fun Completable.subscribeCompletableWithError(
            onComplete: () -> Unit,
            onError: (Throwable) -> Unit,
        ): Disposable {
            return observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onComplete() },
                {
                    onError(it)
                },
            )
        }

        /**
         * Scales the view's width and height from 1 up to scaleFactor and back to 1 over the
         * duration, around its pivot point. The animator is returned so callers can cancel or
         * repeat it; with autoStart false, nothing moves until start() is called.
         */
        @JvmStatic
        fun View.createPulseAnimator(
            duration: Long = 250L,
            scaleFactor: Float = 1.1f,
            autoStart: Boolean = true,
        ): ObjectAnimator {
            // The three values are spread evenly over the animation fraction, so the peak scale is
            // reached halfway, at 125 ms of the default 250 ms.
            val values = floatArrayOf(1.0f, scaleFactor, 1.0f)
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", *values)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", *values)

            return ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).apply {
                this.duration = duration
                if (autoStart) start()
            }
        }

        /**
         * Items are delivered on the main thread, and completion is ignored. Having no error
         * callback, a failure reaches RxJavaPlugins.onError.
         */
        @JvmStatic
        fun Observable<*>.subscribeObservable(onNext: (Any?) -> Unit): Disposable {
            return observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    onNext(it)
                },
            )
        }

        /**
         * Items and any error are both delivered on the main thread, and completion is ignored.
         */
        @JvmStatic
        fun Observable<*>.subscribeObservableWithError(
            onNext: (Any?) -> Unit,
            onError: (Throwable) -> Unit,
        ): Disposable {
            return observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    onNext(it)
                },
                {
                    onError(it)
                },
            )
        }

        /**
         * The success value arrives on the main thread. An error has no callback, so it reaches
         * RxJavaPlugins.onError.
         */
        @JvmStatic
        fun Single<*>.subscribeSingle(onSuccess: (Any?) -> Unit): Disposable {
            return observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    onSuccess(it)
                },
            )
        }

        /** As above, for an error handler whose result is not used. */
        @JvmStatic
        @JvmName("subscribeSingleWithAnyError")
        fun Single<*>.subscribeSingleWithError(
            onSuccess: (Any?) -> Unit,
            onError: (Any?) -> Any?,
        ): Disposable = subscribeSingleWithError(onSuccess) { error: Throwable -> onError(error); Unit }

        /**
         * The other subscribeSingleWithError overload ends up here, after wrapping its error
         * handler to drop the value it returns.
         */
        @JvmStatic
        fun Single<*>.subscribeSingleWithError(
            onSuccess: (Any?) -> Unit,
            onError: (Throwable) -> Unit,
        ): Disposable {
            return observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    onSuccess(it)
                },
                {
                    onError(it)
                },
            )
        }

        /**
         * Takes ready-made Consumers instead of lambdas. Completion runs EMPTY_ACTION, so only
         * items and errors reach the caller.
         */
        @JvmStatic
        fun Observable<*>.subscribeOnMainThread(
            onNext: Consumer<Any?>,
            onError: Consumer<Throwable>,
        ): Disposable {
            val onCompleteAction = Functions.EMPTY_ACTION
            return observeOn(AndroidSchedulers.mainThread()).subscribe(
                onNext,
                onError,
                onCompleteAction,
            )
        }

        /**
         * No observeOn is applied, so the subscription runs on whatever scheduler the Completable
         * already uses. The empty error consumer absorbs failures, so none reach RxJavaPlugins.
         */
        @JvmStatic
        fun Completable.subscribeCompletableQuietly(): Disposable = subscribe(
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer(),
        )

        /**
         * Pairs each value with its index in both lists and drops pairs equal in both index and
         * value (by equals). Example: [a, b, c] merged with [a, x] gives (0,a), (1,b), (2,c),
         * (1,x), which sorts to [a, b, x, c]. The result size is the two sizes added, less the
         * positions that match.
         */
        @JvmStatic
        fun <T> ArrayList<T>.mergeByIndex(other: ArrayList<T>): List<T> {
            val currentIndexedValues = mapIndexed { index, value ->
                Pair(index, value)
            }

            val newIndexedValues = other.mapIndexed { index, value ->
                Pair(index, value)
            }

            // identical index/value pairs collapse into one entry
            val merged = currentIndexedValues.toMutableSet()
            // toMutableSet builds a LinkedHashSet, so the receiver's pairs keep their place ahead
            // of the other list's.
            merged.addAll(newIndexedValues)

            // sortedBy is stable, so at a shared index the receiver's value comes before the other
            // list's.
            return merged.sortedBy { it.first }.map { it.second }
        }

        /**
         * Lists only the direct children, in drawing order, as they are at the time of the call;
         * children added or removed later are not reflected.
         */
        @JvmStatic
        fun ViewGroup.getChildViews(): List<View> = (
            0 until
                childCount
            ).map { getChildAt(it) }

        /**
         * The same empty consumer takes both the value and any error, and no observeOn is applied,
         * so nothing runs on the main thread.
         */
        @JvmStatic
        fun Single<*>.subscribeSingleQuietly(): Disposable {
            val consumer = Functions.emptyConsumer<Any?>()
            return subscribe(
                consumer,
                consumer,
            )
        }

        /**
         * ColorStateList uses the first state set that matches, so order matters. Example: pairs
         * of intArrayOf(android.R.attr.state_enabled) to a blue and intArrayOf() to a grey give
         * blue when enabled and grey otherwise; a catch-all empty set placed first would always
         * win.
         */
        @JvmStatic
        fun buildColorStateList(vararg pairs: Pair<IntArray, Int>): ColorStateList {
            val states = pairs.map { it.first }
            val colors = pairs.map { it.second }
            return ColorStateList(
                states.toTypedArray(),
                colors.toIntArray(),
            )
        }

        /**
         * null gives the default. Text that Integer.parseInt rejects also gives it, such as
         * "12.5", " 12" or a value beyond Int's range, because the NumberFormatException is
         * caught.
         */
        @JvmStatic
        fun parseIntOrDefault(defaultValue: Int, value: String?): Int {
            return try {
                value?.toInt() ?: defaultValue
            } catch (e: Exception) {
                defaultValue
            }
        }

        /**
         * A list with one colour for every state.
         */
        @JvmStatic
        fun colorStateListOf(defaultColor: Int): ColorStateList = ColorStateList.valueOf(defaultColor)

        /**
         * groupBy keeps keys in order of first appearance and elements in list order, so groups
         * are never empty and items[0] is the first match. Example: ["a", "b", "a"] keyed by
         * itself gives [(2, "a"), (1, "b")]; an empty list gives an empty result.
         */
        @JvmStatic
        fun <T, K> List<T>.groupByWithCount(keySelector: (T) -> K): List<Pair<Int, T>> {
            val groups = this.groupBy(keySelector)
            return groups.map { (_, items) -> Pair(items.size, items[0]) }
        }

        /**
         * The Context form hands on to the Resources form, using the context's display metrics.
         */
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Float = dpToPx(dp, context.resources)

        /**
         * applyDimension multiplies dp by the display density, so 16 dp at a density of 3.0 gives
         * 48f. The result is not rounded.
         */
        @JvmStatic
        fun dpToPx(dp: Float, resources: Resources): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics,
        )

        /**
         * The receiver is an alpha fraction in 0..1: 0.5f gives 127.5, which roundToInt rounds to
         * 128. A fraction outside that range gives an alpha outside 0..255, for which
         * setAlphaComponent throws IllegalArgumentException.
         */
        @JvmStatic
        fun Float.colorWithAlpha(color: Int): Int = ColorUtils.setAlphaComponent(
            color,
            (this * 255).roundToInt(),
        )

        /**
         * Order is ignored, and so is how often each element appears, once the sizes match: [a, a,
         * b] and [a, b, b] give true.
         */
        @JvmStatic
        fun List<*>.haveSameElements(other: List<*>): Boolean {
            return size == other.size && containsAll(other) && other.containsAll(this)
        }

        /**
         * Anything parseNumber cannot read gives 0.0, so "abc" and "1,5" both give 0.0.
         */
        @JvmStatic
        fun parseDoubleOrZero(text: String): Double {
            return parseNumber(text) ?: 0.0
        }
        // The helpers above are extensions. Callers written against their compiled (static) form
        // pass the receiver as the first argument: these overloads take it that way and hand it
        // on. Names that differ only in wording call the helper they mean.

        @JvmName("setVisibleOf")
        fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

        @JvmName("isVisibleOf")
        fun isVisible(view: View): Boolean = view.isVisible()

        /** Shows [view] when [visible], hides it otherwise: [setVisible] under the name some callers use. */
        @JvmName("isVisibleSet")
        fun isVisible(view: View, visible: Boolean) = view.setVisible(visible)

        /**
         * Focus is requested first only when requestFocus is set, as in the extension.
         */
        @JvmName("showKeyboardOf")
        fun showKeyboard(view: View, requestFocus: Boolean) = view.showKeyboard(requestFocus)

        /** The string resource of the feed title of [action], by its type. */
        fun titleRes(action: com.dorvono.peppersdk.model.events.Action): Int = when (action.type) {
            // Each listed action type has its own title string; any other type, including types
            // added later to ActionType, falls to the unknown title through else.
            com.dorvono.peppersdk.model.events.ActionType.TYPE_CARD_ADDED -> com.elnono.tenants.tenantname.R.string.action_feed_title_card_added
            com.dorvono.peppersdk.model.events.ActionType.TYPE_CARD_CREATED -> com.elnono.tenants.tenantname.R.string.action_feed_title_card_created
            com.dorvono.peppersdk.model.events.ActionType.TYPE_CARD_DELETED -> com.elnono.tenants.tenantname.R.string.action_feed_title_card_deleted
            com.dorvono.peppersdk.model.events.ActionType.TYPE_CARD_REMOVED -> com.elnono.tenants.tenantname.R.string.action_feed_title_card_removed
            com.dorvono.peppersdk.model.events.ActionType.TYPE_CHECKIN -> com.elnono.tenants.tenantname.R.string.action_feed_title_checkin
            com.dorvono.peppersdk.model.events.ActionType.TYPE_CHECKOUT -> com.elnono.tenants.tenantname.R.string.action_feed_title_checkout
            com.dorvono.peppersdk.model.events.ActionType.TYPE_CREDENTIAL_ADDED -> com.elnono.tenants.tenantname.R.string.action_feed_title_credential_added
            com.dorvono.peppersdk.model.events.ActionType.TYPE_DONATION -> com.elnono.tenants.tenantname.R.string.action_feed_title_donation
            com.dorvono.peppersdk.model.events.ActionType.TYPE_EMAIL_VERIFIED -> com.elnono.tenants.tenantname.R.string.action_feed_title_email_verified
            com.dorvono.peppersdk.model.events.ActionType.TYPE_LOYALTY_BURNED -> com.elnono.tenants.tenantname.R.string.action_feed_title_loyalty_burned
            com.dorvono.peppersdk.model.events.ActionType.TYPE_LOYALTY_EARNED -> com.elnono.tenants.tenantname.R.string.action_feed_title_loyalty_earned
            com.dorvono.peppersdk.model.events.ActionType.TYPE_LOYALTY_REDEEMED -> com.elnono.tenants.tenantname.R.string.action_feed_title_loyalty_redeemed
            com.dorvono.peppersdk.model.events.ActionType.TYPE_ORDER_CANCELLED -> com.elnono.tenants.tenantname.R.string.action_feed_title_order_cancelled
            com.dorvono.peppersdk.model.events.ActionType.TYPE_ORDER_COMPLETED -> com.elnono.tenants.tenantname.R.string.action_feed_title_order_completed
            com.dorvono.peppersdk.model.events.ActionType.TYPE_ORDER_CREATED -> com.elnono.tenants.tenantname.R.string.action_feed_title_order_created
            com.dorvono.peppersdk.model.events.ActionType.TYPE_ORDER_PAYMENT_REFUNDED -> com.elnono.tenants.tenantname.R.string.action_feed_title_order_payment_refunded
            com.dorvono.peppersdk.model.events.ActionType.TYPE_ORDER_USER_BILLED -> com.elnono.tenants.tenantname.R.string.action_feed_title_order_user_billed
            com.dorvono.peppersdk.model.events.ActionType.TYPE_ORDER_USER_JOINED -> com.elnono.tenants.tenantname.R.string.action_feed_title_order_user_joined
            com.dorvono.peppersdk.model.events.ActionType.TYPE_PHONE_VERIFIED -> com.elnono.tenants.tenantname.R.string.action_feed_title_phone_verified
            com.dorvono.peppersdk.model.events.ActionType.TYPE_PURCHASE -> com.elnono.tenants.tenantname.R.string.action_feed_title_purchase
            com.dorvono.peppersdk.model.events.ActionType.TYPE_REDEEM_PERK -> com.elnono.tenants.tenantname.R.string.action_feed_title_redeem_perk
            com.dorvono.peppersdk.model.events.ActionType.TYPE_REFERRAL -> com.elnono.tenants.tenantname.R.string.action_feed_title_referral
            com.dorvono.peppersdk.model.events.ActionType.TYPE_REFERRAL_CLAIMED_REFEREE -> com.elnono.tenants.tenantname.R.string.action_feed_title_referral_claimed_referee
            com.dorvono.peppersdk.model.events.ActionType.TYPE_REFERRAL_CLAIMED_REFERER -> com.elnono.tenants.tenantname.R.string.action_feed_title_referral_claimed_referer
            com.dorvono.peppersdk.model.events.ActionType.TYPE_REFUND -> com.elnono.tenants.tenantname.R.string.action_feed_title_refund
            com.dorvono.peppersdk.model.events.ActionType.TYPE_REWARD_EARNED -> com.elnono.tenants.tenantname.R.string.action_feed_title_reward_earned
            com.dorvono.peppersdk.model.events.ActionType.TYPE_REWARD_REDEEMED -> com.elnono.tenants.tenantname.R.string.action_feed_title_reward_redeemed
            com.dorvono.peppersdk.model.events.ActionType.TYPE_SIGNUP -> com.elnono.tenants.tenantname.R.string.action_feed_title_signup
            com.dorvono.peppersdk.model.events.ActionType.TYPE_TOPUP -> com.elnono.tenants.tenantname.R.string.action_feed_title_topup
            com.dorvono.peppersdk.model.events.ActionType.TYPE_TOPUP_REFUND -> com.elnono.tenants.tenantname.R.string.action_feed_title_topup_refund
            com.dorvono.peppersdk.model.events.ActionType.TYPE_USER_ACTIVATED -> com.elnono.tenants.tenantname.R.string.action_feed_title_user_activated
            com.dorvono.peppersdk.model.events.ActionType.TYPE_USER_CREATED -> com.elnono.tenants.tenantname.R.string.action_feed_title_user_created
            com.dorvono.peppersdk.model.events.ActionType.TYPE_VOUCHER_REDEEMED -> com.elnono.tenants.tenantname.R.string.action_feed_title_voucher_redeemed
            com.dorvono.peppersdk.model.events.ActionType.SIMPLE_CASHBACK -> com.elnono.tenants.tenantname.R.string.action_feed_title_simple_cashback
            com.dorvono.peppersdk.model.events.ActionType.SIMPLE_DISCOUNT -> com.elnono.tenants.tenantname.R.string.action_feed_title_simple_discount
            else -> com.elnono.tenants.tenantname.R.string.action_feed_title_unknown
        }

        /**
         * Uses the same 200 dp estimate as the extension, measured from this view's window.
         */
        @JvmName("isKeyboardVisibleOf")
        fun isKeyboardVisible(view: View): Boolean = view.isKeyboardVisible()

        /** Hides the keyboard of [activity] and clears the focus of its focused view. */
        fun hideCurrentKeyboard(activity: FragmentActivity) = hideKeyboard(activity)

        /**
         * A null onClick clears the view's listener.
         */
        @JvmName("setOnClickOf")
        fun setOnClick(view: View, onClick: (() -> Unit)?) = view.setOnClick(onClick)

        /** Sets [listener] as the click listener of [view]; null removes it. */
        @JvmName("setOnClickListenerOf")
        fun setOnClick(view: View, listener: View.OnClickListener?) = view.setOnClickListener(listener)

        /** Sets [onClick] as the click listener of [view], taking a quick second click as the same one. */
        fun setSafeClickListener(view: View, onClick: () -> Unit) {
            view.setOnSingleClickListener(onClick)
        }

        /**
         * A snapshot of the group's direct children, as getChildViews gives.
         */
        @JvmName("getChildViewsOf")
        fun getChildViews(group: ViewGroup): List<View> = group.getChildViews()

        /**
         * Throws IllegalArgumentException in the same two cases as getCardBehavior.
         */
        @JvmName("getCardBehaviorOf")
        fun getCardBehavior(card: MaterialCardView): CoordinatorLayout.Behavior<*> = card.getCardBehavior()

        /**
         * The coordinator behavior of [view] (a bottom sheet, for instance). Throws
         * IllegalArgumentException when the view is not in a CoordinatorLayout or has no behavior.
         */
        fun getBehavior(view: View): CoordinatorLayout.Behavior<*> {
            // Makes the same checks as getCardBehavior, but for any view, and throws the same
            // exceptions.
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("View's layout params should be CoordinatorLayout.LayoutParams")
            return params.behavior ?: throw IllegalArgumentException("Layout's behavior is not current behavior")
        }

        /**
         * The result is typed as the base Behavior; a caller that needs bottom-sheet methods has
         * to cast it.
         */
        fun bottomSheetBehavior(view: View): CoordinatorLayout.Behavior<*> = getBehavior(view)

        /**
         * Pulses [view], with the arguments that [defaultsMask] marks left at their defaults: bit 1
         * the duration (250 ms), bit 2 the scale factor (1.1), bit 4 the start, which then happens
         * at once. The start is never asked for otherwise, so the animator always starts.
         */
        @JvmStatic
        fun createPulseAnimator(view: View, duration: Long, scaleFactor: Float, defaultsMask: Int): ObjectAnimator =
            view.createPulseAnimator(
                if (defaultsMask and 1 != 0) 250L else duration,
                if (defaultsMask and 2 != 0) 1.1f else scaleFactor,
                true,
            )

        /**
         * Adds an after-change watcher to view, one more on each call.
         */
        @JvmName("onTextChangedOf")
        fun onTextChanged(view: TextView, afterTextChanged: (CharSequence?) -> Unit) =
            view.onTextChanged(afterTextChanged)

        /**
         * Despite the name, this adds the after-text-changed callback through onTextChanged, not
         * androidx's on-change hook.
         */
        fun doOnTextChanged(view: TextView, afterTextChanged: (CharSequence?) -> Unit) =
            view.onTextChanged(afterTextChanged)

        /**
         * onDone runs on every editor action, and the action is consumed.
         */
        @JvmName("setOnEditorActionOf")
        fun setOnEditorAction(editText: EditText, onDone: () -> Unit) = editText.setOnEditorAction(onDone)

        /**
         * Same as setOnEditorAction.
         */
        fun onEditorAction(editText: EditText, onDone: () -> Unit) = editText.setOnEditorAction(onDone)

        /** [setOnEditorAction] for an action that hands back a value, which the editor action drops. */
        @JvmName("setOnEditorActionReturning")
        fun setOnEditorAction(editText: EditText, onDone: () -> Any?) = editText.setOnEditorAction { onDone() }

        /**
         * Rounds half-even to two decimals, as the extension does: 2.665 gives 2.66.
         */
        @JvmName("roundToTwoDecimalsOf")
        fun roundToTwoDecimals(value: Double): Double = value.roundToTwoDecimals()

        /** An amount of money rounded to cents, as [roundToTwoDecimals] does. */
        fun roundAmount(value: Double): Double = value.roundToTwoDecimals()

        /**
         * A prefix is added only for counts above 1.
         */
        @JvmName("prefixWithCountOf")
        fun prefixWithCount(count: Int, value: String): String = count.prefixWithCount(value)

        /**
         * Same as repeatedList, so a negative count throws.
         */
        fun repeated(count: Int, value: String): List<String> = repeatedList(count, value)

        /**
         * Same as repeatedList.
         */
        fun repeatName(count: Int, value: String): List<String> = repeatedList(count, value)

        /**
         * Gives 128 lowercase hex characters for the UTF-8 bytes of value.
         */
        @JvmName("sha512HexOf")
        fun sha512Hex(value: String): String = value.sha512Hex()

        /**
         * Unlike the extension, which returns List<*>?, this keeps the element type; it still
         * returns the same list, or null.
         */
        @JvmName("nullIfEmptyOf")
        fun <T> nullIfEmpty(list: List<T>?): List<T>? = list?.takeIf { it.isNotEmpty() }

        /**
         * Ignores order and how often each element appears, once the sizes match.
         */
        @JvmName("haveSameElementsOf")
        fun haveSameElements(list: List<*>, other: List<*>): Boolean = list.haveSameElements(other)

        /**
         * The extension is declared on ArrayList, so both inputs are copied into new ArrayLists
         * first; the lists passed in are not changed.
         */
        @JvmName("mergeByIndexOf")
        fun <T> mergeByIndex(list: List<T>, other: List<T>): List<T> = ArrayList(list).mergeByIndex(ArrayList(other))

        /**
         * Groups are listed in order of first appearance.
         */
        @JvmName("groupByWithCountOf")
        fun <T, K> groupByWithCount(list: List<T>, keySelector: (T) -> K): List<Pair<Int, T>> =
            list.groupByWithCount(keySelector)

        /** Same as [groupByWithCount]: each group's size and first element, in order of appearance. */
        fun <T, K> groupCounted(list: List<T>, keySelector: (T) -> K): List<Pair<Int, T>> =
            list.groupByWithCount(keySelector)

        /**
         * Inline like the extension, so the transform may return from the caller.
         */
        @JvmName("flatMapIterablesOf")
        inline fun <T, R> flatMapIterables(iterable: Iterable<T>, transform: (T) -> Iterable<R>?): ArrayList<R> =
            iterable.flatMapIterables(transform)

        /**
         * alpha must lie in 0..1, or the call throws.
         */
        @JvmName("colorWithAlphaOf")
        fun colorWithAlpha(alpha: Float, color: Int): Int = alpha.colorWithAlpha(color)

        /** [color] with its alpha set to [alpha] (0..1), as [colorWithAlpha] does. */
        fun adjustAlpha(alpha: Float, color: Int): Int = alpha.colorWithAlpha(color)

        /**
         * The colour applies to every state.
         */
        fun withColorStateList(color: Int): ColorStateList = colorStateListOf(color)

        /**
         * The result is the dp value times the display density, not rounded.
         */
        fun dpToPixels(dp: Float, resources: Resources): Float = dpToPx(dp, resources)

        /**
         * The colour written in [value] ("#RRGGBB", "#AARRGGBB" or a colour name), or
         * [defaultColor] when it is null, blank or not a colour.
         */
        fun parseColor(defaultColor: Int, value: String?): Int {
            // null and blank text skip parsing and give the default at once.
            if (value.isNullOrBlank()) return defaultColor
            return try {
                // Trimming lets " #FF0000 " parse; Color.parseColor throws
                // IllegalArgumentException for anything it does not know, which is turned into the
                // default.
                android.graphics.Color.parseColor(value.trim())
            } catch (e: IllegalArgumentException) {
                defaultColor
            }
        }

        /**
         * Items are delivered on the main thread; errors have no callback.
         */
        @JvmName("subscribeObservableOf")
        fun subscribeObservable(observable: Observable<*>, onNext: (Any?) -> Unit): Disposable =
            observable.subscribeObservable(onNext)

        /**
         * Items and errors are delivered on the main thread.
         */
        @JvmName("subscribeObservableWithErrorOf")
        fun subscribeObservableWithError(
            observable: Observable<*>,
            onNext: (Any?) -> Unit,
            onError: (Throwable) -> Unit,
        ): Disposable = observable.subscribeObservableWithError(onNext, onError)

        /** [subscribeObservableWithError] with an error handler that hands back a value, which is dropped. */
        @JvmName("subscribeObservableWithErrorReturning")
        fun subscribeObservableWithError(
            observable: Observable<*>,
            onNext: (Any?) -> Unit,
            onError: (Throwable) -> Any?,
        ): Disposable = observable.subscribeObservableWithError(onNext) { error -> onError(error) }

        /** Same as [subscribeOnMainThread]. */
        fun subscribeWith(observable: Observable<*>, onNext: Consumer<Any?>, onError: Consumer<Throwable>): Disposable =
            observable.subscribeOnMainThread(onNext, onError)

        /** [subscribeWith] for steps written as functions: [onNext] gets each item, [onError] the failure. */
        @JvmName("subscribeWithFunctions")
        fun subscribeWith(observable: Observable<*>, onNext: (Any?) -> Any?, onError: (Any?) -> Any?): Disposable =
            observable.subscribeOnMainThread(Consumer<Any?> { onNext(it) }, Consumer<Throwable> { onError(it) })

        /**
         * Nothing is moved to the main thread, and failures are absorbed.
         */
        @JvmName("subscribeCompletableQuietlyOf")
        fun subscribeCompletableQuietly(completable: Completable): Disposable = completable.subscribeCompletableQuietly()

        /** Same as [subscribeCompletableQuietly]: runs [completable] and ignores how it ends. */
        fun subscribeQuietly(completable: Completable): Disposable = completable.subscribeCompletableQuietly()

        /**
         * Same as subscribeCompletableQuietly.
         */
        fun subscribeSilently(completable: Completable): Disposable = completable.subscribeCompletableQuietly()

        /**
         * Completion and error callbacks both run on the main thread.
         */
        @JvmName("subscribeCompletableWithErrorOf")
        fun subscribeCompletableWithError(
            completable: Completable,
            onComplete: () -> Unit,
            onError: (Throwable) -> Unit,
        ): Disposable = completable.subscribeCompletableWithError(onComplete, onError)

        /** Same as [subscribeCompletable]: [onComplete] runs on the main thread once [completable] completes. */
        fun subscribeComplete(completable: Completable, onComplete: () -> Unit): Disposable =
            completable.subscribeCompletable(onComplete)

        /**
         * Same as subscribeCompletable, so a failure reaches RxJavaPlugins.onError.
         */
        fun subscribe(completable: Completable, onComplete: () -> Unit): Disposable =
            completable.subscribeCompletable(onComplete)

        /** Same as [subscribeSingle]: [onSuccess] gets the value of [single] on the main thread. */
        fun subscribeSuccess(single: Single<*>, onSuccess: (Any?) -> Unit): Disposable = single.subscribeSingle(onSuccess)

        /**
         * Same as subscribeSingle: the value arrives on the main thread, and an error has no
         * callback.
         */
        fun subscribeWithSuccess(single: Single<*>, onSuccess: (Any?) -> Unit): Disposable =
            single.subscribeSingle(onSuccess)

        /**
         * Subscribes so that no error goes unhandled: [onSuccess] or [onError] runs on the main
         * thread.
         */
        fun subscribeSafely(single: Single<*>, onSuccess: (Any?) -> Any?, onError: (Throwable) -> Any?): Disposable =
            single.observeOn(AndroidSchedulers.mainThread()).subscribe({ onSuccess(it) }, { onError(it) })

        /**
         * The cast lets the Consumer<in Any> handlers be passed; generics are erased, so nothing
         * is checked at runtime. There is no completion handler, and both callbacks run on the
         * main thread.
         */
        fun subscribeSafely(observable: Observable<*>, onNext: Consumer<in Any>, onError: Consumer<in Throwable>): Disposable {
            @Suppress("UNCHECKED_CAST")
            return (observable as Observable<Any>).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
        }

        /**
         * Completion and error both reach the caller on the main thread; whatever the lambdas
         * return is dropped.
         */
        fun subscribeSafely(completable: Completable, onComplete: () -> Any?, onError: (Throwable) -> Any?): Disposable =
            completable.observeOn(AndroidSchedulers.mainThread()).subscribe({ onComplete() }, { onError(it) })

        /** Runs [observable] for its side effects; its items and any error are ignored. */
        fun subscribeSafely(observable: Observable<*>): Disposable =
            observable.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())

        /** Subscribes [onNext] and [onError] to [observable] on the thread it emits on. */
        fun <T : Any> subscribeBy(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
            observable.subscribe({ onNext(it) }, { onError(it) })

        /** The latest values of six flows, passed to [transform] each time one of them emits. */
        fun <T1, T2, T3, T4, T5, T6, R> combine(
            flow: Flow<T1>,
            flow2: Flow<T2>,
            flow3: Flow<T3>,
            flow4: Flow<T4>,
            flow5: Flow<T5>,
            flow6: Flow<T6>,
            transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
        ): Flow<R> {
            // The list cast is unchecked and erased, so it costs nothing at runtime. The Iterable
            // form of kotlinx's combine emits its first value only after all six flows have
            // emitted once.
            @Suppress("UNCHECKED_CAST")
            val flows = listOf(flow, flow2, flow3, flow4, flow5, flow6) as List<Flow<Any?>>
            // values holds the latest values in the same order as the list, so index 0 is flow and
            // index 5 is flow6; a value of the wrong type would only fail when transform uses it.
            return kotlinx.coroutines.flow.combine(flows) { values ->
                @Suppress("UNCHECKED_CAST")
                transform(
                    values[0] as T1,
                    values[1] as T2,
                    values[2] as T3,
                    values[3] as T4,
                    values[4] as T5,
                    values[5] as T6,
                )
            }
        }

        /** A task that has already succeeded with [result]. */
        fun completedTask(result: Any?): Task<Any?> = Tasks.forResult(result)

        /** [text] trimmed, or null when it is null or blank, e.g. for a line's description. */
        @JvmStatic
        fun normalize(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

        /** What a modifier line adds to its item: its price for each of its units. */
        @JvmStatic
        fun modifierTotal(modifier: app.model.PaymentItem): Double = modifier.price * modifier.count

        /**
         * The latest values of six flows, passed through [transform] each time one of them emits,
         * once every flow has emitted (kotlinx's typed combine stops at five flows).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T1, T2, T3, T4, T5, T6, R> combineFlows(
            flow: Flow<T1>,
            flow2: Flow<T2>,
            flow3: Flow<T3>,
            flow4: Flow<T4>,
            flow5: Flow<T5>,
            flow6: Flow<T6>,
            transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
        ): Flow<R> = kotlinx.coroutines.flow.combine<Any?, R>(flow, flow2, flow3, flow4, flow5, flow6) { values ->
            transform(
                values[0] as T1,
                values[1] as T2,
                values[2] as T3,
                values[3] as T4,
                values[4] as T5,
                values[5] as T6,
            )
        }
    }
}
