package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for AXEmojiView's AXEmojiBase (com.aghajari:AXEmojiView, not served by the registries):
 * a page of the emoji panel, typing into editText, shown by popupInterface.
 */
public class AXEmojiBase extends FrameLayout {
    protected EditText editText;
    protected AXPopupInterface popupInterface;

    public AXEmojiBase(Context context) {
        super(context);
    }

    public AXEmojiBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setPopupInterface(AXPopupInterface popupInterface) {
        this.popupInterface = popupInterface;
    }

    public AXPopupInterface getPopupInterface() {
        return popupInterface;
    }

    /** The page came into view. */
    protected void onShow() {
    }

    /** The panel holding the page was closed. */
    public void dismiss() {
    }

    /** The panel was opened again: the page shows its data anew. */
    protected void refresh() {
    }

    public void setPageIndex(int index) {
    }

    public int getPageIndex() {
        return 0;
    }
}
