package app.util

/**
 * How often the main screen looks at the socket for its title: it waits [checkDelay], reports
 * whether the socket is connected, then waits [pauseDelay] before the next look.
 */
object PollTimings {
    @JvmStatic
    var checkDelay: Long = 1000L

    @JvmStatic
    var pauseDelay: Long = 1000L
}
