package common

/** The app's PrefsHolder (app.util.PrefsHolder), under the name these files use. */
typealias PrefsHolder = app.util.PrefsHolder
