package app.ui;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.ChatActivity;
import app.databinding.ChatBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Kind 0 puts the resource's message into the chat's message text. Every other kind shows it
 * through showMessage.
 */
public final class ResourceMessageAction implements Function0 {
    public final int kind;
    public final ChatActivity activity;
    public final Resource resource;

    public ResourceMessageAction(ChatActivity chatActivity, Resource resource, int i) {
        this.kind = i;
        this.activity = chatActivity;
        this.resource = resource;
    }

    @Override // kt.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Resource resource = this.resource;
        ChatActivity chatActivity = this.activity;
        switch (i) {
            case 0:
                ChatBinding chatBinding = chatActivity.binding;
                if (chatBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // msgRes goes to the setText(int) overload, so it must be a string resource id.
                chatBinding.messageText.setText(resource.getMsgRes());
                return unit;
            default:
                int flags = ChatActivity.DEFAULT_FLAGS;
                int msgRes = resource.getMsgRes();
                String msg = resource.getMsg();
                Object[] args = resource.getArgs();
                // args must not be null, or args.length throws. A copy is passed, so the callee
                // cannot change the resource's array.
                BaseActivity.showMessage(chatActivity, msgRes, msg, Arrays.copyOf(args, args.length));
                return unit;
        }
    }
}
