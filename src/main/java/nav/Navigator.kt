package nav

/** The bill screen's presenter under the name the split-mode choice navigates through. */
typealias Navigator = app.base.BasePresenter
