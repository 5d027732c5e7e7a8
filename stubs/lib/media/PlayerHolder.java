// Stand-in for media3's ExoPlayer interface: the type a voice message's shared player is held under.
package media;

public interface PlayerHolder {
}
