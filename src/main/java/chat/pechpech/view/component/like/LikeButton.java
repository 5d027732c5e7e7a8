package chat.pechpech.view.component.like;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import app.like.LikeListener;

/**
 * The like control of a profile: a heart that likes or takes the like back, the like count, and an
 * icon that opens the list of likers. A click on the heart or the count flips the liked state at
 * once and tells the listener; the caller reverts it with setLiked when the server refuses.
 */
public final class LikeButton extends LinearLayout implements View.OnClickListener {
    /** The heart. */
    public final AppCompatImageView heart;
    /** The like count; countView is the same view. */
    public final MaterialTextView countText;
    public final MaterialTextView countView;
    /** The likers icon; icon is the same view. */
    public final AppCompatImageView likeIcon;
    public final AppCompatImageView icon;
    private LikeListener listener;
    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        int gap = (int) (4 * density);

        heart = new AppCompatImageView(context);
        heart.setImageResource(android.R.drawable.btn_star_big_off);
        heart.setContentDescription("like");
        heart.setOnClickListener(this);
        addView(heart, new LayoutParams(size, size));

        countText = new MaterialTextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countText.setText("0");
        countText.setPadding(gap, 0, gap, 0);
        countText.setOnClickListener(this);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        countView = countText;

        likeIcon = new AppCompatImageView(context);
        likeIcon.setImageResource(chat.pechpech.R.drawable.ic_users);
        likeIcon.setContentDescription("likers");
        addView(likeIcon, new LayoutParams(size, size));
        icon = likeIcon;
    }

    public void setOnLikeListener(LikeListener listener) {
        this.listener = listener;
    }

    public boolean isLiked() {
        return liked;
    }

    /** Shows the heart full or empty; it does not tell the listener. */
    public void setLiked(boolean liked) {
        this.liked = liked;
        heart.setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        heart.setImageTintList(liked ? ColorStateList.valueOf(0xFFE91E63) : null);
    }

    @Override
    public void onClick(View view) {
        if (!isEnabled()) return;
        setLiked(!liked);
        heart.animate().cancel();
        heart.setScaleX(0.6f);
        heart.setScaleY(0.6f);
        heart.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (listener != null) listener.onLikeClick(this);
    }
}
