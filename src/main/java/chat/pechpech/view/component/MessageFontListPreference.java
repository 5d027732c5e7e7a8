package chat.pechpech.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * The message font setting. It keeps the list's values and entries, but the settings screen opens
 * the font dialog with its preview instead of the list dialog.
 */
public class MessageFontListPreference extends ListPreference {
    public MessageFontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFontListPreference(Context context) {
        super(context);
    }
}
