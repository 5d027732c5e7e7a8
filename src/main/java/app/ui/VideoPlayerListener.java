package app.ui;

import androidx.media3.ui.PlayerView;

import app.gallery.GalleryItemBinding;
import app.photo.PhotoViewBinding;
import chat.pechpech.view.VideoActivity;
import chat.pechpech.view.VideoEditorActivity;

import java.util.List;

/**
 * kind 0 serves a VideoActivity and any other kind serves a VideoEditorActivity. host must match,
 * or the cast fails. Only w acts on events, and every other callback returns without doing
 * anything.
 */
public final class VideoPlayerListener implements o0.J {
    public final int kind;
    public final ContactUpdateEvent host;

    public VideoPlayerListener(ContactUpdateEvent host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Like the other callbacks apart from w, this reads kind and returns without acting.
     */
    @Override
    public final void A(int value, o0.K_2 first, o0.K_2 second) {
        int kind = this.kind;
    }

    @Override
    public final void B(boolean value) {
        int kind = this.kind;
    }

    @Override
    public final void D(int first, int second) {
        int kind = this.kind;
    }

    @Override
    public final void F(o0.A_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void G(boolean value) {
        int kind = this.kind;
    }

    @Override
    public final void a(int value) {
        int kind = this.kind;
    }

    @Override
    public final void b(int value) {
        int kind = this.kind;
    }

    @Override
    public final void d(o0.H_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void e(int value) {
        int kind = this.kind;
    }

    @Override
    public final void f(o0.x_2 value, int extra) {
        int kind = this.kind;
    }

    @Override
    public final void g(o0.F_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void h(boolean value) {
        int kind = this.kind;
    }

    @Override
    public final void i() {
        int kind = this.kind;
    }

    @Override
    public final void j(o0.I_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void k(boolean value) {
        int kind = this.kind;
    }

    @Override
    public final void l(o0.W_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void n(List value) {
        int kind = this.kind;
    }

    @Override
    public final void o(int value, boolean flag) {
        int kind = this.kind;
    }

    @Override
    public final void q(o0.Y_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void r(int value, boolean flag) {
        int kind = this.kind;
    }

    @Override
    public final void s(o0.c0_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void t(o0.C_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void u(q0.c_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void v(int value) {
        int kind = this.kind;
    }

    @Override
    public final void w(int playbackState) {
        // kind is checked per event, so one class serves both activities.
        switch (kind) {
            case 0:
                onPlaybackStateChanged0(playbackState);
                break;
            default:
                onPlaybackStateChanged1(playbackState);
        }
    }

    @Override
    public final void x(o0.G_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void y(o0.F_2 value) {
        int kind = this.kind;
    }

    private void onPlaybackStateChanged0(int playbackState) {
        VideoActivity activity = (VideoActivity) host;
        // Any playback state other than 3 is ignored.
        if (playbackState == 3) {
            PhotoViewBinding binding = activity.binding;
            if (binding == null) { E9.k_2.k("binding"); throw null; }
            // The tag is set to true once this block has run, and this check reads it before
            // acting. That makes the tag the only record of whether the step has already happened
            // for this view.
            if (E9.k_2.a(((PlayerView) binding.playerView).getTag(), false)) {
                binding = activity.binding;
                if (binding == null) { E9.k_2.k("binding"); throw null; }
                A1.u_2 controller = ((PlayerView) binding.playerView).H;
                // When there is no controller the call is skipped, but the tag below is still set
                // to true.
                if (controller != null) controller.f();
                binding = activity.binding;
                if (binding == null) { E9.k_2.k("binding"); throw null; }
                ((PlayerView) binding.playerView).setTag(true);
            }
        }
    }

    /**
     * Mirrors the handler above for VideoEditorActivity, whose binding is a different type.
     */
    private void onPlaybackStateChanged1(int playbackState) {
        VideoEditorActivity activity = (VideoEditorActivity) host;
        if (playbackState == 3) {
            GalleryItemBinding binding = activity.binding;
            if (binding == null) { E9.k_2.k("binding"); throw null; }
            if (E9.k_2.a(((PlayerView) binding.playerView).getTag(), false)) {
                binding = activity.binding;
                if (binding == null) { E9.k_2.k("binding"); throw null; }
                A1.u_2 controller = ((PlayerView) binding.playerView).H;
                if (controller != null) controller.f();
                binding = activity.binding;
                if (binding == null) { E9.k_2.k("binding"); throw null; }
                ((PlayerView) binding.playerView).setTag(true);
            }
        }
    }

    private final void skip(o0.c0_2 value) {}

    private final void ignore(List value) {}

    private final void ignore(q0.c_2 value) {}

    private final void skip(List value) {}

    private final void skip(q0.c_2 value) {}

    private final void ignore(o0.I_2 value) {}

    private final void skip(o0.I_2 value) {}

    private final void ignore(boolean value) {}

    private final void skip(boolean value) {}

    private final void pass(boolean value) {}

    private final void drop(boolean value) {}

    private final void ignore(o0.x_2 value, int extra) {}

    private final void skip(o0.x_2 value, int extra) {}

    private final void ignore(o0.A_2 value) {}

    private final void skip(o0.A_2 value) {}

    private final void ignore(o0.C_2 value) {}

    private final void skip(o0.C_2 value) {}

    private final void ignore(int value, boolean flag) {}

    private final void skip(int value, boolean flag) {}

    private final void ignore(o0.G_2 value) {}

    private final void skip(o0.G_2 value) {}

    private final void ignore(int value) {}

    private final void skip(int value) {}

    private final void ignore(o0.F_2 value) {}

    private final void pass(int value) {}

    private final void skip(o0.F_2 value) {}

    private final void pass(o0.F_2 value) {}

    private final void drop(o0.F_2 value) {}

    private final void pass(int value, boolean flag) {}

    private final void drop(int value, boolean flag) {}

    private final void ignore(int value, o0.K_2 first, o0.K_2 second) {}

    private final void skip(int value, o0.K_2 first, o0.K_2 second) {}

    private final void ignore() {}

    private final void skip() {}

    private final void drop(int value) {}

    private final void discard(int value) {}

    private final void omit(int value) {}

    private final void discard(boolean value) {}

    private final void omit(boolean value) {}

    private final void ignore(o0.H_2 value) {}

    private final void bypass(boolean value) {}

    private final void neglect(boolean value) {}

    private final void ignore(int first, int second) {}

    private final void skip(int first, int second) {}

    private final void bypass(int value) {}

    private final void neglect(int value) {}

    private final void ignore(o0.W_2 value) {}

    private final void skip(o0.W_2 value) {}

    private final void ignore(o0.Y_2 value) {}

    private final void skip(o0.Y_2 value) {}

    private final void skip(o0.H_2 value) {}

    private final void ignore(o0.c0_2 value) {}
}
