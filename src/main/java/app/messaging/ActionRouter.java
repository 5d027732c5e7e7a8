/*
 * Turns socket event callbacks into background work chosen by an integer fixed when the listener
 * is built. call switches on action. Most branches start a coroutine in App.appScope on
 * MessageDispatcher.ioContext and hand the event's argument array unchanged to a job object.
 * Actions 3 and 4 instead handle the array at once through
 * MessageDispatcher.handleIncomingMessage. Launched jobs are not awaited, so call returns once the
 * job is scheduled, and any action outside 0 to 17 runs the default branch.
 */
package app.messaging;

import chat.pechpech.App;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import io.socket.emitter.Emitter;

/**
 * The only state is the final action, so repeated calls on one instance always take the same
 * branch.
 */
public final class ActionRouter implements Emitter.Listener {
    /**
     * Branch selector for call: 0 to 17 each have a case, and every other value, such as 18 or -1,
     * runs ReportMessageParser.
     */
    public final int action;

    public ActionRouter(int action) {
        this.action = action;
    }

    /**
     * message is the argument array the emitter passes with the event. No branch reads its
     * elements here, so its length and contents are checked, if at all, by the job or handler that
     * receives it.
     */
    @Override
    public final void call(Object[] message) {
        switch (this.action) {
            case 0:
                // Every branch that uses message passes it to Intrinsics.checkNotNull first. Cases 1 and 10 skip
                // this because they never read message.
                Intrinsics.checkNotNull(message);
                // launch returns a Job that is discarded, so nothing here can wait on, cancel or
                // observe the failure of the work; CoroutineStart.DEFAULT schedules it right away
                // on the IO context.
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new SaveContactUser(message, null));
                break;
            case 1:
                // The constant 2 is passed where other cases pass message.
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new StartSocket(2, null));
                break;
            case 2:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new HandleErrorFrame(message, null));
                break;
            case 3:
                MessageDispatcher messageDispatcher = MessageDispatcher.instance;
                Intrinsics.checkNotNull(message);
                // Cases 3 and 4 call handleIncomingMessage directly instead of through BuildersKt.launch, and
                // differ only in the boolean.
                MessageDispatcher.handleIncomingMessage(message, false);
                break;
            // Because no coroutine is started, this runs on whatever thread the emitter calls
            // from, and an exception from handleIncomingMessage propagates out of call to the
            // emitter.
            case 4:
                MessageDispatcher messageDispatcher2 = MessageDispatcher.instance;
                Intrinsics.checkNotNull(message);
                MessageDispatcher.handleIncomingMessage(message, true);
                break;
            case 5:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new MessageDeliveryUpdater(message, null));
                break;
            case 6:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new DownloadJob(message, null));
                break;
            case 7:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new ConfirmJob(message, null));
                break;
            case 8:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new CleanupJob(message, null));
                break;
            case 9:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new ReportJob(message, null));
                break;
            case 10:
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new DisconnectSocket(2, null));
                break;
            case 11:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new HandleMessageFrame(message, null));
                break;
            case 12:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new BackupJob(message, null));
                break;
            case 13:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new IncomingMessageHandler(message, null));
                break;
            case 14:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new PruneMessagesJob(message, null));
                break;
            case 15:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new FetchProfileJob(message, null));
                break;
            case 16:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new SendReceiptJob(message, null));
                break;
            case 17:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new ReportMessageHandler(message, null));
                break;
            // Any action other than 0 to 17 lands here, negative values included, so an unknown
            // action still launches a job instead of being dropped.
            default:
                Intrinsics.checkNotNull(message);
                BuildersKt.launch(App.appScope, MessageDispatcher.ioContext, CoroutineStart.DEFAULT, new ReportMessageParser(message, null));
                break;
        }
    }
}
