package dranolio

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.FragmentDranoLioBinding
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import extensions.onImeDone
import app.util2.onTextChanged
import holder.ParentHolder
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter
import app.ui.ScreenHost
import app.ui.insets.applyInsets

class DranoLioFragment : BaseFragment<FragmentDranoLioBinding>(), ScreenHost {
  override val screenTag: String = "fragDranoLio"

  val self: DranoLioFragment = this

  @get:JvmName("titleText")
  private val title: String by lazy { string(R.string.join_tab) }

  /**
   * While this is null, proceed stays disabled and clicks do nothing.
   */
  var presenter: ParentHolder? = null

  /**
   * The open-or-join screen's hand-over: its value is that parent fragment, which becomes
   * [presenter], so the join goes through the parent's presenter.
   */
  var listener: app.core.MultiAdapter? = null
    set(value) {
      field = value
      presenter = (value?.value as? androidx.fragment.app.Fragment)?.let { ParentHolder(it) }
    }

  /** The tag the screen is added and put on the back stack under. */
  val fragmentTag: String get() = screenTag

  override fun bindViews() {
    binding.run {
      root.applyInsets(0, 31)
      styler().applyGroupBackground(scrollView)
      styler().applyTextInputTint(tilDranoLio)
      styler().applyEditTextTint(etDranoLio)
      styler().applyFabTint(actJoinProceed)
      styler().applyTextViewTint(cellDetTid)
      styler().applyTextViewTint(edsCqDress)

      // Reads the text at click time, treating null text as "".
      actJoinProceed.setOnClickListener {
        presenter?.let {
          ((it.fragment as OpenOrDranoLioFragment).presenter as OpenOrDranoLioPresenter)
            .dranoLio(etDranoLio.text?.toString().orEmpty())
        }
      }

      // A tab code is accepted only when it has exactly four characters.
      actJoinProceed.isEnabled = presenter != null &&
          etDranoLio.text?.toString().orEmpty().length == 4
      // IME done runs SwitchAction case 0, which joins with the current text whenever a presenter
      // is set, whatever its length.
      etDranoLio.onImeDone(SwitchAction(0, this@DranoLioFragment, this))
      etDranoLio.onTextChanged {
        // Enablement is recomputed only on text changes, so a presenter set later takes effect
        // only on the next edit.
        actJoinProceed.isEnabled = presenter != null && it?.length == 4
      }
    }
  }

  override fun getScreenType(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDranoLioBinding = DranoLioBindingInflater

  override fun getTitle(): String = title

  override fun getListener(): ScreenHost = self
}
