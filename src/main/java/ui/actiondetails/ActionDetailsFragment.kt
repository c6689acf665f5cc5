/*
 * Shows the details of one Action passed in the fragment arguments. onAttach injects the
 * presenter, onCreate pushes the argument Action into presenter.actionSubject, and setUpViews
 * styles the views and subscribes to streams derived from that subject. Each stream is handled by
 * an ActionDetailsObserver whose kind number selects the view update. Because actionSubject is a
 * BehaviorSubject, subscriptions made after the push still receive the Action. Every subscription
 * is added to disposables so it can be released together with the fragment.
 */
package ui.actiondetails

import android.content.res.ColorStateList
import android.os.Bundle
import app.ui.ScreenHost
import app.ui.BaseFragment
import colors.withAlpha
import com.elnono.tenants.tenantname.databinding.FragmentHistoryItemDetailsBinding
import com.dorvono.peppersdk.model.events.Action
import common.ValueHolder
import insets.applyBottomInsets
import app.util2.subscribeObservable
import extensions.subscribeObservableWithError
import app.util.bundle.getSerializableCompat
import binding.BindingInflater
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.providers.ColorScheme
import app.theme.ThemeTinter
import com.google.android.material.button.MaterialButton

class ActionDetailsFragment :
    BaseFragment<ActionDetailsFragment, ActionDetailsViewModel, FragmentHistoryItemDetailsBinding>(),
    ScreenHost {
    /**
     * Non-empty until the observer's default branch replaces it with the action's uppercased
     * title.
     */
    override var subtitle: String? = " "
    override val fragmentTag: String = "fragActionDetails"
    override val screenHost: ScreenHost = this

    /**
     * Returns the same singleton inflater on every read.
     */
    override val bindingInflater: BindingInflater<FragmentHistoryItemDetailsBinding> get() = ActionDetailsBindingInflater

    override fun setUpViews() {
        with(binding) {
            // Inset root
            root.applyBottomInsets()

            // Summary container
            locationSummary.bannerSubtitle.setTextColor(uiDecorator.theme.textColor)
            locationSummary.bannerTitle.setTextColor(uiDecorator.theme.textColor)
            // The banner background is tinted with the theme accent colour at the alpha passed to
            // withAlpha.
            locationSummary.bannerContainer.backgroundTintList =
                ColorStateList.valueOf(withAlpha(uiDecorator.theme.accentColor, 178))

            // The styles come from the private ThemeTinter extensions at the end of this file.
            uiDecorator.apply {
                applyHeaderStyle(emailContainer)
                applyButtonStyle(emailButton)
                applyCardStyle(actionTitle)
                applyCardStyle(subtitle)
                applyCardStyle(actionDescription)
                applyCardStyle(discountText)
                applyCardStyle(taxText)
                applyCardStyle(subTotalText)
                applyCardStyle(amountText)
                applyCardStyle(totalText)
            }

            // Show the email button when the action allows it
            disposables.add(
                presenter.emailEnabledStream.subscribeObservable(onNext = ActionDetailsObserver(this@ActionDetailsFragment, 0))
            )

            // Get the detail title
            disposables.add(
                presenter.titleStream.subscribeObservable(onNext = ActionDetailsObserver(this@ActionDetailsFragment, 5))
            )

            // Inject the Action data
            disposables.add(
                presenter.actionSubject.subscribeObservable(onNext = ActionDetailsObserver(this@ActionDetailsFragment, 6))
            )

            // Breakdown text; a failed load is reported and then shown as empty
            val breakdownStream = presenter.amountStream
                .map { amount -> ValueHolder<String?>(amount) }
                .doOnError(ActionDetailsObserver(this@ActionDetailsFragment, 1))
                .onErrorReturn { ValueHolder(null) }
            // ValueHolder wraps the breakdown because RxJava 2 does not allow null items, so a
            // failed load becomes a held null, which clears the banner subtitle. combineLatest
            // emits only after both sources have emitted, then re-emits the last breakdown on
            // every new Action; the Action itself is dropped.
            disposables.add(
                Observable.combineLatest(
                    breakdownStream,
                    presenter.actionSubject,
                    BiFunction { breakdown: ValueHolder<String?>, _: Action -> breakdown }
                ).subscribeObservableWithError(
                    ActionDetailsObserver(this@ActionDetailsFragment, 2),
                    onError = ActionDetailsObserver(this@ActionDetailsFragment, 3)
                )
            )

            // Work out if we want to display a breakup of the action (e.g. an order with tax)
            disposables.add(
                Observable.combineLatest(
                    presenter.actionSubject,
                    presenter.detailsVisibleStream,
                    BiFunction { action: Action, detailsVisible: Boolean -> Pair(action, detailsVisible) }
                ).subscribeObservable(onNext = ActionDetailsObserver(this@ActionDetailsFragment, 4))
            )

            // The button only shows an information dialog; no email setting is changed here.
            emailButton.setOnClickListener {
                showDialogWithDefaults(
                    "This feature is coming soon",
                    "Get in touch with us if you would like to change this email being on by default",
                    "OK"
                )
            }
        }
    }

    /** The screen's presenter, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Runs after super.onAttach and must set presenter before onCreate reads it; the cast
        // fails with ClassCastException if the provider returns another type.
        injectOnce { presenter = it.provider26.get() as ActionDetailsViewModel }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments, and !! throws when the
        // "action" entry is missing. A recreated fragment pushes the same Action again, and
        // amountStream's distinctUntilChanged then skips a reload when currency and amount are
        // unchanged.
        presenter.actionSubject.onNext(requireArguments().getSerializableCompat("action", Action::class.java)!!)
    }
}

/** The summary banner (image, title, subtitle) is laid out in the screen's own layout. */
internal val FragmentHistoryItemDetailsBinding.locationSummary: FragmentHistoryItemDetailsBinding
    get() = this

/** The app theme's colours. */
internal val ThemeTinter.theme: ColorScheme get() = palette

/** The e-mail receipt header takes the group background of the theme. */
private fun ThemeTinter.applyHeaderStyle(group: ViewGroup) = applyGroupBackground(group)

/**
 * Delegates to the tinter's button tint.
 */
private fun ThemeTinter.applyButtonStyle(button: MaterialButton) = applyButtonTint(button)

/** The detail lines are card text: the theme's text colour. */
private fun ThemeTinter.applyCardStyle(view: TextView) = applyTextViewTint(view)

/** Shows an information dialog with [title], [message] and one button labelled [buttonText]. */
private fun BaseFragment<*, *, *>.showDialogWithDefaults(title: String, message: String, buttonText: String) =
    showDialogSafely(CustomDialogFragment.newInstance(DialogType.DIALOG_ERROR, title = title, message = message, buttonText = buttonText))
