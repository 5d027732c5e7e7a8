package fragments

/** The theme selection sheet, closed by its close button. */
typealias SheetFragment = app.callbacks.ThemeSelectionFragment
