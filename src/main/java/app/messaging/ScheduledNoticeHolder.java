package app.messaging;

import chat.pechpech.model.entity.Message;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduledNoticeHolder extends MessageHolder {

    public final long time;

    public final int type;

    public final String title;

    public final String description;

    public final String buttonText;

    public ScheduledNoticeHolder(Message message, long time, int type, String title, String description, String buttonText) {
        super(message);
        // title, description and buttonText each go to Intrinsics.checkNotNullParameter before any field is set. time and
        // type are stored unchecked.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.time = time;
        this.type = type;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
    }
}
