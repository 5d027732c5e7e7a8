// Stand-in name for Media3's Player as the player controls ask it for commands (an alias, for the Kotlin callers).
package playercore

import androidx.media3.common.Player

typealias CommandPlayer = Player

/** Whether the player allows [command] now. */
fun CommandPlayer.hasCommand(command: Int): Boolean = isCommandAvailable(command)
