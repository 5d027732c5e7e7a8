// Stand-in for media3's BasePlayer: the player state every player answers.
package base;

import media.PlayerHolder;

public abstract class ClientCache implements PlayerHolder {
    public abstract boolean isPlaying();
}
