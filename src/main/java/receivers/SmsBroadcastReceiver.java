/*
 * Narrows the SMS Retriever broadcast down to the first standalone five-digit number in the
 * message text and passes it to onCode as a String. A wrong action, missing extras, a non-success
 * Status or a missing message each return early, and onCode is not called.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

/**
 * Takes the SMS Retriever's broadcast (SMS_RETRIEVED) and hands the one-time code in the message
 * to onCode. A message without a code, or a failed or timed-out retrieval, is ignored.
 */
public final class SmsBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    private static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    /**
     * Five digits with no digit on either side. In "code 123456" nothing matches, since every
     * five-digit run touches a sixth digit. In "code 12345." the match is 12345.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{5}(?!\\d)");

    public final Function1 onCode;
    public final int kind;
    public final boolean flag;

    public SmsBroadcastReceiver(Function1 onCode, int kind, boolean flag) {
        this.onCode = onCode;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast reaching this receiver is dropped here.
        if (!"com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Object status = extras.get(EXTRA_STATUS);
        // Only a Status object with a non-success code stops here. A missing extra, or one of
        // another type, lets the message still be read.
        if (status instanceof Status && ((Status) status).getStatusCode() != CommonStatusCodes.SUCCESS) return;
        String message = extras.getString(EXTRA_SMS_MESSAGE);
        if (message == null) return;
        Matcher matcher = CODE.matcher(message);
        // find stops at the first match, so with two codes in the text only the earlier one is
        // passed on.
        if (matcher.find()) {
            onCode.invoke(matcher.group());
        }
    }
}
