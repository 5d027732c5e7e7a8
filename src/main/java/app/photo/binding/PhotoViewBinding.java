package app.photo.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;
import chat.pechpech.view.component.like.LikeButton;

import com.google.android.material.textview.MaterialTextView;

/**
 * The like bar of the profile screens (layout like_bar): views, the like button and the rank. The
 * profile screens read the like button as firstView or button too.
 */
public final class PhotoViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialTextView viewsText;
    public final LikeButton likeButton;
    public final MaterialTextView rankText;
    public final LikeButton firstView;
    public final LikeButton button;

    private PhotoViewBinding(LinearLayout root, MaterialTextView viewsText, LikeButton likeButton,
            MaterialTextView rankText) {
        this.root = root;
        this.viewsText = viewsText;
        this.likeButton = likeButton;
        this.rankText = rankText;
        this.firstView = likeButton;
        this.button = likeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PhotoViewBinding bind(View rootView) {
        int id = R.id.views_text;
        MaterialTextView viewsText = ViewBindings.findChildViewById(rootView, id);
        if (viewsText != null) {
            id = R.id.like_button;
            LikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton != null) {
                id = R.id.rank_text;
                MaterialTextView rankText = ViewBindings.findChildViewById(rootView, id);
                if (rankText != null) {
                    return new PhotoViewBinding((LinearLayout) rootView, viewsText, likeButton, rankText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
