/*
 * Shows a markdown document. The binding comes from the shared MarkdownBindingInflater, and
 * setupContent tints the views, then renders either a "content" string from the arguments or a
 * document fetched by markdownManager for the section in the "type" argument. Both paths work off
 * the main thread, show the progress bar on subscribe, set the rendered text through
 * MarkdownCallback on the main thread and hide the progress bar when they finish. Their
 * subscriptions go into the fragment's disposables. markdownManager is assigned in onAttach, so
 * the fetch path in setupContent needs that to have run first.
 */
package ui.markdown

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.SwitchFunction0
import app.dispatch.DispatchTask
import androidx.core.os.BundleCompat
import app.locations2.OrderCallbacks
import app.modulecache.BackgroundTask
import app.theme.ThemeTinter
import app.ui.ScreenHost
import app.base.BasePresenter
import app.ui.BaseFragment
import insets.applyBottomInsets
import binding.FragmentMarkdownBinding
import checkin.CallbackAdapter2
import checkin.HttpHost
import checkin.MarkdownSection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import android.content.Context

class MarkdownFragment : BaseFragment<Any?, BasePresenter, FragmentMarkdownBinding>(),
    ScreenHost {

    @JvmField
    val self: MarkdownFragment = this
    /**
     * The tag is built from markdownType, so markdown screens for different sections get different
     * tags; with no "type" argument the suffix is NONE's string form.
     */
    override val fragmentTag: String
        get() = "fragMarkdown:" + this.markdownType
    /**
     * SwitchFunction0(19, this) computes this once, on first access; getFragmentName requires the
     * result to be a String.
     */
    val tagLazy: Lazy<Any?>
    /**
     * Because this is lateinit, reading it before onAttach's injection block has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var markdownManager: HttpHost

    init {
        tagLazy = lazy<Any?>(SwitchFunction0(19, this))
    }

    override fun getFragmentName(): String {
        return tagLazy.value as String
    }

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarkdownBinding {
        return MarkdownBindingInflater.BINDING_INFLATER
    }

    override fun getLayoutTag(): String {
        return this.fragmentTag
    }

    override fun getOwner(): ScreenHost {
        return this.self
    }

    val markdownType: MarkdownSection
        get() {
            val arguments = getArguments()
            // Missing arguments or a missing "type" key both give MarkdownSection.NONE.
            return (if (arguments != null)
                BundleCompat.getSerializable(arguments, "type", MarkdownSection::class.java) as MarkdownSection?
            else
                null) ?: MarkdownSection.NONE
        }

    fun setLoading(loading: Boolean) {
        val p1: FragmentMarkdownBinding = requireBinding() as FragmentMarkdownBinding
        // Posting to the container queues the change on the view's thread, so the stream callbacks
        // can call this from any thread.
        val task: DispatchTask = DispatchTask(this, loading, 2)
        p1.container.post(task)
    }

    override fun setupContent() {
        val binding = requireBinding() as FragmentMarkdownBinding
        binding.scrollView.applyBottomInsets()
        themeTinter().applyGroupBackground(binding.container)
        themeTinter().applyProgressTint(binding.progressBar)
        val moCamType1: ThemeTinter = themeTinter()
        moCamType1.applyTextViewTint(binding.markdownText)
        // LinkMovementMethod makes links in the rendered spans respond to taps.
        binding.markdownText.setMovementMethod(LinkMovementMethod.getInstance())

        val arguments = getArguments()
        val content = arguments?.getString("content")
        val task4: CompositeDisposable = this.disposables
        // An explicit "content" string takes precedence, and the type-based fetch runs only when
        // it is absent.
        if (content != null) {
            // The callable runs on Schedulers.computation(). The result is set on markdownText on the main
            // thread, and loading is cleared on success or error.
            val disposable = Single.fromCallable<Any>(BackgroundTask(5, this, content))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CallbackAdapter2(19, MarkdownCallback(this, 1)))
                .doFinally { setLoading(false) }
                .subscribe(CallbackAdapter2(20, MarkdownCallback(this, 2)), CallbackAdapter2(21, MarkdownCallback(this, 3)))
            // Registered with the fragment's disposables through add, together with its other
            // subscriptions.
            task4.add(disposable)
        } else {
            // The fetch runs on Schedulers.io(), and OrderCallbacks(14) supplies the fallback on
            // error. Case 0 runs after observeOn(mainThread), so rendering happens on the main
            // thread.
            val disposable = Single.fromCallable<Any>(BackgroundTask(3, this.markdownManager, this.markdownType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(OrderCallbacks(14))
                .map(CallbackAdapter2(22, MarkdownCallback(this, 0)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CallbackAdapter2(23, MarkdownCallback(this, 4)))
                .doFinally { setLoading(false) }
                .subscribe(CallbackAdapter2(24, MarkdownCallback(this, 5)), CallbackAdapter2(25, MarkdownCallback(this, 6)))
            task4.add(disposable)
        }
    }

    /**
     * The documents' host and renderer ([markdownManager]) and the plain presenter, the screen
     * having no presenter of its own.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectOnce { component ->
            markdownManager = component.appComponent.textProcessor.get()
            presenter = object : BasePresenter() {}
        }
    }
}
