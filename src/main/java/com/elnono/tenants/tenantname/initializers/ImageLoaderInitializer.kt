/*
 * Builds the app-wide Coil image loader after the SDK initializer has run. It reuses the SDK's
 * OkHttpClient settings without interceptors or HTTP cache, crossfades for 100 ms and disables
 * hardware bitmaps. It picks the animated-image decoder by API level and shows a flat placeholder
 * blended from theme colors on errors. Coil.setImageLoader installs the loader globally.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.startup.Initializer
import com.elnono.tenants.tenantname.R
import app.di.AppComponent
import app.error.handling.ImageRequests
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import androidx.core.graphics.ColorUtils
import entrypoint.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import okhttp3.OkHttpClient
import sdk.PepperSdk

class ImageLoaderInitializer : Initializer<ImageRequests> {
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(PepperSdkInitializer::class.java)

    override fun create(context: Context): ImageRequests {
        val application = context.applicationContext
            ?: throw IllegalStateException()
        // A null SDK throws UninitializedPropertyAccessException.
        val pepperSdk = (EntryPointAccessors.fromApplication(
            application,
            AppEntryPoint::class.java
        ) as AppComponent).sdkSettings.get() as PepperSdk?
            ?: throw UninitializedPropertyAccessException("lateinit property pepperSdk has not been initialized")
        val okHttpClient: OkHttpClient = pepperSdk.client.defaultOkHttpClient

        // Wrapping with the application theme makes theme attributes resolve against it, whatever
        // context startup passes.
        val wrapped =
            ContextThemeWrapper(
                context,
                context.applicationInfo.theme
            )
        // Shares the SDK's HTTP client without its interceptors and cache.
        val builder = ImageLoader.Builder(wrapped)
            .okHttpClient(
                okHttpClient.newBuilder()
                    .apply {
                        // Clearing acts on the builder's copy, so the SDK's own client keeps its
                        // interceptors and cache.
                        interceptors().clear()
                        cache(null)
                    }
                    .build()
            )
            .crossfade(100)
            .allowHardware(false)
            .components {
                // API 28 and later use the platform ImageDecoder; older versions fall back to
                // GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }

        // Both resolveColor calls reuse this one TypedValue.
        val typedValue = TypedValue()

        fun Resources.Theme.resolveColor(attribute: Int): Int {
            resolveAttribute(attribute, typedValue, true)
            // An inline color int is used directly; otherwise the attribute points to a resource,
            // which is resolved by its id.
            return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else {
                wrapped.getColor(typedValue.resourceId)
            }
        }

        val primaryColor = wrapped.theme.resolveColor(R.attr.colorPrimary)
        val backgroundColor = wrapped.theme.resolveColor(android.R.attr.colorBackground)
        // The ratio of 0.7 weights background 70% and primary 30%. For example, black primary on a
        // white background gives about 178 per channel.
        val colorDrawable: Drawable =
            ColorDrawable(ColorUtils.blendARGB(primaryColor, backgroundColor, 0.7f))

        // mutate keeps changes to this drawable from reaching others that share its constant
        // state.
        builder.error(colorDrawable.mutate())

        Coil.setImageLoader(builder.build())

        return ImageRequests
    }
}
