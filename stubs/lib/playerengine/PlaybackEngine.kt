// Stand-in name for Media3's Player as the player controls read and set its track parameters (an alias, for the Kotlin callers).
package playerengine

import androidx.media3.common.Player
import tracks.QueryConfig

typealias PlaybackEngine = Player

/** The player's current track selection parameters. */
fun PlaybackEngine.currentQueryConfig(): QueryConfig = QueryConfig(trackSelectionParameters)

/** Sets the player's track selection parameters. */
fun PlaybackEngine.applyQueryConfig(config: QueryConfig) {
    trackSelectionParameters = config.parameters
}
