package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.EditProfileActivity;

/**
 * Kind 0 rejects every edit by replacing it with an empty string. Every other kind limits the
 * field to a whole number from 1 to 100.
 */
public final class NumberRangeFilter implements InputFilter {
    public final int kind;

    public NumberRangeFilter(int i) {
        this.kind = i;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int i = this.kind;
        switch (i) {
            case 0:
                int chatFlags = ChatActivity.DEFAULT_FLAGS;
                return "";
            default:
                // Accept the input only if the resulting number is between 1 and 100
                StringBuilder sb = new StringBuilder();
                int profileMode = EditProfileActivity.defaultMode;
                sb.append((Object) dest.subSequence(0, dstart));
                // The candidate number is dest with the replaced range swapped for source. For
                // example, "10" plus "0" gives 100 and is kept, but "10" plus "1" gives 101 and is
                // rejected.
                sb.append(source, start, end);
                sb.append((Object) dest.subSequence(dend, dest.length()));
                try {
                    int parseInt = Integer.parseInt(sb.toString());
                    boolean inRange = false;
                    if (1 <= parseInt && parseInt < 101) {
                        inRange = true;
                    }
                    if (inRange) {
                        // Returning null keeps the input as typed. Empty or non-numeric text fails
                        // to parse and is rejected.
                        return null;
                    }
                } catch (NumberFormatException e) {
                }
                return "";
        }
    }
}
