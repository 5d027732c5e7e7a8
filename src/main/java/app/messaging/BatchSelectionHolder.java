/*
 * Holds a batch selection for a group: the base Message carries only groupUid, and the JSON list,
 * two flags and a focus message uid are kept as fields.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

import kotlin.jvm.internal.Intrinsics;

public final class BatchSelectionHolder extends MessageHolder {

    /**
     * Stored as a JSON string; nothing here parses or validates it.
     */
    public final String jsonList;

    public final boolean primaryFlag;

    public final boolean secondaryFlag;

    public final String focusMsgUid;

    public BatchSelectionHolder(String groupUid, String jsonList, boolean primaryFlag, boolean secondaryFlag, String focusMsgUid) {
        // The message is built from groupUid before groupUid reaches Intrinsics.checkNotNullParameter, because super must run
        // first. Every other Message argument is a fixed default.
        super(new Message(null, (byte) 0, (byte) 0, 0L, null, 0, null, 0.0f, groupUid, null, 0, null, null, (byte) 0, null, 0L, null, null, null, null, 0, (byte) 0, (byte) 0, 0L, null, null, null, null, null, null, null, false, (byte) 0, 0, 0, 0, false, false, 0L, 0, -257, 255, null));
        // groupUid, jsonList and focusMsgUid must be non-null, and a null one throws here after
        // the Message has been built.
        Intrinsics.checkNotNullParameter(groupUid, "groupUid");
        Intrinsics.checkNotNullParameter(jsonList, "jsonList");
        Intrinsics.checkNotNullParameter(focusMsgUid, "focusMsgUid");
        this.jsonList = jsonList;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.focusMsgUid = focusMsgUid;
    }
}
