package shared;

import android.view.View;

/**
 * The theme sheet's binding (kind 15 of bindings.CodeEntryBinding), with its views under the
 * names the sheet reads: the check box, the close button and the theme list.
 */
public final class CodeEntryBinding extends bindings.CodeEntryBinding {
    public final View checkBox;
    public final View closeButton;
    public final View recyclerView;

    public CodeEntryBinding(View rootView, View checkBox, View closeButton, View handle, View divider, View recyclerView, int kind) {
        super(rootView, checkBox, closeButton, handle, divider, recyclerView, kind);
        this.checkBox = checkBox;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }
}
