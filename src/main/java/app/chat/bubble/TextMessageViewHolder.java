package app.chat.bubble;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import chat.pechpech.model.entity.Message;

import com.aghajari.emojiview.view.AXEmojiTextView;

import java.util.List;

/**
 * kind 1 comes from the two-argument constructor and shows a fixed string; kind 0 shows the
 * adapter's replacementText. Other kinds render the message with its own color, font and size.
 * payload is a String for kind 1 and the adapter otherwise, and the casts depend on that.
 */
public class TextMessageViewHolder extends BaseMessageViewHolder {
    public final int kind;
    public final AXEmojiTextView textView;
    public final View contentView;
    public final Object payload;

    public TextMessageViewHolder(MessageAdapter messageAdapter, View view) {
        super(messageAdapter, view, false);
        this.kind = 1;
        View foundTextView = view.findViewById(2131362768);
        E9.k_2.e(foundTextView, "findViewById(...)");
        this.textView = (AXEmojiTextView) foundTextView;
        this.contentView = this.textView;
        String string = messageAdapter.activity.getString(2131952119);
        E9.k_2.e(string, "getString(...)");
        this.payload = string;
        ((TextView) this.contentView).setTextColor(((Number) ((q9.d) messageAdapter.textColor).getValue()).intValue());
    }

    /**
     * Every kind except 2 sets the adapter text color here; kind 2 sets the color per message in
     * bind.
     */
    public TextMessageViewHolder(MessageAdapter messageAdapter, View view, boolean z, int kind) {
        super(messageAdapter, view, z);
        this.payload = messageAdapter;
        this.kind = kind;
        switch (kind) {
            case 2:
                View foundTextView = view.findViewById(2131362768);
                E9.k_2.e(foundTextView, "findViewById(...)");
                AXEmojiTextView emojiTextView = (AXEmojiTextView) foundTextView;
                this.textView = emojiTextView;
                View foundContentView = view.findViewById(2131362010);
                // Falls back to the text view when the layout has no view with that id.
                this.contentView = foundContentView == null ? emojiTextView : foundContentView;
                return;
            default:
                View foundTextView2 = view.findViewById(2131362768);
                E9.k_2.e(foundTextView2, "findViewById(...)");
                AXEmojiTextView emojiTextView2 = (AXEmojiTextView) foundTextView2;
                this.textView = emojiTextView2;
                this.contentView = emojiTextView2;
                emojiTextView2.setTextColor(((Number) ((q9.d) messageAdapter.textColor).getValue()).intValue());
                return;
        }
    }

    @Override
    public void bindWithPayloads(Message message, List list, boolean z) {
        switch (this.kind) {
            case 2:
                E9.k_2.f(list, "payloads");
                // Kind 2 ignores z and uses the flag computeTextSize gives for this message,
                // matching bind.
                super.bindWithPayloads(message, list, (Boolean) MessageAdapter.computeTextSize((MessageAdapter) this.payload, message).c);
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
                // Kinds 0 and 1 bind first and then overwrite the text, so the fixed text is what
                // stays shown.
                super.bind(message, true);
                String str = (String) ((q9.d) ((MessageAdapter) this.payload).replacementText).getValue();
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
                    this.textView.setTextColor(message.getTransfer() == 1 ? MessageAdapter.getBubblePaddingEnd(adapter) : MessageAdapter.getBubblePaddingStart(adapter));
                } else {
                    this.textView.setTextColor(textColor);
                }
                Pair pair = adapter.getTypefaceAndScale(message.getFont());
                this.textView.setTypeface((Typeface) pair.first);
                q9.k_2 textSize = MessageAdapter.computeTextSize(adapter, message);
                float floatValue = ((Number) textSize.a).floatValue();
                Object second = pair.second;
                E9.k_2.e(second, "second");
                float floatValue2 = ((Number) second).floatValue();
                AXEmojiTextView textView = this.textView;
                // The final size is the computed size times the font's scale; for example, 16 ×
                // 1.25 = 20.
                textView.setTextSize(floatValue * floatValue2);
                // This is truncated to int; for example, 1.5 × 20 = 30.
                textView.D = (int) (((Number) textSize.b).floatValue() * ((Number) ((q9.d) adapter.emojiBaseSize).getValue()).intValue());
                textView.setText(message.getText());
                // The base bind runs last, after text and style are set, with the flag
                // computeTextSize derived.
                super.bind(message, ((Boolean) textSize.c).booleanValue());
                return;
        }
    }

    @Override
    public final View getContentView() {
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
