package app.ui.mapping

/** Base of the mappers of chart views, recorded by their background like any view. */
abstract class BarChartBase : ViewGroupMapper()
