package ui

/** MainActivity's observer, also the click handler of the credit counter (onViewClicked). */
typealias ViewClickHandler = app.ui.MainActivityObserver
