/*
 * Binds text message rows in three kinds, held in the kind field. The two-argument constructor
 * makes kind 1, which always shows one fixed string resource. The four-argument constructor takes
 * the kind: kind 0 shows the adapter's lazy replacement text, and any other kind renders the
 * message's own text with its color, font and computed sizes. The payload field holds the fixed
 * string for kind 1 and the adapter for the other kinds, and each method casts it to match. Kind 2
 * also looks for a separate content view and recomputes the third size value when bound with
 * payloads.
 */
package app.chat.bubble;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import chat.pechpech.model.entity.Message;

import com.aghajari.emojiview.view.AXEmojiTextView;

import java.util.List;
import kotlin.Lazy;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public class TextMessageViewHolder extends BaseMessageViewHolder {
    public final int kind;
    public final AXEmojiTextView textView;
    public final View contentView;
    /**
     * Typed as Object because it holds a String in kind 1 and the MessageAdapter in the other
     * kinds.
     */
    public final Object payload;

    public TextMessageViewHolder(MessageAdapter messageAdapter, View view) {
        super(messageAdapter, view, false);
        this.kind = 1;
        View foundTextView = view.findViewById(2131362768);
        Intrinsics.checkNotNullExpressionValue(foundTextView, "findViewById(...)");
        this.textView = (AXEmojiTextView) foundTextView;
        this.contentView = this.textView;
        String string = messageAdapter.activity.getString(2131952119);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.payload = string;
        ((TextView) this.contentView).setTextColor(((Number) ((Lazy) messageAdapter.textColor).getValue()).intValue());
    }

    public TextMessageViewHolder(MessageAdapter messageAdapter, View view, boolean z, int kind) {
        super(messageAdapter, view, z);
        this.payload = messageAdapter;
        this.kind = kind;
        // Kind 2 leaves the text color to bind, which picks it per message; every other kind sets
        // it here from the adapter's lazy text color.
        switch (kind) {
            case 2:
                View foundTextView = view.findViewById(2131362768);
                Intrinsics.checkNotNullExpressionValue(foundTextView, "findViewById(...)");
                AXEmojiTextView emojiTextView = (AXEmojiTextView) foundTextView;
                this.textView = emojiTextView;
                View foundContentView = view.findViewById(2131362010);
                // The content view falls back to the text view when the layout has no child with
                // that id.
                this.contentView = foundContentView == null ? emojiTextView : foundContentView;
                return;
            default:
                View foundTextView2 = view.findViewById(2131362768);
                Intrinsics.checkNotNullExpressionValue(foundTextView2, "findViewById(...)");
                AXEmojiTextView emojiTextView2 = (AXEmojiTextView) foundTextView2;
                this.textView = emojiTextView2;
                this.contentView = emojiTextView2;
                emojiTextView2.setTextColor(((Number) ((Lazy) messageAdapter.textColor).getValue()).intValue());
                return;
        }
    }

    @Override
    public void bindWithPayloads(Message message, List list, boolean z) {
        switch (this.kind) {
            case 2:
                Intrinsics.checkNotNullParameter(list, "payloads");
                // Kind 2 ignores the passed flag and recomputes it from computeTextSize for this
                // message, so a partial update uses the same value as a full bind.
                super.bindWithPayloads(message, list, (Boolean) MessageAdapter.computeTextSize((MessageAdapter) this.payload, message).getThird());
                return;
            default:
                super.bindWithPayloads(message, list, z);
                return;
        }
    }

    @Override
    public void bind(Message message, boolean animate) {
        switch (this.kind) {
            case 0:
                // The base bind runs with true before the replacement text is set.
                super.bind(message, true);
                String str = (String) ((Lazy) ((MessageAdapter) this.payload).replacementText).getValue();
                this.textView.setText(str);
                return;
            case 1:
                super.bind(message, true);
                String payloadText = (String) this.payload;
                this.textView.setText(payloadText);
                return;
            default:
                MessageAdapter adapter = (MessageAdapter) this.payload;
                int textColor = message.getTextColor();
                // -100 means no custom color: use the adapter's color for the message direction.
                if (textColor == -100) {
                    // Transfer 1 takes the outgoing color; any other transfer value takes the
                    // incoming one.
                    this.textView.setTextColor(message.getTransfer() == 1 ? MessageAdapter.getOutgoingTextColor(adapter) : MessageAdapter.getIncomingTextColor(adapter));
                } else {
                    this.textView.setTextColor(textColor);
                }
                Pair pair = adapter.getTypefaceAndScale(message.getFont());
                this.textView.setTypeface((Typeface) pair.first);
                // computeTextSize returns a triple. The first value times the font's scale from
                // getTypefaceAndScale gives the text size, for example 16 × 1.25 = 20. The second
                // value times the adapter's emoji base size gives the emoji size, truncated to an
                // int. The third value is passed on to the base bind.
                Triple textSize = MessageAdapter.computeTextSize(adapter, message);
                float floatValue = ((Number) textSize.getFirst()).floatValue();
                Object second = pair.second;
                Intrinsics.checkNotNullExpressionValue(second, "second");
                float floatValue2 = ((Number) second).floatValue();
                AXEmojiTextView textView = this.textView;
                textView.setTextSize(floatValue * floatValue2);
                textView.setEmojiSize((int) (((Number) textSize.getSecond()).floatValue() * ((Number) ((Lazy) adapter.emojiBaseSize).getValue()).intValue()));
                textView.setText(message.getText());
                // Here the base bind runs last, after the color, font, sizes and text are set.
                super.bind(message, ((Boolean) textSize.getThird()).booleanValue());
                return;
        }
    }

    @Override
    public final View getContentView() {
        // Kinds 0 and 1 always return the text view; other kinds return contentView, which in kind
        // 2 may be a separate view.
        switch (this.kind) {
            case 0:
                return this.textView;
            case 1:
                return this.textView;
            default:
                return this.contentView;
        }
    }
}
