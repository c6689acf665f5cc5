/*
 * Gathers unrelated helpers in the companion object of an abstract class whose four abstract
 * members take a Class (and, for findAccessor, also a Field) and return reflection results: a
 * Constructor, a String array, a Boolean and a Method. The companion covers an EGL probe of the
 * maximum texture size, mapping of loyalty modules and order lines into award and checkout models,
 * index and range validators, composables that pack per-parameter change bits into integers, a
 * Camera2 request builder, coroutine and serialization adapters, and context unwrapping. Some
 * helpers call others: checkFromToIndex builds messages through outOfBoundsMessage,
 * createCaptureRequest applies options through applyParameters, and findApplication starts from
 * getApplicationContextCompat. The only mutable field is mainThread, and isDebugEnabled reads
 * DialogFactory.debugEnabled on every access.
 */
package app.util

import F.O_2
import J0.q_2
import O0.A_2
import Q0.L_2
import Q0.t_2
import Sd.v_2
import Y.H_2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Range
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import app.analytics.TenantConfig
import app.menu.filter.imageUrl
import app.menu.filter.itemTotal
import app.error.handling.CurrencyFormatter
import app.error.handling.DecimalFormatter
import checkout.CheckoutOrderItem
import com.google.android.gms.tasks.Task
import com.dorvono.peppersdk.model.api.LoyaltyBalanceResponse
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.awards.AwardPoints
import com.dorvono.peppersdk.model.awards.AwardVisualisation
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.view.Module
import e0.U_2
import e0.V_2
import f0.B_2
import f0.y_2
import androidx.compose.ui.platform.CompositionLocalsKt
import o0.I_2
import org.tensorflow.lite.DataType
import r1.K_2
import w.x_2
import x0.o_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses supply the four reflection lookups; everything in the companion is reached without an
 * instance.
 */
abstract class AppUtils {
    abstract fun getConstructor(klass: Class<Any?>): Constructor<Any?>?
    abstract fun getNames(klass: Class<Any?>): Array<String?>?
    abstract fun isAccessible(klass: Class<Any?>): Boolean
    /**
     * Unlike the other three lookups, the return type is non-nullable, so an implementation that
     * finds no accessor has to throw rather than return null.
     */
    abstract fun findAccessor(klass: Class<Any?>, field: Field): Method

    companion object {
        var mainThread: Thread? = null
        /**
         * Computed on every read, never cached: each access initializes the default EGL display,
         * builds a throwaway 64x64 pbuffer surface and OpenGL ES 2 context, queries
         * GL_MAX_TEXTURE_SIZE and tears everything down again, so a caller that needs the value
         * repeatedly should keep it.
         */
        val maxTextureSize: Int
            get() {
                val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                val version = IntArray(2)
                // The same two-element array receives the major version at offset 0 and the minor
                // version at offset 1; neither is read afterwards.
                EGL14.eglInitialize(display, version, 0, version, 1)

                // Asks for an RGB, level-0, ES2-renderable config that can back a pbuffer, because
                // a pbuffer surface lets a context be made current without any window.
                val configAttributes = intArrayOf(
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
                )

                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfigs = IntArray(1)
                EGL14.eglChooseConfig(
                    display, configAttributes, 0, configs, 0,
                    configs.size, numConfigs, 0
                )

                // With no matching config nothing can be created, so the display is released and 0
                // is returned; a result of 0 therefore means the probe failed, not a real size
                // limit.
                if (numConfigs[0] == 0) {
                    // TROUBLE! No config found.
                    EGL14.eglTerminate(display)
                    return 0
                }

                val surfaceAttributes = intArrayOf(
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE
                )
                val surface =
                    EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttributes, 0)

                val contextAttributes = intArrayOf(
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
                )
                val context = EGL14.eglCreateContext(
                    display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0
                )

                // glGetIntegerv reads from the context current on the calling thread, so the
                // context must be bound before the query below.
                EGL14.eglMakeCurrent(display, surface, surface, context)

                val maxSize = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)

                // Unbinding first lets the surface and context be destroyed at once instead of
                // being kept alive while still current; terminating the display comes last.
                EGL14.eglMakeCurrent(
                    display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT
                )
                EGL14.eglDestroySurface(display, surface)
                EGL14.eglDestroyContext(display, context)
                EGL14.eglTerminate(display)

                return maxSize[0]
            }

        /**
         * Returns the root of the hierarchy holding the activity's android.R.id.content container,
         * or null when findViewById does not find that container.
         */
        fun getRootView(activity: Activity): View? {
            val contentViewGroup = activity.findViewById<ViewGroup?>(android.R.id.content)

            var rootView: View? = null

            if (contentViewGroup != null) rootView = contentViewGroup.rootView

            return rootView
        }


        /**
         * Builds a display-only Award from a loyalty Module; nearly every nested value is read
         * through module.e()?.c(), so when c() is null the fields become null, useStampCard
         * becomes false and labelDecimal 0. The useStampCard argument picks the balance sources:
         * true takes the title from module.g() and the label from k(); false takes the title from
         * k() and the label from l(). Both strings go through formatBalance with a null third
         * argument.
         */
        fun toAward(
            configDataManager: TenantConfig,
            module: Module,
            useStampCard: Boolean,
        ): Award {
            val currentBalance = when (useStampCard) {
                true -> module.g()
                false -> module.e()?.c()?.k()
            }
            val title = formatBalance(
                configDataManager,
                currentBalance,
                null
            )

            // The visualisation's own useStampCard flag is read from r() on the module,
            // independently of the useStampCard argument, which only chose the title and label
            // sources above.
            val awardVisualisation = AwardVisualisation(
                title = title,
                label = formatBalance(
                    configDataManager,
                    when (useStampCard) {
                        true -> module.e()?.c()?.k()
                        false -> module.e()?.c()?.l()
                    }, null
                ),
                header = null,
                useStampCard = module.e()?.c()?.r() ?: false,
                brandColour = module.e()?.c()?.i(),
                balanceColour = module.e()?.c()?.o(),
                labelColour = module.e()?.c()?.j(),
                backgroundTopColour = module.e()?.c()?.n(),
                backgroundBottomColour = module.e()?.c()?.q(),
                backgroundImageUrl = module.e()?.c()?.e(),
                logoImageUrl = module.e()?.c()?.h(),
                brandName = module.e()?.c()?.a(),
                labelDecimal = module.e()?.c()?.d() ?: 0F,
                subTitle = module.e()?.c()?.c(),
                footerText = module.e()?.c()?.b(),
                customTemplateId = module.e()?.c()?.m(),
                applyStampCardFix = module.e()?.c()?.s() == true,
                startAngle = null,
                endAngle = null
            )

            // Ids are fixed strings, displayOrder is 0, the positional fifth argument is 0.0 and
            // AwardPoints is empty; only title, description, header and the visualisation depend
            // on the module.
            return Award(
                id = "",
                title = title,
                description = module.e().c()?.e(),
                imageUrl = null,
                0.0,
                header = module.e().c()?.m(),
                displayOrder = 0,
                awardId = "",
                activatableAwardId = "",
                awardVisualisation = awardVisualisation,
                awardPoints = AwardPoints(),
                pointsString = null,
                activatableAward = null,
                brandAward = null
            )
        }


        /**
         * Re-evaluated on every read through getDebugState, so a change to
         * DialogFactory.debugEnabled shows up immediately.
         */
        val isDebugEnabled: Boolean
            get() = getDebugState()

        fun adjustTypefaceWeight(
            configuration: Configuration,
            typeface: Typeface?
        ): Typeface? {
            // Returns null, not the original typeface, whenever no adjustment applies: below API
            // S, when fontWeightAdjustment is undefined or zero, or when typeface is null; callers
            // need their own fallback for that case.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
                configuration.fontWeightAdjustment != 0 &&
                typeface != null
            ) {
                // The new weight starts from the typeface's weight plus the configuration's
                // adjustment, handed to a.a_2.q together with 1 and 1000; weight 400 with
                // adjustment 300 sends 700. The result and the original italic flag go to
                // Typeface.create.
                val newWeight: Int = a.a_2.q(
                    typeface.weight + configuration.fontWeightAdjustment, 1, 1000
                )
                Typeface.create(typeface, newWeight, typeface.isItalic)
            } else {
                null
            }
        }

        /**
         * Name, image and unit price come from productName and the imageUrl and itemTotal
         * extensions, the voucher count from l(), and the source line is kept as orderItem so
         * later steps can reach fields the row does not copy.
         */
        fun OrderV4Item.toOrderItem(): CheckoutOrderItem {
            val itemName = productName
            val itemImage = imageUrl()
            val unitPrice = itemTotal()
            val numberOfVouchers = l()

            return CheckoutOrderItem(
                name = itemName,
                imageUrl = itemImage,
                unitPrice = unitPrice,
                numberOfVouchers = numberOfVouchers,
                orderItem = this
            )
        }

        fun toDoubleFromBits(bits: Long): Double {
            return ((bits ushr 11) * (1 shl 11).toDouble() + (bits and 0x7ffL).toDouble())
        }


        /**
         * UINT8 and INT8 both map to "byte", so the name cannot be mapped back to one type, and
         * any DataType not listed raises IllegalArgumentException.
         */
        fun dataTypeName(type: DataType): String {
            return when (type) {
                DataType.FLOAT32 -> "float"
                DataType.INT32 -> "int"
                DataType.INT16 -> "short"
                DataType.UINT8, DataType.INT8 -> "byte"
                DataType.INT64 -> "long"
                DataType.BOOL -> "bool"
                DataType.STRING -> "string"
                else -> throw IllegalArgumentException("DataType error: DataType $type is not supported yet")
            }
        }

        /**
         * Accepts only 0 <= fromIndex <= toIndex <= length. The message prefers a start problem,
         * then an end problem, then the order problem: (-1, 3, 5) reports start index (-1) must
         * not be negative, (1, 7, 5) reports end index (7) must not be greater than size (5), and
         * (4, 2, 5) reports end index (2) must not be less than start index (4).
         */
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, length: Int) {
            if (fromIndex < 0 || toIndex < fromIndex || (toIndex > length)) {
                throw IndexOutOfBoundsException(
                    if ((fromIndex < 0 || fromIndex > length)) {
                        outOfBoundsMessage("start index", fromIndex, length)
                    } else if ((toIndex < 0 || toIndex > length)) {
                        outOfBoundsMessage("end index", toIndex, length)
                    } else {
                        String.format("end index (%s) must not be less than start index (%s)",
                            toIndex, fromIndex
                        )
                    }
                )
            }
        }

        /**
         * Builds only the text and never compares index with size: any non-negative index yields
         * the greater-than-size wording, so deciding that a bound actually failed is left to the
         * caller.
         */
        fun outOfBoundsMessage(desc: String, index: Int, size: Int): String {
            if (index < 0) {
                return String.format("%s (%s) must not be negative", desc, index)
            }

            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }

            return String.format(
                "%s (%s) must not be greater than size (%s)",
                desc,
                index,
                size
            )
        }

        // Vertical lazy list; when not skipped it applies the default state, padding, arrangement, alignment and fling behaviour
        fun verticalList(
            modifier: q_2,
            state: y_2,
            contentPadding: U_2,
            reverseLayout: Boolean,
            verticalArrangement: e0.h_2,
            horizontalAlignment: J0.c_2,
            flingBehavior: c0.n_2,
            userScrollEnabled: Boolean,
            content: Function1<Any?, Unit>,
            composer: x0.l,
            changed: Int,
            defaults: Int
        ) {
            // The composer is cast to o_2, so any other x0.l implementation fails here with
            // ClassCastException; S receives the constant -740714857 before any other composer
            // call.
            val composerImpl = composer as o_2
            composerImpl.S(-740714857)
            // changed holds a 3-bit slot per parameter, starting at bit 1 in parameter order; a
            // filled slot is kept, an empty one is set from the composer: 4 when f(modifier)
            // returns true, 2 when false. changed = 0 with f true gives dirty = 4.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            var currentState = state
            if ((changed and 0x30) == 0) {
                // With bit 2 of defaults set, the state slot is recorded as 16 without calling f,
                // since the default branch below replaces that state.
                dirty = dirty or if ((defaults and 2) == 0 && composerImpl.f(state)) 32 else 16
            }
            // contentPadding and reverseLayout are never checked: 0xd80 marks both slots outright,
            // and 0x2d80 also marks the verticalArrangement slot with 8192 when changed leaves it
            // empty.
            var staticDirty = dirty or 0xd80
            if ((changed and 0x6000) == 0) {
                staticDirty = dirty or 0x2d80
            }
            // horizontalAlignment (0x30000) and userScrollEnabled (0xc00000) are marked outright
            // and flingBehavior gets 0x80000 unless changed fills it, so only modifier, state and
            // content ever reach the composer's f or h checks.
            var flags = (if ((0x180000 and changed) == 0) 0xb0000 or staticDirty else 0x30000 or staticDirty) or 0xc00000
            if ((0x6000000 and changed) == 0) {
                flags = flags or if (composerImpl.h(content)) 67108864 else 33554432
            }
            var reverse = reverseLayout
            var scrollEnabled = userScrollEnabled
            val padding: U_2
            val arrangement: e0.h_2
            val alignment: J0.c_2
            val fling: c0.n_2
            // Skipping needs bit 0 clear, the 2 pattern in every slot (0x2492492 = 38347922) and
            // x() returning true; any slot marked 4 above, such as a modifier for which f returned
            // true, forces the else branch. On skipping, the caller's values are kept for the
            // scope entry at the end.
            if ((0x2492493 and flags) == 38347922 && composerImpl.x()) {
                composerImpl.K()
                arrangement = verticalArrangement
                alignment = horizontalAlignment
                fling = flingBehavior
                padding = contentPadding
            } else {
                composerImpl.M()
                val listFlags: Int
                // Bit 0 of changed with w() false keeps every caller value and only clears flag
                // slots: the state slot (0x70) when bit 2 of defaults is set, and always 0x38e000,
                // the verticalArrangement and flingBehavior slots.
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.K()
                    padding = contentPadding
                    arrangement = verticalArrangement
                    alignment = horizontalAlignment
                    listFlags = (if ((defaults and 2) != 0) flags and 0x70.inv() else flags) and 0x38e000.inv()
                    fling = flingBehavior
                } else {
                    // In this branch defaults decides only the state: every call reaching it gets
                    // reverseLayout false, zero padding, e0.j_2.c, J0.b_2.x, the fling from
                    // Cd.e_2.n and scrolling enabled, whatever was passed; B_2.a(0, composerImpl,
                    // 3) replaces the state only when bit 2 of defaults is set.
                    reverse = false
                    if ((defaults and 2) != 0) {
                        currentState = B_2.a(0, composerImpl, 3)
                        flags = flags and 0x70.inv()
                    }
                    val zero = 0f
                    padding = V_2(zero, zero, zero, zero)
                    arrangement = e0.j_2.c
                    alignment = J0.b_2.x
                    fling = Cd.e_2.n(composerImpl)
                    scrollEnabled = true
                    listFlags = flags and 0x38e000.inv()
                }
                composerImpl.q()
                // Forwards with true fifth and 0 eighth. The first packed int keeps the modifier,
                // state, padding and reverse slots in place, sets 0x6000 in the fifth slot that
                // holds the constant true, moves userScrollEnabled from bits 22-24 to 19-21 (shr
                // 3) and horizontalAlignment from bits 16-18 to 25-27 (shl 9); the second moves
                // content from bits 25-27 to 7-9 (shr 18).
                androidx.compose.foundation.lazy.a_2.a(
                    modifier, currentState, padding, reverse, true, fling, scrollEnabled, 0,
                    alignment, arrangement, null, null, content, composerImpl,
                    (listFlags and 0xe) or 0x6000 or (listFlags and 0x70) or (listFlags and 0x380) or
                            (listFlags and 0x1c00) or ((listFlags shr 3) and 0x380000) or ((listFlags shl 9) and 0xe000000),
                    (listFlags shr 18) and 0x380,
                    3200
                )
            }
            // When r() returns a scope, its d field receives an f0.a_2 built from the resolved
            // values plus the original changed and defaults, with 0 last; horizontalList builds
            // the same kind of object with 1.
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = f0.a_2(
                    modifier, currentState, padding, reverse, arrangement, alignment, fling,
                    scrollEnabled, content, changed, defaults, 0
                )
            }
        }

        // Horizontal lazy list; when not skipped it applies the default modifier, arrangement, alignment and fling behaviour
        fun horizontalList(
            modifier: q_2,
            state: y_2,
            contentPadding: U_2,
            reverseLayout: Boolean,
            horizontalArrangement: e0.f_2,
            verticalAlignment: J0.d_2,
            flingBehavior: c0.n_2,
            userScrollEnabled: Boolean,
            content: Function1<Any?, Unit>,
            composer: x0.l,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as o_2
            composerImpl.S(-1724297413)
            // Bit 1 of defaults marks the modifier as defaulted: its slot is then set to 6 without
            // calling f, and the default branch swaps in J0.n_2.a.
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composerImpl.f(state)) 32 else 16
            }
            // Slots differ from verticalList: contentPadding is checked with f, reverseLayout is
            // marked outright with 0xc00, and the arrangement is checked only when bit 0x10 of
            // defaults is clear, otherwise recorded as 8192.
            var paddingDirty = (if ((changed and 0x180) == 0) dirty or (if (composerImpl.f(contentPadding)) 256 else 128) else dirty) or 0xc00
            var arrangement = horizontalArrangement
            if ((changed and 0x6000) == 0) {
                paddingDirty = paddingDirty or
                        if ((defaults and 0x10) == 0 && composerImpl.f(horizontalArrangement)) 16384 else 8192
            }
            // verticalAlignment is marked outright (0x30000), flingBehavior gets 0x80000 unless
            // changed fills it, userScrollEnabled is checked with g and content with h.
            var flags = 0x30000 or paddingDirty
            if ((0x180000 and changed) == 0) {
                flags = 0xb0000 or paddingDirty
            }
            if ((0xc00000 and changed) == 0) {
                flags = flags or if (composerImpl.g(userScrollEnabled)) 8388608 else 4194304
            }
            if ((0x6000000 and changed) == 0) {
                flags = flags or if (composerImpl.h(content)) 67108864 else 33554432
            }
            var reverse = reverseLayout
            val alignment: J0.d_2
            val fling: c0.n_2
            // Same skip test as verticalList; on skipping, modifier and arrangement stay as
            // passed.
            if ((0x2492493 and flags) == 38347922 && composerImpl.x()) {
                composerImpl.K()
                alignment = verticalAlignment
                fling = flingBehavior
            } else {
                composerImpl.M()
                val listFlags: Int
                // Keeps every caller value; clears the arrangement slot (0xe000) when bit 0x10 of
                // defaults is set and always clears the flingBehavior slot (0x380000).
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.K()
                    alignment = verticalAlignment
                    fling = flingBehavior
                    listFlags = (if ((defaults and 0x10) != 0) flags and 0xe000.inv() else flags) and 0x380000.inv()
                } else {
                    // Here the modifier becomes J0.n_2.a only with bit 1 of defaults, and the
                    // arrangement becomes e0.j_2.a only with bit 0x10; alignment, fling and
                    // reverseLayout are always replaced, while state, contentPadding and
                    // userScrollEnabled stay as passed.
                    if (modifierDefault != 0) {
                        currentModifier = J0.n_2.a
                    }
                    if ((defaults and 0x10) != 0) {
                        arrangement = e0.j_2.a
                        flags = flags and 0xe000.inv()
                    }
                    alignment = J0.b_2.j
                    fling = Cd.e_2.n(composerImpl)
                    reverse = false
                    listFlags = flags and 0x380000.inv()
                }
                composerImpl.q()
                // Forwards with false fifth. The first int is packed as in verticalList minus the
                // alignment move; the second moves verticalAlignment from bits 16-18 to 1-3 (shr
                // 15), the arrangement from 13-15 to 4-6 (shr 9) and content from 25-27 to 7-9
                // (shr 18), matching the alignment, arrangement and content arguments.
                androidx.compose.foundation.lazy.a_2.a(
                    currentModifier, state, contentPadding, reverse, false, fling, userScrollEnabled, 0,
                    null, null, alignment, arrangement, content, composerImpl,
                    (listFlags and 0xe) or 0x6000 or (listFlags and 0x70) or (listFlags and 0x380) or
                            (listFlags and 0x1c00) or ((listFlags shr 3) and 0x380000),
                    ((listFlags shr 15) and 0xe) or ((listFlags shr 9) and 0x70) or ((listFlags shr 18) and 0x380),
                    896
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = f0.a_2(
                    currentModifier, state, contentPadding, reverse, arrangement, alignment, fling,
                    userScrollEnabled, content, changed, defaults, 1
                )
            }
        }

        fun createParagraph(
            text: String,
            style: K_2,
            constraints: Long,
            density: D1.b_2,
            fontFamilyResolver: w1.n_2,
            spanStyles: v_2,
            maxLines: Int,
            defaults: Int
        ): r1.a_2 {
            val emptyList = v_2.a
            val styles = if ((defaults and 0x20) != 0) emptyList else spanStyles
            return r1.a_2(z1.c_2(text, style, styles, emptyList, fontFamilyResolver, density), maxLines, false, constraints)
        }

        @Suppress("UNCHECKED_CAST")
        fun paymentButton(
            onClick: fe.a_2,
            allowedPaymentMethods: String,
            modifier: q_2,
            theme: Z7.a_2,
            type: Z7.b_2,
            radius: Float,
            enabled: Boolean,
            composer: x0.l,
            changed: Int
        ) {
            val composerImpl = composer as o_2
            composerImpl.S(-101155437)
            // Seven slots, one per parameter in order, each set from h (onClick), f, c (radius) or
            // g (enabled) only when changed leaves it empty; f(theme) true adds 2048 to the theme
            // slot at bits 10-12.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.h(onClick)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or if (composerImpl.f(allowedPaymentMethods)) 32 else 16
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or if (composerImpl.f(modifier)) 256 else 128
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or if (composerImpl.f(theme)) 2048 else 1024
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or if (composerImpl.f(type)) 16384 else 8192
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or if (composerImpl.c(radius)) 131072 else 65536
            }
            val flags = if ((0x380000 and changed) == 0) dirty or (if (composerImpl.g(enabled)) 1048576 else 524288) else dirty
            // Skips only when the masked flags equal 0x92492 (599186), the 2 pattern in all seven
            // slots with bit 0 clear, and x() returns true.
            if ((0x2db6db and flags) == 599186 && composerImpl.x()) {
                composerImpl.K()
            } else {
                // radius goes through W on the D1.b_2 read from CompositionLocalsKt.f and is
                // truncated by toInt, so 31.9 becomes 31.
                val radiusPx = (composerImpl.k(CompositionLocalsKt.f) as D1.b_2).W(radius).toInt()
                val keys = arrayOf<Any?>(theme, type, radiusPx, allowedPaymentMethods)
                composerImpl.R(-568225417)
                var keysChanged = false
                // Each of the four keys reaches f on every pass, because Boolean or does not
                // short-circuit.
                for (index in 0 until 4) {
                    keysChanged = keysChanged or composerImpl.f(keys[index])
                }
                var factory = composerImpl.G()
                val empty = x0.k.a
                // The factory is rebuilt only when a key reports a change or the stored slot still
                // holds x0.k.a, so a new onClick or enabled alone keeps the existing factory.
                if (keysChanged || factory == empty) {
                    val createdFactory = A_2(theme, type, radiusPx, allowedPaymentMethods, 2)
                    composerImpl.a0(createdFactory)
                    factory = createdFactory
                }
                composerImpl.p(false)
                composerImpl.R(511388516)
                // The update object depends on enabled and onClick only and is remembered
                // separately, so toggling enabled rebuilds H_2 but not the factory.
                val updateChanged = composerImpl.f(enabled) or composerImpl.f(onClick)
                var update = composerImpl.G()
                if (updateChanged || update == empty) {
                    update = H_2(enabled, onClick, 1)
                    composerImpl.a0(update)
                }
                composerImpl.p(false)
                // (flags shr 3) and 0x70 moves the modifier slot from bits 7-9 to 4-6, matching
                // modifier as the second argument here.
                androidx.compose.ui.viewinterop.c_2.b(
                    factory as Function1<Any?, Any?>,
                    modifier,
                    update as Function1<Any?, Any?>,
                    composerImpl,
                    (flags shr 3) and 0x70
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // Stores a Z7.c_2 holding the original arguments and changed in the scope's d
                // field.
                scope.d = Z7.c_2(onClick, allowedPaymentMethods, modifier, theme, type, radius, enabled, changed)
            }
        }

        // Emits a layout node for the modifier and runs the content inside it
        fun contentLayout(modifier: q_2, content: F0.f_2, composer: x0.l, changed: Int) {
            val composerImpl = composer as o_2
            composerImpl.S(-2105228848)
            // Two slots: modifier checked with f at bits 1-3 and content checked with h at bits
            // 4-6.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composerImpl.h(content)) 32 else 16
            }
            // Skips only when bit 0 is clear, both slots show the 2 pattern (0x13 mask equal to
            // 18) and x() returns true.
            if ((dirty and 0x13) == 18 && composerImpl.x()) {
                composerImpl.K()
            } else {
                val measurePolicy = I_2.a
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materializedModifier = J0.a_2.d(modifier, composerImpl)
                val nodeFactory = i1.h_2.b
                // Ends with the content slot moved to bits 7-9; dirty = 0x20 gives (0x20 shr 3)
                // and 0xe = 4, shifted to 0x100, so nodeFlags = 0x106 and content receives 4.
                val nodeFlags = ((((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6)
                composerImpl.U()
                // When O is true a node is created through l with i1.h_2.b, otherwise d0() is
                // called; the T calls then pass measurePolicy, localMap and the materialized
                // modifier.
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                x0.d_2.T(i1.h_2.e, measurePolicy, composerImpl)
                x0.d_2.T(i1.h_2.d, localMap, composerImpl)
                val setCompositeKeyHash = i1.h_2.f
                // The hash is written only when O is true or G() differs from P, so an unchanged
                // hash causes no call.
                if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                    Kc.f_2.l(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                x0.d_2.T(i1.h_2.c, materializedModifier, composerImpl)
                content.invoke(composerImpl, (nodeFlags shr 6) and 0xe)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = H1.i_2(modifier, content, changed, 1)
            }
        }

        /**
         * The loop has no other exit than returning a change, so it keeps suspending on l0 until a
         * qualifying event arrives.
         */
        suspend fun awaitFirstPressedChange(scope: c1.b_2): Any? {
            while (true) {
                val event = c1.b_2.l0(scope) as c1.h_2
                // Keep reading events until one of the masked types passes the check on all of its changes
                if ((event.c and 0x42) != 0) {
                    val changes = event.a as List<*>
                    var allPassed = true
                    for (index in 0 until changes.size) {
                        val change = changes[index] as c1.q_2
                        // One change with b() true, h true or d false rejects the whole event, and
                        // the scan stops at that change.
                        if (change.b() || change.h || !change.d) {
                            allPassed = false
                            break
                        }
                    }
                    if (allPassed) {
                        // Only the first change is returned, even when the event holds several.
                        return changes[0]
                    }
                }
            }
        }

        /**
         * Valid indices are 0 until size; index == size fails, and an empty list rejects every
         * index.
         */
        fun checkElementIndex(index: Int, list: List<Any?>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        fun checkSubListRange(list: List<Any?>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            // Order is checked first with require, so (5, 3) raises IllegalArgumentException even
            // on a list of size 2; fromIndex == toIndex passes as an empty range.
            require(fromIndex <= toIndex) { "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)." }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        fun Encoder.requireJsonEncoder() {
            // Only throws; it returns nothing, so a caller that needs a JsonEncoder still has to
            // cast.
            if (this !is JsonEncoder) throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${this::class}")
        }

        fun CaptureRequest.Builder.applyParameters(parameters: O_2) {
            // Options are read through C.g_2.c(parameters).b and O_2.i; each key's c value is cast
            // to CaptureRequest.Key.
            val camera2Parameters = O_2.i(C.g_2.c(parameters).b)
            @Suppress("UNCHECKED_CAST")
            for (key in camera2Parameters.c() as Set<F.c_2>) {
                @Suppress("UNCHECKED_CAST")
                val captureRequestKey = key.c as CaptureRequest.Key<Any?>
                try {
                    set(captureRequestKey, camera2Parameters.a(key))
                } catch (e: IllegalArgumentException) {
                    // A key rejected with IllegalArgumentException is logged as a warning and
                    // skipped, so the remaining keys are still set.
                    Log.warn(
                        "Camera2CaptureRequestBuilder", "CaptureRequest.Key is not "
                                + "supported: " + captureRequestKey
                    )
                }
            }
        }

        fun Decoder.requireJsonDecoder(): JsonDecoder {
            // Unlike requireJsonEncoder, returns the cast decoder for further use.
            return this as? JsonDecoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${this::class}"
            )
        }

        suspend fun <T> Task<T>.awaitTask(): T {
            // Fast path for a finished task: a stored exception is rethrown first, then a
            // cancelled task raises CancellationException, otherwise the result is returned
            // without suspending.
            if (isComplete) {
                val e = exception
                return if (e == null) {
                    if (isCanceled) {
                        throw CancellationException("Task $this was cancelled normally.")
                    } else {
                        result
                    }
                } else {
                    throw e
                }
            }

            // Otherwise suspends and registers Ce.b_2 around the continuation with Ce.a_2.a;
            // resumption depends on that listener.
            return suspendCancellableCoroutine { continuation ->
                addOnCompleteListener(Ce.a_2.a, Ce.b_2(continuation))
            }
        }

        @Throws(CameraAccessException::class)
        fun createCaptureRequest(
            config: F.w_2,
            cameraDevice: CameraDevice?,
            deferrableSurfaceSurfaceMap: HashMap<F.A_2, Surface>
        ): CaptureRequest? {
            // Returns null without a device or when the config lists no surfaces; a surface
            // missing from the map throws before the emptiness check.
            if (cameraDevice == null) {
                return null
            }
            val surfaces = Collections.unmodifiableList(config.a)
            val configuredSurfaces = ArrayList<Surface>()
            for (deferrableSurface in surfaces) {
                val surface = deferrableSurfaceSurfaceMap[deferrableSurface]
                // Every DeferrableSurface in config.a must already have an entry in
                // deferrableSurfaceSurfaceMap, otherwise requireNotNull throws
                // IllegalArgumentException.
                requireNotNull(surface) { "DeferrableSurface not in configuredSurfaceMap" }
                configuredSurfaces.add(surface)
            }

            if (configuredSurfaces.isEmpty()) {
                return null
            }

            val builder: CaptureRequest.Builder

            val template = config.c
            val tagBundle = config.h

            // The reprocess builder from x_2.a is used only for the zero-shutter-lag template when
            // tagBundle.y() is a TotalCaptureResult; any other case uses
            // createCaptureRequest(template).
            if (template == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG
                && tagBundle != null && tagBundle.y() is TotalCaptureResult
            ) {
                Log.debug(
                    "Camera2CaptureRequestBuilder",
                    "createReprocessCaptureRequest")
                builder = x_2.a(
                    cameraDevice,
                    tagBundle.y() as TotalCaptureResult
                )
            } else {
                Log.debug(
                    "Camera2CaptureRequestBuilder",
                    "createCaptureRequest")
                builder = cameraDevice.createCaptureRequest(template)
            }

            val parameters = config.b
            // Generic options go in first, so the fps range and JPEG keys set below overwrite any
            // value applyParameters wrote for the same key.
            builder.applyParameters(parameters)

            val camera2Parameters = O_2.i(C.g_2.c(parameters).b)
            val fpsRangeKey = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE
            // Only when the camera2 options lack CONTROL_AE_TARGET_FPS_RANGE: the value under
            // F.w_2.k, or F.f_2.e when reading throws IllegalArgumentException, is written only if
            // it is not F.f_2.e; a null value makes requireNonNull throw.
            if (!camera2Parameters.d(v.a_2.D(fpsRangeKey))) {
                var targetFpsRange: Any? = F.f_2.e
                try {
                    targetFpsRange = parameters.a(F.w_2.k)
                } catch (e: IllegalArgumentException) {
                }
                val range = targetFpsRange as Range<*>?
                Objects.requireNonNull(range)
                var requiredFpsRange: Any? = F.f_2.e
                if (range != requiredFpsRange) {
                    try {
                        requiredFpsRange = parameters.a(F.w_2.k)
                    } catch (e: IllegalArgumentException) {
                    }
                    @Suppress("UNCHECKED_CAST")
                    val fpsRange = requiredFpsRange as Range<Int>?
                    Objects.requireNonNull(fpsRange)
                    builder.set(fpsRangeKey, fpsRange)
                }
            }

            val implementationOptions = parameters.a
            if (implementationOptions.containsKey(F.w_2.i)) {
                builder.set(
                    CaptureRequest.JPEG_ORIENTATION,
                    parameters.a(F.w_2.i) as Int
                )
            }
            if (implementationOptions.containsKey(F.w_2.j)) {
                // Quality is narrowed with toByte: 95 stays 95, while 200 would become -56.
                builder.set(
                    CaptureRequest.JPEG_QUALITY,
                    (parameters.a(F.w_2.j) as Int).toByte()
                )
            }

            // Targets are added after every setting, then config.g becomes the tag before build.
            for (surface in configuredSurfaces) {
                builder.addTarget(surface)
            }

            val tag = config.g
            builder.setTag(tag)

            return builder.build()
        }

        /**
         * Returns the larger of two values over the smaller, each offset by 0.05, so the result is
         * at least 1: values 1.0 and 0.0 give 1.05 / 0.05 = 21, equal values give 1. The first
         * value comes from foreground combined with the blend of lowerContainer at alpha over
         * background, the second from that blend alone.
         */
        fun contrastRatio(lowerContainer: Long, alpha: Float, foreground: Long, background: Long): Float {
            val blendedForeground = L_2.m(t_2.b(lowerContainer, alpha), background)
            val blendedForegroundLuminance = L_2.w(L_2.m(foreground, blendedForeground)) + 0.05f
            val backgroundLuminance = L_2.w(blendedForeground) + 0.05f
            return max(blendedForegroundLuminance, backgroundLuminance) / min(blendedForegroundLuminance, backgroundLuminance)
        }

        /**
         * index == size is rejected here, unlike checkPositionIndex.
         */
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * index == size is accepted: with size 3, index 3 passes and 4 fails.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Bounds come before order, so (-1, -2, 5) raises IndexOutOfBoundsException; (3, 2, 5) and
         * (0, -1, 5) pass the bounds and fail require with IllegalArgumentException.
         */
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end > size) {
                throw IndexOutOfBoundsException("fromIndex: $start, toIndex: $end, size: $size")
            }
            require(start <= end) { "fromIndex: $start > toIndex: $end" }
        }

        fun Intent.readParcelableExtra(name: String, creator: Parcelable.Creator<*>): T4.b_2? {
            // Returns null when the extra is absent; otherwise S4.B_2.j(creator) is called before
            // the bytes are unmarshalled.
            val parcelableData = getByteArrayExtra(name)
            return if (parcelableData != null) {
                S4.B_2.j(creator)
                val parcel = Parcel.obtain()
                parcel.unmarshall(parcelableData, 0, parcelableData.size)
                // unmarshall leaves the data position at the end, so it must be reset to 0 or
                // createFromParcel would read nothing.
                parcel.setDataPosition(0)

                // A created object that is not a T4.b_2 throws ClassCastException; the parcel is
                // recycled only after creation succeeds.
                val parcelable = creator.createFromParcel(parcel) as T4.b_2
                parcel.recycle()

                parcelable
            } else null

        }




        /**
         * null yields an empty result; otherwise the string is split on commas without trimming,
         * each piece goes through awardTypeLabel with award and tenantConfig, and the labels are
         * rejoined with commas, so "a, b" sends "a" and " b".
         */
        fun formatAwardTypes(award: Award, types: String?, tenantConfig: TenantConfig ): String {
            if (types == null) return ""

            val typeArray = types.split(",")
            val formattedTypes = typeArray.joinToString(",") { type ->
                awardTypeLabel(award, tenantConfig, type)
            }

            return formattedTypes
        }

        /**
         * Unwraps Ad.b_2 holders recursively through d() until an Ad.a_2 is reached, then casts
         * it; klass.cast throws ClassCastException when it is not an instance, and any other
         * holder raises IllegalStateException.
         */
        fun <T : Any> unwrapComponent(klass: Class<T>, componentContainer: Any): T? {
            return when (componentContainer) {
                is Ad.a_2 -> {
                    klass.cast(componentContainer)
                }
                is Ad.b_2 -> {
                    unwrapComponent(klass, componentContainer.d())
                }

                else -> {
                    throw IllegalStateException("Given component holder ${componentContainer.javaClass} does not implement ${Ad.a_2::class.java} or ${Ad.b_2::class.java}")
                }
            }
        }

        fun Context.getApplicationContextCompat(): Context {
            val applicationContext = applicationContext
            // From API R, when G.d_2.b(this) is non-null the application context is passed with
            // that value to G.d_2.a and the result returned; otherwise the plain
            // applicationContext is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val attributionTag = G.d_2.b(this)
                if (attributionTag != null) {
                    return G.d_2.a(applicationContext, attributionTag)
                }
            }
            return applicationContext
        }

        fun Context.findApplication(): Application? {
            var context = getApplicationContextCompat()
            // Walks base contexts until an Application is found; reaching a context that is not a
            // ContextWrapper returns null.
            while (context is ContextWrapper) {
                if (context is Application) {
                    return context
                }

                context = (context as ContextWrapper).getBaseContext().let { baseContext ->
                    val attributionTag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) G.d_2.b(context) else null
                    if (attributionTag != null) {
                        G.d_2.a(baseContext, attributionTag)
                    } else {
                        baseContext
                    }
                }
            }
            return null
        }

        /**
         * Private indirection used by isDebugEnabled; reads the flag on each call.
         */
        private fun getDebugState(): Boolean {
            return DialogFactory.debugEnabled
        }
    }
}
