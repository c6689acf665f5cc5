/*
 * Preferences screen: on attach it injects its view model and tip manager. In initViews it
 * refreshes the view model and tints the views. It shows the tip row only when the view model
 * reports tip settings missing, and wires the three rows to PreferencesClickListener types 0 to 2.
 * It also observes the selected tip and the marketing toggle state through PreferencesObserver.
 * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package app.preferences2

import androidx.lifecycle.asLiveData
import app.callbacks.SwitchFunction0
import app.error.handling.ImageRequests
import app.ui.ScreenHost
import app.util2.isVisible
import app.util2.setVisible
import checkin.TipManager
import com.elnono.tenants.tenantname.databinding.FragmentPreferencesBinding
import kotlinx.coroutines.flow.filterNotNull

class PreferencesFragment :
  BaseBindingFragment<
      PreferencesFragment,
      TipSettingsViewModel,
      FragmentPreferencesBinding,
    >(),
  ScreenHost {
  lateinit var tipManager: TipManager

  /** The base screen's fields, the presenter and the tip manager, from the fragment component. */
  override fun onAttach(context: android.content.Context) {
    super.onAttach(context)
    injectOnce {
      presenter = it.provider42.get() as TipSettingsViewModel
      tipManager = it.activityComponent.tipManager.get()
    }
  }

  /**
   * The fragment serves as its own view contract.
   */
  override val viewContract = this

  override val fragmentTag = "fragPreferences"

  /** The title bar's text, read from resources on first access (the fragment tag is no title). */
  private val titleLazy = lazy<Any?>(SwitchFunction0(20, this))

  /**
   * Casts the lazy's Any? value, so a non-String result would throw ClassCastException on access.
   */
  override val title: String
    get() = titleLazy.value as String

  override val screenName: String by lazy { javaClass.simpleName }

  override val bindingInflater
    get() = FragmentPreferencesBinding::inflate

  override fun initViews() {
    presenter.refresh()
    with(binding) {
      ImageRequests.applyBottomInsets(root)
      uiDecorator.applyTextViewTint(tipTitleText)
      uiDecorator.applyTextViewTint(tipValueText)
      uiDecorator.applySwitchTint(marketingSwitch)
      uiDecorator.applyViewBackground(tipDivider)
      uiDecorator.applyViewBackground(marketingDivider)
      tipLayout.setVisible(presenter.isTipSettingsMissing())
      // The divider copies the tip row's visibility, so this line must run after the row's
      // setVisible call.
      tipDivider.setVisible(tipLayout.isVisible())
      uiDecorator.applyTextViewTint(notificationSettingsText)

      tipLayout.setOnClickListener(PreferencesClickListener(this@PreferencesFragment, 0))
      marketingSwitch.setOnClickListener(PreferencesClickListener(this@PreferencesFragment, 1))
      notificationSettingsText.setOnClickListener(PreferencesClickListener(this@PreferencesFragment, 2))

      // filterNotNull keeps observer 0 from casting a null to Tip; the toggle flow is not
      // filtered, and observer 1 casts its values to Boolean.
      presenter.selectedTip.filterNotNull().asLiveData()
        .observe(viewLifecycleOwner, PreferencesObserver(this@PreferencesFragment, 0))
      presenter.latestToggleState.asLiveData()
        .observe(viewLifecycleOwner, PreferencesObserver(this@PreferencesFragment, 1))
    }
  }

  /** The screen's view model, as the dialog click handlers reach it. */
  fun presenter(): TipSettingsViewModel = presenter
}
