package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;

/**
 * A message list entry that asks the chat to tell the user something: as a toast when asToast,
 * otherwise in a dialog (with the alert style when alert). Texts given as strings win over their
 * resources; message, when null, is messageRes formatted with messageArgs; an empty negativeText
 * leaves the second button out. updateList shows list first (action 64 reloads it instead), and
 * a non-empty inputText replaces the text of the input. checked asks for the delete confirmation
 * of the chat when the positive button is pressed.
 */
public final class MessageListDialogItem extends viewmodel.ContactEvent {
    public final int action;
    public final boolean alert;
    public final boolean asToast;
    public final boolean updateList;
    public final String title;
    public final int titleRes;
    public final String message;
    public final int messageRes;
    public final Object[] messageArgs;
    public final String positiveText;
    public final int positiveRes;
    public final String negativeText;
    public final int negativeRes;
    public final String inputText;

    public MessageListDialogItem(MessageList list, int action, boolean alert, boolean asToast, boolean updateList,
            boolean checked, String title, int titleRes, String message, int messageRes, Object[] messageArgs,
            String positiveText, int positiveRes, String negativeText, int negativeRes, String inputText) {
        super(list, checked);
        this.action = action;
        this.alert = alert;
        this.asToast = asToast;
        this.updateList = updateList;
        this.title = title;
        this.titleRes = titleRes;
        this.message = message;
        this.messageRes = messageRes;
        this.messageArgs = messageArgs != null ? messageArgs : new Object[0];
        this.positiveText = positiveText;
        this.positiveRes = positiveRes;
        this.negativeText = negativeText;
        this.negativeRes = negativeRes;
        this.inputText = inputText != null ? inputText : "";
    }
}
