package app.util2

import A5.ItemOrderComparator

import com.elnono.tenants.tenantname.R
import Ea.DebugTextWatcher
import J0.n_2
import Qe.CipherSuite
import Qe.Handshake
import S4.B_2
import W0.ScrollChangeListener
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.VectorConverter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.allViews
import androidx.fragment.app.FragmentActivity
import app.ui2.W_2
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import androidx.compose.ui.platform.CompositionLocalsKt
import org.json.JSONArray
import w1.H_2
import w1.K_2
import w1.z_2
import x0.P_2
import x0.X_2
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.security.KeyStore
import java.security.MessageDigest
import java.security.UnrecoverableKeyException
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.crypto.SecretKey
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.math.abs

/**
 * The Compose, Play services task, OkHttp and Okio internals that came with the app's helpers.
 * Not built: Compose needs its compiler plugin, and several calls name library members that are
 * not identified yet. The helpers the app calls are in [AppUtils] (AppUtilsCore.kt).
 */
abstract class AppUtilsInternal {

    companion object {

        @JvmField
        var stringValues: Array<String>? = null

        @JvmField
        var longValue: Long = 0L

        @JvmField
        var intValue: Int = 0

        @JvmField
        var otherLongValue: Long = 0L

        @JvmField
        var otherIntValue: Int = 0

        @JvmField
        var lastLongValue: Long = 0L

        @JvmField
        var lastIntValue: Int = 0

        @JvmField
        var floatValue: Float = 0f

        @JvmField
        var extraIntValue: Int = 0

        @JvmField
        var spareIntValue: Int = 0

        @JvmField
        var scrollChangeListener: ScrollChangeListener? = null




        /**
         * Creates a new F5.q_2 and passes the exception to its n before returning it, so the
         * caller gets an object that already holds that exception.
         */
        @JvmStatic
        fun failedTask(exception: Exception): F5.q_2<Any?> = F5.q_2<Any?>().apply { n(exception) }

        /**
         * Works like failedTask, but the value goes to o instead. whenAllTaskList uses it with
         * null for an empty or null list, and whenAllTasks uses it with an empty list when no
         * tasks are passed.
         */
        @JvmStatic
        fun completedIpv4AddressCallbackMap(value: Any?): F5.q_2<Any?> = F5.q_2<Any?>().apply { o(value) }

        /**
         * Throws IOException when the session negotiated the NULL cipher suite or the NONE
         * protocol. It throws IllegalStateException, through checkNotNull, when either string is
         * null. A session missing either value never yields a Handshake.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun SSLSession.getHandshake(): Handshake {
            val cipherSuiteString = checkNotNull(cipherSuite) { "cipherSuite == null" }

            // Both NULL suite names are rejected before parsing, so CipherSuite.b.c only ever sees
            // a named suite.
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuiteString")
            }

            val cipherSuite = CipherSuite.b.c(cipherSuiteString)
            val protocolString = checkNotNull(protocol) { "tlsVersion == null" }
            // A protocol of NONE is refused in the same way as a NULL cipher suite.
            if (protocolString == "NONE") throw IOException("tlsVersion == NONE")
            val tlsVersion = D.e_2.F(protocolString)

            // getPeerCertificates throws SSLPeerUnverifiedException when the peer was never
            // verified. That exception is caught here and treated like a null array: both give an
            // empty list instead of failing the handshake.
            val peerCertificates =
                try {
                    peerCertificates?.let { Re.b_2.l(*it) } ?: emptyList()
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList()
                }

            // Local certificates follow the same rule, with null giving an empty list. The
            // trailing lambda returns the peer list computed above instead of reading the session
            // again.
            return Handshake(
                tlsVersion,
                cipherSuite,
                localCertificates?.let { Re.b_2.l(*it) } ?: emptyList(),
            ) { peerCertificates }
        }

        /**
         * Attaches at most one q2.a_2 per view under R.id.glance_id_holder, so repeated calls on
         * the same view return the same object. cancelAllJobs reads its list through this. If
         * something of another type is already stored under that id, the cast throws
         * ClassCastException.
         */
        @JvmStatic
        fun View.getOrCreateTag(): q2.a_2 {
            val existingHolder = getTag(R.id.glance_id_holder) as q2.a_2?
            return existingHolder ?: run {
                val newHolder = q2.a_2()
                setTag(R.id.glance_id_holder, newHolder)
                newHolder
            }
        }

        /**
         * Maps 0 to Monday through 6 to Sunday using string resources from the Context composition
         * local, so dayIndex 4 gives R.string.friday. Any other value, including negatives,
         * returns an empty string rather than throwing.
         */
        @JvmStatic
        fun getDayLabel(composer: x0.l, dayIndex: Int): String {
            val composerImpl = composer as x0.o_2
            composerImpl.k(AndroidCompositionLocals_androidKt.a)
            val resources = (composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context).resources
            return when (dayIndex) {
                0 -> resources.getString(R.string.monday)
                1 -> resources.getString(R.string.tuesday)
                2 -> resources.getString(R.string.wednesday)
                3 -> resources.getString(R.string.thursday)
                4 -> resources.getString(R.string.friday)
                5 -> resources.getString(R.string.saturday)
                6 -> resources.getString(R.string.sunday)
                else -> ""
            }
        }




        /**
         * Compares the tag with the Boolean true, so a missing tag, false or any other object
         * gives false.
         */
        @JvmStatic
        fun View.isTaggedTrue(): Boolean = getTag(2131297374) == true


        /**
         * Checks the curve equation y² ≡ x³ + a·x + b (mod p) over a prime field. For example,
         * with a = 2, b = 3 and p = 97, the point (3, 6) gives 36 on the left and 27 + 6 + 3 = 36
         * on the right, so the result is true. A curve whose field is not ECFieldFp makes the cast
         * throw ClassCastException.
         */
        @JvmStatic
        fun isOnCurve(x: BigInteger, y: BigInteger, params: ECParameterSpec): Boolean {
            val curve = params.curve
            val a = curve.a
            val b = curve.b
            val p = (curve.field as ECFieldFp).p
            // BigInteger.mod always returns a value in [0, p), so both sides compare correctly
            // even when an intermediate value is negative, for example when a is negative.
            val lhs = y.pow(2).mod(p)
            val rhs = x.pow(3).add(a.multiply(x)).add(b).mod(p)
            return lhs == rhs
        }

        /**
         * Calls transform for indexes 0 until length() in ascending order, passing the list and
         * each result to Cd.e_2.y. An empty array returns an empty ArrayList without calling
         * transform.
         */
        @JvmStatic
        inline fun JSONArray.mapJsonArray(transform: JSONArray.(Int) -> Any?): ArrayList<Any?> {
            val result = ArrayList<Any?>()
            repeat(length()) { index ->
                Cd.e_2.y(result, transform(index))
            }
            return result
        }







        /**
         * Values above Int.MAX_VALUE (including positive infinity) return Int.MAX_VALUE, and
         * values below Int.MIN_VALUE return Int.MIN_VALUE, so 3e9 gives Int.MAX_VALUE instead of
         * wrapping. NaN throws IllegalArgumentException. Math.round rounds halves upward, so 2.5
         * gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        fun Double.roundToInt(): Int {
            require(!this.isNaN()) { "Cannot round NaN value." }
            return when {
                this > Int.MAX_VALUE -> Int.MAX_VALUE
                this < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(this).toInt()
            }
        }

        /**
         * No clamping is needed here because Math.round(Float) already returns an Int that stays
         * within Int.MIN_VALUE..Int.MAX_VALUE; only NaN is rejected.
         */
        @JvmStatic
        fun Float.roundToInt(): Int {
            require(!this.isNaN()) { "Cannot round NaN value." }
            return Math.round(this)
        }

        /**
         * Math.round(Double) returns a Long and stays within the Long range on its own, so only
         * NaN needs the explicit check.
         */
        @JvmStatic
        fun Double.roundToLong(): Long {
            require(!this.isNaN()) { "Cannot round NaN value." }
            return Math.round(this)
        }

        // Compose group bookkeeping below is kept call for call; `changed` carries the caller's stability bits.
        @JvmStatic
        fun transitionContent(
            transition: Transition,
            modifier: J0.q_2,
            transitionSpec: Function1<Any?, Any?>,
            contentAlignment: J0.e_2,
            contentKey: Function1<Any?, Any?>,
            content: Function4<Any?, Any?, Any?, Any?, Any?>,
            composer: x0.l,
            changed: Int,
        ) {
            // The cast requires x0.o_2; any other x0.l implementation throws ClassCastException.
            val composerImpl = composer as x0.o_2
            composerImpl.S(-114689412)
            // Each parameter has a 3-bit slot, shifted left by 3 per parameter: transition uses
            // bits 1–3, modifier bits 4–6, and so on up to content at bits 16–18. When the caller
            // left a slot at 0, the comparison result fills it with 4 shifted into the slot when
            // the check returns true, or 2 shifted when it returns false. For example, a changed
            // modifier adds 32 and an unchanged one adds 16.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.f(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composerImpl.h(transitionSpec)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composerImpl.f(contentAlignment)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composerImpl.h(contentKey)) 16384 else 8192
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or if (composerImpl.h(content)) 131072 else 65536
            }
            // 0x12493 masks bit 0 plus the lower bit of each of the six slots. The result equals
            // 74898 (0x12492) only when every slot holds its 2 value and bit 0 is clear; only
            // then, and if x() is true, does K() run instead of the body.
            if ((dirty and 0x12493) == 74898 && composerImpl.x()) {
                composerImpl.K()
            } else {
                composerImpl.k(CompositionLocalsKt.l) as D1.k
                // The transition slot holds 4 only when f(transition) returned true or the caller
                // passed 4. That forces the three stored values below to be rebuilt.
                val transitionChanged = (dirty and 0xe) == 4
                val empty = x0.k.a

                // Successive G() calls return successive stored values. Each G() is paired with an
                // a0() that stores a replacement when the slot is the empty marker or a rebuild is
                // forced. Reordering these reads would hand one value to another's cast.
                var rootScopeValue = composerImpl.G()
                if (transitionChanged || rootScopeValue === empty) {
                    rootScopeValue = Y.q_2(transition, contentAlignment)
                    composerImpl.a0(rootScopeValue)
                }
                val rootScope = rootScopeValue as Y.q_2

                var visibleValue = composerImpl.G()
                if (transitionChanged || visibleValue === empty) {
                    val list = H0.t_2()
                    list.addAll(arrayOf(transition.c()).asList())
                    visibleValue = list
                    composerImpl.a0(visibleValue)
                }
                val currentlyVisible = visibleValue as H0.t_2

                var contentMapValue = composerImpl.G()
                if (transitionChanged || contentMapValue === empty) {
                    contentMapValue = W.y_2()
                    composerImpl.a0(contentMapValue)
                }
                val contentMap = contentMapValue as W.y_2

                // The current state is always kept in the visible list. If it is missing, the list
                // is reset to just that state.
                if (!currentlyVisible.contains(transition.c())) {
                    currentlyVisible.clear()
                    currentlyVisible.add(transition.c())
                }
                val targetState = transition.d
                // Once the current state equals the target, the list is trimmed to only the
                // current state. contentMap is cleared through a() unless its e is 1 and
                // b(current) is false, and rootScope.b takes the latest alignment.
                if (transition.c() == targetState.value) {
                    if (currentlyVisible.size != 1 || currentlyVisible[0] != transition.c()) {
                        currentlyVisible.clear()
                        currentlyVisible.add(transition.c())
                    }
                    if (contentMap.e != 1 || contentMap.b(transition.c())) {
                        contentMap.a()
                    }
                    rootScope.b = contentAlignment
                }
                // For example, with visible [A] and a new target B, the list becomes [A, B] when
                // the keys differ, or [B] when contentKey(A) equals contentKey(B).
                if (transition.c() != targetState.value && !currentlyVisible.contains(targetState.value)) {
                    // replace the entry that shares the target's content key, if any
                    val iterator = currentlyVisible.listIterator()
                    // index ends at the first entry whose key matches the target's key, or becomes
                    // -1 when the iterator runs out.
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (contentKey.invoke(iterator.next()) == contentKey.invoke(targetState.value)) {
                            break
                        }
                        index++
                    }
                    if (index == -1) {
                        currentlyVisible.add(targetState.value)
                    } else {
                        currentlyVisible[index] = targetState.value
                    }
                }
                // contentMap is left untouched only when b is true for both the target and the
                // current state. Otherwise it is cleared and refilled with one F0.g_2.c lambda per
                // visible state, each capturing that state in a Y.g_2.
                if (contentMap.b(targetState.value) && contentMap.b(transition.c())) {
                    composerImpl.Q(915535767)
                    composerImpl.p(false)
                } else {
                    composerImpl.Q(912931457)
                    contentMap.a()
                    val size = currentlyVisible.size
                    for (i in 0 until size) {
                        val stateForContent = currentlyVisible[i]
                        val contentLambda = F0.g_2.c(
                            885640742,
                            Y.g_2(transition, stateForContent, transitionSpec, rootScope, currentlyVisible, content, 0),
                            composerImpl,
                        )
                        contentMap.i(stateForContent, contentLambda)
                    }
                    composerImpl.p(false)
                }

                val segment = transition.f()
                val rootScopeChanged = composerImpl.f(rootScope)
                // The transform is recomputed by invoking transitionSpec with rootScope whenever
                // the segment or rootScope reports a change, or when nothing has been stored yet.
                val transformInvalid = composerImpl.f(segment) or rootScopeChanged
                var transformValue = composerImpl.G()
                if (transformInvalid || transformValue === empty) {
                    transformValue = transitionSpec.invoke(rootScope) as Y.A_2
                    composerImpl.a0(transformValue)
                }
                val contentTransform = transformValue as Y.A_2

                val flagInvalid = composerImpl.f(rootScope)
                var flagValue = composerImpl.G()
                if (flagInvalid || flagValue === empty) {
                    flagValue = x0.d_2.L(false, P_2.f)
                    composerImpl.a0(flagValue)
                }
                // The flag is reset to false once rootScope.a reaches its target state. It is set
                // true while that transition is moving and the size transform is non-null;
                // otherwise it keeps its previous value.
                val isAnimatingSize = flagValue as X_2
                val sizeTransform = x0.d_2.P(contentTransform.d, composerImpl)
                val scopeTransition = rootScope.a
                if (scopeTransition.c() == scopeTransition.d.value) {
                    isAnimatingSize.value = false
                } else if (sizeTransform.value != null) {
                    isAnimatingSize.value = true
                }

                // sizeModifier stays n_2.a unless the flag is true. In that case it is passed
                // through E6.b_2.n when the size transform is null or its a is true, and then
                // extended with Y.p_2. The result is reused until sizeAnimation reports a change.
                var sizeModifier: J0.q_2 = n_2.a
                if (isAnimatingSize.value as Boolean) {
                    composerImpl.Q(249037309)
                    val sizeAnimation = TransitionKt.a(scopeTransition, VectorConverter.h, null, composerImpl, 0, 2)
                    val animationChanged = composerImpl.f(sizeAnimation)
                    var modifierValue = composerImpl.G()
                    if (animationChanged || modifierValue === empty) {
                        val transform = sizeTransform.value as Y.b0_2?
                        if (transform == null || transform.a) {
                            sizeModifier = E6.b_2.n(sizeModifier)
                        }
                        modifierValue = sizeModifier.l(Y.p_2(rootScope, sizeAnimation, sizeTransform))
                        composerImpl.a0(modifierValue)
                    }
                    sizeModifier = modifierValue as J0.q_2
                    composerImpl.p(false)
                } else {
                    composerImpl.Q(249353726)
                    composerImpl.p(false)
                }

                val layoutModifier = modifier.l(sizeModifier)
                var measurePolicyValue = composerImpl.G()
                if (measurePolicyValue === empty) {
                    measurePolicyValue = Y.j_2(rootScope)
                    composerImpl.a0(measurePolicyValue)
                }
                val measurePolicy = measurePolicyValue as Y.j_2
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = J0.a_2.d(layoutModifier, composerImpl)
                val constructor = i1.h_2.b
                // Node emission follows a fixed order: U(), then l(constructor) when O is true or
                // d0() otherwise, then T writes the measure policy, the local map and the
                // materialized modifier. The key hash is written only when O is true or the stored
                // value differs.
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.d0()
                }
                x0.d_2.T(i1.h_2.e, measurePolicy, composerImpl)
                x0.d_2.T(i1.h_2.d, localMap, composerImpl)
                val setCompositeKeyHash = i1.h_2.f
                if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                    Kc.f_2.l(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                x0.d_2.T(i1.h_2.c, materialized, composerImpl)

                // Each visible state is rendered in order, wrapped in O with contentKey(state) as
                // its key. A state with no lambda in contentMap renders nothing.
                composerImpl.Q(-1491001814)
                val visibleCount = currentlyVisible.size
                for (i in 0 until visibleCount) {
                    val stateForContent = currentlyVisible[i]
                    composerImpl.O(1908315325, contentKey.invoke(stateForContent))
                    @Suppress("UNCHECKED_CAST")
                    val contentLambda = contentMap.e(stateForContent) as Function2<Any?, Any?, Any?>?
                    if (contentLambda == null) {
                        composerImpl.Q(-971711888)
                    } else {
                        composerImpl.Q(1908317105)
                        contentLambda.invoke(composerImpl, 0)
                    }
                    // Each iteration closes with two p(false) calls, matching its O and Q. The
                    // last two calls close the outer Q and the node opened by U(), so these counts
                    // must stay in step with the opening calls.
                    composerImpl.p(false)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            // r() can return null. When a scope exists, its d is set to an F0.e_2 holding the
            // original arguments and the caller's changed value, not the computed dirty bits.
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = F0.e_2(transition, modifier, transitionSpec, contentAlignment, contentKey, content, changed, 1)
            }
        }


        // `defaults` holds one bit per parameter that was left at its default value.
        @JvmStatic
        fun stateContent(
            targetState: Any?,
            modifier: J0.q_2?,
            transitionSpec: Function1<Any?, Any?>?,
            contentAlignment: J0.e_2?,
            label: String,
            contentKey: Function1<Any?, Any?>?,
            content: Function4<Any?, Any?, Any?, Any?, Any?>,
            composer: x0.l,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as x0.o_2
            composerImpl.S(2132720749)
            // For targetState, bit 8 of changed chooses between h and f. Either result lands in
            // the same 4-or-2 slot scheme that transitionContent uses.
            var dirty = if ((changed and 6) == 0) {
                val stateChanged = if ((changed and 8) == 0) {
                    composerImpl.f(targetState)
                } else {
                    composerImpl.h(targetState)
                }
                (if (stateChanged) 4 else 2) or changed
            } else {
                changed
            }
            // A defaulted parameter gets both bits of its slot set, for example 0x30 for modifier.
            // That includes the bit the skip test below expects, so a defaulted parameter never
            // blocks the skip.
            val modifierDefault = defaults and 2
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or if (composerImpl.f(modifier)) 32 else 16
            }
            val specDefault = defaults and 4
            var resolvedSpec = transitionSpec
            if (specDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or if (composerImpl.h(transitionSpec)) 256 else 128
            }
            dirty = dirty or 0xc00
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composerImpl.f(label)) 16384 else 8192
            }
            val keyDefault = defaults and 0x20
            var resolvedKey = contentKey
            if (keyDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or if (composerImpl.h(contentKey)) 131072 else 65536
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or if (composerImpl.h(content)) 1048576 else 524288
            }
            val resolvedAlignment: J0.e_2?
            if ((dirty and 0x92493) == 599186 && composerImpl.x()) {
                composerImpl.K()
                resolvedAlignment = contentAlignment
            } else {
                // Defaults are replaced only on the path that runs the body. On the K() path, the
                // scope lambda receives the raw, possibly null, arguments.
                if (modifierDefault != 0) {
                    resolvedModifier = n_2.a
                }
                if (specDefault != 0) {
                    resolvedSpec = Y.c_2.g
                }
                resolvedAlignment = J0.b_2.a
                if (keyDefault != 0) {
                    resolvedKey = Y.c_2.h
                }
                // The flags for TransitionKt.d keep targetState's slot in bits 1–3 and move
                // label's slot from bits 13–15 down to bits 4–6 (shift right by 9, mask 0x70).
                val transition = TransitionKt.d(targetState, label, composerImpl, (dirty and 0xe) or ((dirty shr 9) and 0x70), 0)
                // Shifting right by 3 lines the slots up with transitionContent's parameters.
                // Modifier, spec and alignment keep bits 4–12 (0x1ff0), contentKey moves from bits
                // 16–18 to 13–15, and content moves from bits 19–21 to 16–18. Label's slot is
                // dropped, and transition's slot is left 0 so transitionContent runs its own
                // check.
                val shifted = dirty shr 3
                transitionContent(
                    transition,
                    resolvedModifier!!,
                    resolvedSpec!!,
                    resolvedAlignment,
                    resolvedKey!!,
                    content,
                    composerImpl,
                    (dirty and 0x1ff0) or (0xe000 and shifted) or (shifted and 0x70000),
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = Y.d_2(
                    targetState,
                    resolvedModifier,
                    resolvedSpec,
                    resolvedAlignment,
                    label,
                    resolvedKey,
                    content,
                    changed,
                    defaults,
                )
            }
        }

        /**
         * Sets a collection item entry on info only when the parent's semantics map has q_2.e and
         * the node itself has q_2.A. When the node already has q_2.g, it throws ClassCastException
         * before anything else runs.
         */
        @JvmStatic
        fun setCollectionItemInfo(info: n2.f_2, node: p1.n_2) {
            // a stored item info entry cannot be cast to the expected type
            if (node.i().a.get(p1.q_2.g) != null) {
                throw ClassCastException()
            }
            // A node whose j() is null gets no entry.
            val parent = node.j() ?: return
            if (parent.i().a.get(p1.q_2.e) != null) {
                val collectionInfo = parent.i().a.get(p1.q_2.f) as p1.b_2?
                if (collectionInfo != null && (collectionInfo.a < 0 || collectionInfo.b < 0)) {
                    return
                }
                if (!node.i().a.containsKey(p1.q_2.A)) {
                    return
                }
                val siblings = ArrayList<p1.n_2>()
                val children = p1.n_2.h(parent, true, 4)
                val size = children.size
                var index = 0
                // Only siblings that have q_2.A are collected. index counts those whose c.w() is
                // smaller than the node's, giving its rank; for example, siblings with w values 3,
                // 7 and 9 and a node with 7 give index 1.
                for (i in 0 until size) {
                    val child = children[i] as p1.n_2
                    if (child.i().a.containsKey(p1.q_2.A)) {
                        siblings.add(child)
                        if (child.c.w() < node.c.w()) {
                            index++
                        }
                    }
                }
                if (siblings.isNotEmpty()) {
                    // A linear distribution puts index in the column and uses row 0; otherwise
                    // index becomes the row. Index 2 in a horizontal set gives row 0, column 2,
                    // each with span 1. A q_2.A value that is not a Boolean makes the cast throw.
                    val isHorizontal = siblings.isLinearDistribution()
                    val rowIndex = if (isHorizontal) 0 else index
                    val columnIndex = if (isHorizontal) index else 0
                    val selected = node.i().a.get(p1.q_2.A) ?: false
                    info.j(c0.b_2.s(selected as Boolean, rowIndex, 1, columnIndex, 1))
                }
            }
        }

        /**
         * The first decode reads only the bounds. For a 4000×3000 file and a 500×400 target, the
         * halves are 2000×1500. The sample size goes 1→2→4 and stops when 2000/4 > 500 fails,
         * because both sides must still exceed the target. The 1000×750 result is then scaled to
         * exactly 500×400, which does not keep the aspect ratio.
         */
        @JvmStatic
        fun decodeScaledBitmap(filePath: String, width: Int, height: Int): Bitmap {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            val outHeight = options.outHeight
            val outWidth = options.outWidth
            var inSampleSize = 1
            if (outHeight > height || outWidth > width) {
                val halfHeight = outHeight / 2
                val halfWidth = outWidth / 2
                while (halfHeight / inSampleSize > height && halfWidth / inSampleSize > width) {
                    inSampleSize *= 2
                }
            }
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            // RGB_565 uses two bytes per pixel and has no alpha channel, so any transparency in
            // the file is lost.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inDither = true
            // decodeFile returns null when the file cannot be read or decoded, and assigning that
            // to the non-null variable throws NullPointerException.
            var bitmap: Bitmap = BitmapFactory.decodeFile(filePath, options)
            H3.c_2.d(64L, "BitmapLoader", z3.c_2(width, height, bitmap))
            // The original is recycled only when a different-sized copy has replaced it, so the
            // returned bitmap is never the recycled one.
            if (bitmap.width != width || bitmap.height != height) {
                val scaled: Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
                bitmap.recycle()
                bitmap = scaled
            }
            return bitmap
        }


        /**
         * Any character with code 128 or above counts, even non-ASCII digits or punctuation, as
         * does any ASCII letter. An empty string gives false.
         */
        @JvmStatic
        fun String.containsLetter(): Boolean = this.any {
            it.code >= 128 || it.isLetter()
        }


        /**
         * Reports the whole text as the changed range, since a partialStartOffset of -1 means the
         * full text, and sets FLAG_SINGLE_LINE only when the text contains no newline.
         */
        @JvmStatic
        fun x1.y_2.toExtractedText(): ExtractedText {
            val textFieldValue = this
            return ExtractedText().apply {
                text = textFieldValue.a_4.e()
                startOffset = 0

                partialEndOffset = textFieldValue.a_4.e().length
                partialStartOffset = -1

                selectionStart = r1.J_2.e(textFieldValue.b)
                selectionEnd = r1.J_2.d(textFieldValue.b)

                flags = if (!textFieldValue.a_4.e().contains('\n')) {
                    ExtractedText.FLAG_SINGLE_LINE
                } else {
                    0
                }
            }
        }




        /**
         * After the argument checks, a task for which h() is already true is read straight away.
         * Otherwise one F5.k is attached through d, c and a on F5.i_2.b, and the thread waits on
         * k.b for at most the timeout. A timeout throws TimeoutException; any other outcome is
         * reported by getTaskResult.
         */
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun F5.q_2<*>.executeTaskSynchronously(timeout: Long, unit: TimeUnit): Any? {
            B_2.i("Must not be called on the main application thread")
            B_2.h()
            B_2.k(this, "Task must not be null")
            B_2.k(unit, "TimeUnit must not be null")

            if (h()) {
                return getTaskResult()
            }

            val k = F5.k(0)
            val executor = F5.i_2.b
            d(executor, k)
            c(executor, k)
            a(executor, k)

            if (!k.b.await(timeout, unit)) {
                throw TimeoutException("Timed out waiting for Task")
            }

            return getTaskResult()
        }


        /**
         * Same flow as executeTaskSynchronously, but k.b.await() has no time limit, so the calling
         * thread stays blocked until the listener releases it or the thread is interrupted.
         */
        @JvmStatic
        fun Task<*>.executeTask(): Any? {
            B_2.i("Must not be called on the main application thread")
            B_2.h()
            B_2.k(this, "Task must not be null")

            if (h()) {
                return getTaskResult()
            }

            val k = F5.k(0)
            val executor = F5.i_2.b
            d(executor, k)
            c(executor, k)
            a(executor, k)
            k.b.await()

            return getTaskResult()
        }




        // Writes one trie node for byteStrings[fromIndex until toIndex]; child nodes are written to a
        // separate buffer and referenced by negative offsets.
        @JvmStatic
        fun writeTrieNode(
            nodeOffset: Long,
            buffer: ff.h_2,
            position: Int,
            byteStrings: ArrayList<ff.k>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>,
        ) {
            // Requires a non-empty range in which every string is at least position bytes long.
            // Runs are found only by comparing neighbours, so strings sharing a byte at position
            // must be adjacent, as they are in sorted input.
            require(fromIndex < toIndex)

            for (i in fromIndex until toIndex) {
                require(byteStrings[i].d() >= position)
            }

            var currentFirstIndex = fromIndex
            var first = byteStrings[currentFirstIndex]
            val last = byteStrings[toIndex - 1]

            var prefixIndex = -1
            // A string that ends exactly at position becomes this node's prefix index and is
            // skipped; otherwise prefixIndex stays -1. Such a string must come first, and at least
            // one more string must follow it in the range.
            if (position == first.d()) {
                prefixIndex = indexes[currentFirstIndex]
                currentFirstIndex++
                first = byteStrings[currentFirstIndex]
            }

            // Differing bytes at position produce a select node that branches per byte. Otherwise
            // all strings share that byte and a scan node is written.
            if (first.i(position) != last.i(position)) {
                var count = 1
                for (i in currentFirstIndex + 1 until toIndex) {
                    if (byteStrings[i - 1].i(position) != byteStrings[i].i(position)) {
                        count++
                    }
                }

                // Offsets count 4-byte entries. A select node takes 2 header entries, count bytes
                // and count references, so its children begin right after it. For example,
                // nodeOffset 0 with an empty buffer and count 3 gives 8.
                val childNodesOffset = buffer.b / 4 + nodeOffset + 2 + count * 2

                buffer.X(count)
                buffer.X(prefixIndex)

                // Each distinct byte is written once, in order, as an unsigned value from 0 to
                // 255.
                for (i in currentFirstIndex until toIndex) {
                    val byte = byteStrings[i].i(position)
                    if (i == currentFirstIndex || byte != byteStrings[i - 1].i(position)) {
                        buffer.X(byte.toInt() and 0xff)
                    }
                }

                val childNodes = ff.h_2()
                var rangeStart = currentFirstIndex
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].i(position)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i].i(position)) {
                            rangeEnd = i
                            break
                        }
                    }

                    // A run of one string that ends right after this byte stores that string's
                    // index directly. Any other run stores the negated offset of a child node,
                    // written into childNodes by a recursive call at position + 1.
                    if (rangeStart + 1 == rangeEnd && position + 1 == byteStrings[rangeStart].d()) {
                        buffer.X(indexes[rangeStart])
                    } else {
                        buffer.X((childNodes.b / 4 + childNodesOffset).toInt() * -1)
                        writeTrieNode(childNodesOffset, childNodes, position + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }

                    rangeStart = rangeEnd
                }

                // Children are appended after every reference is written, which is why
                // childNodesOffset was computed from this node's full size up front.
                buffer.T(childNodes)
            } else {
                // The scan length is the common run between first and last only, which covers
                // every string in between when the input is sorted. For example, "abcx" and "abcz"
                // at position 0 give 3, and the header is written as -3.
                val limit = minOf(first.d(), last.d())
                var scanByteCount = 0
                var idx = position
                while (idx < limit && first.i(idx) == last.i(idx)) {
                    scanByteCount++
                    idx++
                }

                // Adds 2 header entries, scanByteCount bytes and 1 reference to find where the
                // child node starts.
                val childNodesOffset = buffer.b / 4 + nodeOffset + 2 + scanByteCount + 1L

                buffer.X(-scanByteCount)
                buffer.X(prefixIndex)

                val end = position + scanByteCount
                for (i in position until end) {
                    buffer.X(first.i(i).toInt() and 0xff)
                }

                // When one string is left, it must end exactly where the scan ends, enforced by
                // check; its index is stored. Otherwise a child node is written at end for the
                // remaining range.
                if (currentFirstIndex + 1 == toIndex) {
                    check(end == byteStrings[currentFirstIndex].d())
                    buffer.X(indexes[currentFirstIndex])
                } else {
                    val childNodes = ff.h_2()
                    buffer.X((childNodes.b / 4 + childNodesOffset).toInt() * -1)
                    writeTrieNode(childNodesOffset, childNodes, end, byteStrings, currentFirstIndex, toIndex, indexes)
                    buffer.T(childNodes)
                }
            }
        }


        // True when the summed gaps between neighbouring nodes are wider than they are tall.
        @JvmStatic
        fun ArrayList<p1.n_2>.isLinearDistribution(): Boolean {
            if (size < 2) {
                return true
            }
            val deltas = zipWithNext { previous, current ->
                P0.c_2(
                    F6.b_2.b(
                        abs(P0.c_2.d(previous.e().a()) - P0.c_2.d(current.e().a())),
                        abs(P0.c_2.e(previous.e().a()) - P0.c_2.e(current.e().a())),
                    ),
                )
            }
            val sum = if (deltas.size == 1) {
                deltas.first()
            } else {
                deltas.reduce { acc, delta -> P0.c_2(P0.c_2.h(acc.a, delta.a)) }
            }
            return P0.c_2.e(sum.a) < P0.c_2.d(sum.a)
        }


        /**
         * Returns the F5.q_2 immediately, without waiting. The callable runs on this executor
         * inside an I.e_2 that also holds the returned object. If execute rejects the task, its
         * exception propagates to the caller.
         */
        @JvmStatic
        fun Executor.submitTask(callable: Callable<*>): F5.q_2<Any?> {
            B_2.k(this, "Executor must not be null")
            val q = F5.q_2<Any?>()
            execute(I.e_2(14, q, callable))
            return q
        }


        /**
         * Visits this view and every descendant. Views without a holder get one created as a side
         * effect. c() is called on each entry's a from the last entry to the first, and an entry
         * that is not a j1.R0_2 makes the cast throw.
         */
        @JvmStatic
        fun View.cancelAllJobs() {
            for (view in allViews) {
                val listeners = view.getOrCreateTag().a
                for (index in listeners.lastIndex downTo 0) {
                    (listeners[index] as j1.R0_2).a.c()
                }
            }
        }


        /**
         * Vertical orientation checks D1.a_2.g, and any other value checks D1.a_2.h. Either throws
         * IllegalStateException when the result equals Int.MAX_VALUE.
         */
        @JvmStatic
        fun checkScrollConstraints(constraints: Long, orientation: W_2) {
            if (orientation == W_2.Vertical) {
                check(!(D1.a_2.g(constraints) == Int.MAX_VALUE)) {
                    "Vertically scrollable component was measured with an infinity maximum height " +
                        "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                        "like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header " +
                        "before the list of items please add a header as a separate item() before the main " +
                        "items() inside the LazyColumn scope. There are could be other reasons for this to " +
                        "happen: your ComposeView was added into a LinearLayout with some weight, you " +
                        "applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please " +
                        "try to remove the source of infinite constraints in the hierarchy above the " +
                        "scrolling container."
                }
            } else {
                check(!(D1.a_2.h(constraints) == Int.MAX_VALUE)) {
                    "Horizontally scrollable component was measured with an infinity maximum width " +
                        "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                        "like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header " +
                        "before the list of items please add a header as a separate item() before the main " +
                        "items() inside the LazyRow scope. There are could be other reasons for this to " +
                        "happen: your ComposeView was added into a LinearLayout with some weight, you " +
                        "applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please " +
                        "try to remove the source of infinite constraints in the hierarchy above the " +
                        "scrolling container."
                }
            }
        }



        /**
         * Both the item and error callbacks receive Functions.d. The returned Disposable is the
         * caller's handle for ending the subscription.
         */
        @JvmStatic
        fun Observable<*>.subscribeObservableQuietly(): Disposable {
            val consumer = Functions.d
            return subscribe(
                consumer,
                consumer,
            )
        }



        /**
         * Stores a state flag created with false once, then creates a d0.f_2 effect with
         * interactionSource and the flag, which x0.d_2.f runs keyed on interactionSource. The same
         * flag object is returned on every call.
         */
        @JvmStatic
        fun rememberSavedFlag(interactionSource: d0.j_2, composer: x0.l, changed: Int): X_2 {
            val composerImpl = composer as x0.o_2
            val empty = x0.k.a
            var flagValue = composerImpl.G()
            if (flagValue === empty) {
                flagValue = x0.d_2.L(false, P_2.f)
                composerImpl.a0(flagValue)
            }
            val flag = flagValue as X_2
            // ((changed and 0xe) xor 6) > 4 holds when the slot is 0, so the composer's f decides,
            // or when bit 3 is set. A slot value of 4 forces a rebuild on its own, and a slot
            // value of 2 never does.
            val sourceChanged =
                ((changed and 0xe) xor 6) > 4 && composerImpl.f(interactionSource) || (changed and 6) == 4
            var effectValue = composerImpl.G()
            if (sourceChanged || effectValue === empty) {
                effectValue = d0.f_2(interactionSource, flag, null)
                composerImpl.a0(effectValue)
            }
            @Suppress("UNCHECKED_CAST")
            x0.d_2.f(effectValue as Function2<Any?, Any?, Any?>, interactionSource, composerImpl)
            return flag
        }

        @JvmStatic
        fun applyTypefaceVariation(
            fontSynthesis: Int,
            typeface: Any?,
            font: H_2,
            fontWeight: z_2,
            fontStyle: Int,
        ): Any? {
            // Anything that is not a Typeface is returned unchanged, as is a Typeface that needs
            // neither weight nor style synthesis.
            if (typeface !is Typeface) {
                return typeface
            }
            // Weight is synthesised only when fontSynthesis allows it (w_2.a with 1 or 2), the
            // requested weight differs from font.b, it compares at or above z_2.g, and font.b's a
            // is below z_2.g's a.
            val synthesizeWeight =
                (w1.w_2.a(fontSynthesis, 1) || w1.w_2.a(fontSynthesis, 2)) &&
                    font.b != fontWeight &&
                    fontWeight.a(z_2.g) >= 0 &&
                    font.b.a < z_2.g.a
            val synthesizeStyle =
                (w1.w_2.a(fontSynthesis, 1) || w1.w_2.a(fontSynthesis, 3)) &&
                    !w1.v_2.a(fontStyle, font.c)
            if (!synthesizeStyle && !synthesizeWeight) {
                return typeface
            }
            // Below API 28 only the four Typeface style constants are available, so any
            // synthesised weight becomes BOLD; for example, weight plus italic gives BOLD_ITALIC.
            // From API 28, the numeric weight and italic flag go to K_2.a.a, keeping the font's
            // own value for any aspect that is not synthesised.
            return if (Build.VERSION.SDK_INT < 28) {
                val needItalic = synthesizeStyle && w1.v_2.a(fontStyle, 1)
                val style = when {
                    needItalic && synthesizeWeight -> Typeface.BOLD_ITALIC
                    synthesizeWeight -> Typeface.BOLD
                    needItalic -> Typeface.ITALIC
                    else -> Typeface.NORMAL
                }
                Typeface.create(typeface, style)
            } else {
                val weight = if (synthesizeWeight) fontWeight.a else font.b.a
                val italic = if (synthesizeStyle) w1.v_2.a(fontStyle, 1) else w1.v_2.a(font.c, 1)
                K_2.a.a(typeface, weight, italic)
            }
        }


        /**
         * Never returns normally; every call throws IllegalArgumentException with the given
         * message.
         */
        @JvmStatic
        fun failWith(message: String) {
            throw IllegalArgumentException(message)
        }

        /**
         * The six flows go into the array in argument order, so transform's parameters follow that
         * same order. flow2 can join the ue.h_2 array only because ue.e0_2 is a subtype of it.
         */
        @JvmStatic
        fun combineFlows(
            flow: ue.h_2<*>,
            flow2: ue.e0_2,
            flow3: ue.h_2<*>,
            flow4: ue.h_2<*>,
            flow5: ue.h_2<*>,
            flow6: ue.h_2<*>,
            transform: suspend (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?,
        ): Ga.l<Any?> {
            val flows = arrayOf<ue.h_2<*>>(flow, flow2, flow3, flow4, flow5, flow6)
            return Ga.l(flows, transform)
        }


        /**
         * The destination is built from the O2.i_2 navigator and condition, gets countryTag
         * through i, and copies each tag's a and b into e. j, k, t and x are cleared, and only
         * then is the destination added to i.
         */
        @JvmStatic
        fun N2.D_2.queueRequest(
            countryTag: String,
            tags: List<N2.e_2> = emptyList(),
            condition: Function4<Any?, Any?, Any?, Any?, Any?>,
        ) {
            val navigator = g.b(O2.i_2::class) as O2.i_2
            val destination = O2.h_2(navigator, condition)
            destination.i(countryTag)
            for (argument in tags) {
                destination.e.put(argument.a, argument.b)
            }
            for (deepLink in emptyList<N2.y_2>()) {
                destination.b(deepLink)
            }
            destination.j = null
            destination.k = null
            destination.t = null
            destination.x = null
            i.add(destination)
        }




        /**
         * Returns L3.a_2 wrapping a key when one is found, otherwise ItemOrderComparator(12). An
         * UnrecoverableKeyException from D.d_2 leaves the key unset. A failing containsAlias
         * counts as no alias, so d.c() is tried; d.c() is also tried when the keystore is null. An
         * entry that is not a SecretKey makes the cast throw, and that exception is not caught.
         */
        @JvmStatic
        fun loadSecretKey(context: Context, dbFileName: String): L3.b_2 {
            var secretKey: SecretKey? = null

            run {
                val d = try {
                    D.d_2(context, dbFileName)
                } catch (_: UnrecoverableKeyException) {
                    return@run
                }

                val keyStore = d.b as KeyStore?

                if (keyStore != null) {
                    val containsAlias = try {
                        keyStore.containsAlias(dbFileName)
                    } catch (_: Exception) { false }

                    if (containsAlias) {
                        // an existing but unrecoverable entry leaves the key unset without falling back
                        try {
                            secretKey = keyStore.getKey(dbFileName, null) as SecretKey
                        } catch (_: UnrecoverableKeyException) {
                        }
                        return@run
                    }
                }

                try {
                    secretKey = d.c()
                } catch (_: Exception) {
                }
            }

            val key = secretKey
            val observable = if (key == null) {
                ItemOrderComparator(12)
            } else {
                L3.a_2(key)
            }

            return observable
        }

        /**
         * A null or empty list yields completedIpv4AddressCallbackMap(null) immediately. Otherwise
         * every element is checked for null before any listener is attached, so a null anywhere
         * throws without side effects. Then one shared F5.l, sized to the list, is attached to
         * each task through d, c and a on F5.i_2.b.
         */
        @JvmStatic
        fun whenAllTaskList(taskList: List<Task<*>>?): F5.q_2<Any?> {
            fun checkNullTask(taskList: List<Task<*>>): Unit {
                for (task in taskList) {
                    if (task == null) {
                        throw NullPointerException("null tasks are not accepted")
                    }
                }
            }

            return if (taskList == null || taskList.isEmpty()) {
                completedIpv4AddressCallbackMap(null)
            } else {
                checkNullTask(taskList)
                val taskCompletionSource = F5.q_2<Any?>()
                val listener = F5.l(
                    taskList.size,
                    taskCompletionSource,
                )

                for (task in taskList) {
                    val executor = F5.i_2.b
                    task.d(
                        executor,
                        listener,
                    )
                    task.c(
                        executor,
                        listener,
                    )
                    task.a(
                        executor,
                        listener,
                    )
                }

                return taskCompletionSource
            }
        }

        /**
         * Resources.getDimension returns pixels, and the result is divided by density.b(). For
         * example, 48f with b() of 2f gives 24f.
         */
        @JvmStatic
        fun getDimensionDp(composer: x0.l, resId: Int): Float {
            val composerImpl = composer as x0.o_2
            val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
            val density = composerImpl.k(CompositionLocalsKt.f) as D1.b_2
            return context.resources.getDimension(resId) / density.b()
        }

        /**
         * No tasks gives an object already holding an empty list. Otherwise the combined result of
         * whenAllTaskList is continued through e on F5.i_2.a with an F5.j_2 over the same list.
         */
        @JvmStatic
        fun whenAllTasks(vararg tasks: Task<*>): F5.q_2<*> {
            if (tasks.isEmpty()) return completedIpv4AddressCallbackMap(emptyList<Any>())
            val taskList = tasks.asList()
            val executor = F5.i_2.a
            return if (taskList.isNotEmpty()) {
                whenAllTaskList(taskList).e(
                    executor,
                    F5.j_2(taskList),
                )
            } else {
                completedIpv4AddressCallbackMap(emptyList<Any>())
            }
        }

        @JvmStatic
        fun areEqual(i: Int, j: Int): Boolean = i == j



        /**
         * Returns g() when i() is true. Otherwise a task whose d is set throws
         * CancellationException, and any other task throws ExecutionException wrapping f(). The
         * cast requires the task to be an F5.q_2 whenever i() is false. The blocking helpers call
         * this only after h() is true or their wait has ended.
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun Task<*>.getTaskResult(): Any? {
            return if (i()) {
                g()
            } else if ((this as F5.q_2<*>).d) {
                throw CancellationException("Task is already canceled")
            } else {
                throw ExecutionException(
                    f(),
                )
            }
        }


    }

    /**
     * Both open members return null in the base class; subclasses override them to supply their
     * own text.
     */
    open fun label(): String? = null

    open fun description(): String? = null
}
