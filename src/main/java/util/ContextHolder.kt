package util

/** The app's ContextHolder (app.util.ContextHolder), under the name these files use. */
typealias ContextHolder = app.util.ContextHolder
