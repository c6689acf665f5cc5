/*
 * Shows the PDF named by the intent's "pdf_uri" extra in a pager, themed by the injected
 * ThemeTinter. onCreate inflates and themes the layout, shows the file name in a toast, then
 * builds a Single that runs on an IO thread and delivers to the main thread, where one handler
 * takes the success value and the other the error. A BehaviorSubject of loading state is passed to
 * that Single's subscribe and finally hooks and is observed on the main thread. Every Rx
 * subscription goes into one CompositeDisposable, which onDestroy disposes before it closes the
 * renderer and recycles the bitmaps left in the page adapter's pool.
 */
package com.elnono.tenants.tenantname.features.main.viewers

import androidx.appcompat.app.AppCompatActivity
import binding.MultiRootBinding
import app.userdetails.SwitchAdapter
import dagger.hilt.internal.GeneratedComponentManager
import rx.ConsumerWrapper
import app.preferences2.ActionDispatcher
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.callbacks.SwitchFunction0
import app.browser.ActivityContextListener
import dagger.hilt.android.internal.managers.ActivityComponentManager
import okhttp3.OkHttpClient
import app.pdfviewer.PdfPageAdapter
import app.pdfviewer.PdfViewerAction
import app.modulecache.BackgroundTask
import app.theme.ThemeTinter
import app.error.handling.ErrorHandler
import app.error.handling.ErrorRetryTransformer
import app.error.handling.ImageRequests
import app.placeholder.Placeholder
import app.localization.LocalizedContextWrapper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class PDFViewerActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * Set only when the application is a GeneratedComponentManager, so releaseInjection must allow
     * it to be null.
     */
    @JvmField
    var viewModelHolder: SavedStateHandleHolder? = null

    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully built
     * manager.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    /**
     * Lock object for the second check in getComponentManager.
     */
    @JvmField
    val componentLock: Any = Any()

    @JvmField
    var injected: Boolean = false

    @Inject
    lateinit var rxUtils: ErrorHandler

    @Inject
    lateinit var uiDecorator: ThemeTinter

    @Inject
    lateinit var pdfHelper: OkHttpClient

    /**
     * Closed in onDestroy only if it is non-null, so an early finish with no document open is
     * handled.
     */
    var pdfRenderer: PdfRenderer? = null

    /** The client the PDF is downloaded with: the app's client without its interceptors or cache. */
    val httpClient: OkHttpClient
        get() = viewModelLazy.value as OkHttpClient

    /** The app's injected client, which the download client is built from. */
    val defaultOkHttpClient: OkHttpClient
        get() = pdfHelper

    lateinit var binding: MultiRootBinding

    init {
        // Registered in init so the listener is in place before the context becomes available,
        // which happens before onCreate runs.
        addOnContextAvailableListener(ActivityContextListener(this, 3))
    }

    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Starts with false, so the observer added in onCreate receives a value as soon as it
     * subscribes.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Built on first use; httpClient casts its value to OkHttpClient each time it is read.
     */
    val viewModelLazy = lazy(SwitchFunction0(28, this))

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * Wraps the platform's default factory instead of replacing it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    // Creates the component manager once, guarded by double-checked locking.
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Runs the platform onCreate first, so default view-model creation extras are available to
     * copy into the holder. Nothing is copied unless the application is a GeneratedComponentManager and
     * the holder reports it needs extras.
     */
    fun initInjection(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is GeneratedComponentManager<*>) {
            val componentManager = getComponentManager()
            this.viewModelHolder = componentManager.savedStateHandleHolder
            if (this.viewModelHolder!!.isInvalid) {
                viewModelHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun releaseInjection() {
        // Runs the platform onDestroy before the holder is cleared.
        super.onDestroy()
        val extrasHolder = this.viewModelHolder
        if (extrasHolder != null) {
            extrasHolder.clear()
        }
    }

    /** The screen's texts, as the app's other screens', fill their {{…}} values (the toast's file name). */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalizedContextWrapper(newBase))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first because it calls the platform onCreate, which has to run before the view
        // is set up.
        initInjection(savedInstanceState)
        binding = MultiRootBinding.inflate(layoutInflater)
        ImageRequests.applyTo(binding.root)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.enableHomeAsUp()

        val file = intent.getStringExtra("pdf_uri")

        // The binding is already inflated before this return, so onDestroy can still read
        // binding.pager after finish().
        if (file == null || file.isBlank()) {
            finish()
            return
        }

        uiDecorator.decorateWindow(window)
        window.setBackgroundDrawable(ColorDrawable(uiDecorator.palette.backgroundColor))
        uiDecorator.decorateAppBar(binding.appBar)

        binding.pageIndicator.setSelectedColor(uiDecorator.palette.selectedColor)
        binding.pageIndicator.setUnselectedColor(uiDecorator.palette.unselectedColor)
        // Keeps one page on each side of the current page alive.
        binding.pager.setOffscreenPageLimit(1)

        // Added to disposables, so it stops receiving values when onDestroy disposes them.
        disposables += loadingSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SwitchAdapter(
                    13,
                    PdfViewerAction(
                        this,
                        0
                    )
                )
            )

        // Takes the text after the last '/': "a/b/report.pdf" gives index 3 and "report.pdf". With
        // no '/', lastIndexOf returns -1, so the whole string is kept.
        val substring =
            file.substring(file.lastIndexOf('/') + 1).toString()
        val strInstance = Placeholder("instance", substring)
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(
            this,
            this.getString(
                2131887277,
                *arrayOf(strInstance)
            ),
            0
        ).show()

        // Opens the PDF on an IO thread and delivers the result on the main thread.
        disposables += Single.fromCallable(
            BackgroundTask(
                7,
                this,
                file
            )
        ).map(
            SwitchAdapter(
                14,
                PdfViewerAction(
                    this,
                    1
                )
            )
        ).compose(
            ErrorRetryTransformer(
                rxUtils,
                false
            )
        ).doOnSubscribe(
            ConsumerWrapper(
                22,
                ActionDispatcher(
                    2,
                    loadingSubject
                )
            )
        ).doFinally(
            ConsumerWrapper(
                24,
                loadingSubject
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SwitchAdapter(
                    15,
                    PdfViewerAction(
                        this,
                        2
                    )
                ),
                SwitchAdapter(
                    16,
                    PdfViewerAction(
                        this,
                        3
                    )
                )
            )
    }

    override fun onDestroy() {
        // Disposed first, so a load still running on the IO thread can no longer deliver a result
        // to this destroyed activity.
        disposables.dispose()
        releaseInjection()
        pdfRenderer?.close()
        val adapter = binding.pager.getAdapter()
        if (adapter is PdfPageAdapter) {
            // Recycles every bitmap left in the adapter's pool.
            while (true) {
                // acquire returns null once the pool is empty, which ends the loop.
                val bitmap = adapter.bitmapPool.acquire() as Bitmap?
                if (bitmap != null) {
                    bitmap.recycle()
                }
                else {
                    break
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home (up) button closes the viewer and marks the item as handled; any
        // other item goes to the platform.
        val handled = if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
        return handled
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}

/** Maps each value through [adapter], a kind-switch function over the (non-null) value. */
private fun <T> io.reactivex.Single<T>.map(adapter: SwitchAdapter): io.reactivex.Single<Any> =
    map { value -> adapter.apply(value as Any) as Any }

