package layouts

/** The group row of the main list, as the shared row holder names it. */
typealias PopupMenuHelper = app.rows.PopupMenuHelper
