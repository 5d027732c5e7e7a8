package listeners

/** The pull-to-refresh listeners (refresh.RefreshListener), under the name the rows import them by. */
typealias RefreshListener = refresh.RefreshListener
