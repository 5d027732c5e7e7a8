package common

/** The app's StoreHolder (app.util.StoreHolder), under the name these files use. */
typealias StoreHolder = app.util.StoreHolder
