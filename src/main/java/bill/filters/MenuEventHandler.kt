/*
 * Forwards one value into the dialog by id: 0 submits a field list to the adapter, 1 and 2 push
 * trimmed key text, and any other id replaces the localization list.
 */
package bill.filters

class MenuEventHandler(
  private val viewModel: DebugLocalizationDialogFragment,
  private val id: Int
) : (Any) -> Unit {

  override fun invoke(p1: Any) {
    return when (id) {
      0 -> (viewModel.adapter.value as LocalizationAdapter).submit(p1 as List<DebugLocalizationField>)
      1 -> viewModel.runtimeKey.onNext((p1 as String).trim().toString())
      2 -> viewModel.androidXmlKey.onNext((p1 as String).trim().toString())
      else -> {
        viewModel.localizations.onNext(p1 as List<DebugLocalizationField>)
      }
    }
  }
}
