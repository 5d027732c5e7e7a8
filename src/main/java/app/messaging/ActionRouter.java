package app.messaging;

import chat.pechpech.App;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import io.socket.emitter.Emitter;

/**
 * Routes a callback by the action fixed at construction. Each value picks one job or handler for
 * the received arguments.
 */
public final class ActionRouter implements Emitter.Listener {
    public final int action;

    public ActionRouter(int action) {
        this.action = action;
    }

    @Override
    public final void call(Object[] message) {
        // Values 0 to 17 have their own branch. Any other value, negatives included, falls to
        // ReportMessageParser in default.
        switch (this.action) {
            case 0:
                // Every branch that uses message passes it to k_2.c first. Cases 1 and 10 skip
                // this because they never read message.
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new SaveContactUser(message, null), 2);
                break;
            case 1:
                // StartSocket here and DisconnectSocket in case 10 both get 2 as their first
                // argument and no message.
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new StartSocket(2, null), 2);
                break;
            case 2:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new HandleErrorFrame(message, null), 2);
                break;
            case 3:
                MessageDispatcher messageDispatcher = MessageDispatcher.instance;
                Intrinsics.checkNotNull(message);
                // Cases 3 and 4 call handleIncomingMessage directly instead of through y_2.r, and
                // differ only in the boolean.
                MessageDispatcher.handleIncomingMessage(message, false);
                break;
            case 4:
                MessageDispatcher messageDispatcher2 = MessageDispatcher.instance;
                Intrinsics.checkNotNull(message);
                MessageDispatcher.handleIncomingMessage(message, true);
                break;
            case 5:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new MessageDeliveryUpdater(message, null), 2);
                break;
            case 6:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new DownloadJob(message, null), 2);
                break;
            case 7:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new ConfirmJob(message, null), 2);
                break;
            case 8:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new CleanupJob(message, null), 2);
                break;
            case 9:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new ReportJob(message, null), 2);
                break;
            case 10:
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new DisconnectSocket(2, null), 2);
                break;
            case 11:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new HandleMessageFrame(message, null), 2);
                break;
            case 12:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new BackupJob(message, null), 2);
                break;
            case 13:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new IncomingMessageHandler(message, null), 2);
                break;
            case 14:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new PruneMessagesJob(message, null), 2);
                break;
            case 15:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new FetchProfileJob(message, null), 2);
                break;
            case 16:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new SendReceiptJob(message, null), 2);
                break;
            case 17:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new ReportMessageHandler(message, null), 2);
                break;
            default:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch$default(App.appScope, MessageDispatcher.ioContext, null, new ReportMessageParser(message, null), 2);
                break;
        }
    }
}
