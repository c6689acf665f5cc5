package bill.filters

/**
 * One downloaded text in the debug localization dialog: [key] and [resourceName] name the string
 * resource [defaultXmlRes], and [value] holds the text as edited in the dialog.
 */
data class DebugLocalizationField(
    val key: String,
    val resourceName: String,
    val defaultXmlRes: Int,
    var value: String,
)
