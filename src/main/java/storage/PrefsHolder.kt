package storage

/** The app's PrefsHolder (app.util.PrefsHolder), under the name these files use. */
typealias PrefsHolder = app.util.PrefsHolder
