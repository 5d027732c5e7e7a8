/*
 * Renders the code entry screen's observed values through one Function1, and kind chooses the
 * argument type. Kind 0 takes a Boolean and shows either the enter-code text or a did-not-receive
 * text with a dialog. Kind 1 renders a Resource for a resend request. Kind 2 restyles the resend
 * text for each timer event. Kind 3 renders a Resource whose OtpResult chooses between an error
 * state and moving to another screen. Any other kind writes a String code into the pin view. Each
 * branch reads the activity's binding and throws if it is not initialized. Shown dialogs are
 * stored in activity.dialog so the next one can dismiss them.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import bindings.OtpBinding;
import app.chat.viewmodel.OtpResult;
import app.chat.viewmodel.TimerFinishedEvent;
import app.chat.viewmodel.TimerStartedEvent;
import app.chat.viewmodel.TimerTickEvent;
import app.chat.viewmodel.TimestampedEvent;
import app.util.DurationFormatter;
import media.MediaUtils;

import chat.pechpech.R;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.OtpActivity;
import chat.pechpech.view.RegisterGenderActivity;

import com.chaos.view.PinView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OtpResultHandler implements Function1
{

    /**
     * Selects the branch. The argument must match it: Boolean for 0, Resource for 1 and 3,
     * TimestampedEvent for 2, String otherwise. A mismatch throws a ClassCastException.
     */
    public final int kind;
    public final OtpActivity activity;

    public OtpResultHandler(OtpActivity otpActivity, int val2) {
        kind = val2;
        activity = otpActivity;
    }

    @Override
    public final Object invoke(Object inVal2) {
        Object res;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        OtpActivity arg = activity;
        switch (kind) {
            case 0: {
                // True puts the enter-code text in the description. False puts the did-not-receive
                // text there and also shows it in a dialog.
                boolean visible = (Boolean) inVal2;
                int back1 = OtpActivity.defaultCode;
                if (visible) {
                    OtpBinding binding = arg.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView descriptionView = (MaterialTextView) binding.descriptionText;
                    // Every "+98" in the stored phone number is replaced by "0" before it goes
                    // into the string resource. Each branch that shows the number uses the same
                    // rewrite.
                    String text = arg.getString(R.string.enter_pin_code, StringsKt.replace(arg.getViewModel().phoneNumber, "+98", "0", false));
                    // API 24 and later use HtmlCompat in legacy mode. Older versions use the
                    // one-argument Html.fromHtml. The markup in the string resource is rendered
                    // either way.
                    descriptionView.setText(Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text));
                } else {
                    String text = arg.getString(R.string.did_not_receive_sms_otp_code, StringsKt.replace(arg.getViewModel().phoneNumber, "+98", "0", false));
                    Spanned msg;
                    if (Build.VERSION.SDK_INT >= 24) {
                        msg = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
                    } else {
                        msg = Html.fromHtml(text);
                    }
                    // The same Spanned text is set on the description and reused as the dialog
                    // message.
                    Intrinsics.checkNotNullExpressionValue(msg, "fromHtml(...)");
                    OtpBinding binding1 = arg.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ((MaterialTextView) binding1.descriptionText).setText(msg);
                    }
                    // The earlier dialog is dismissed before the new one replaces the stored
                    // reference, so dialogs do not stack up on screen.
                    AppCompatDialog alertDialog = arg.dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    // A theme override of 0 makes the builder use the activity's own dialog theme.
                    MaterialAlertDialogBuilder aDB = new MaterialAlertDialogBuilder(arg, 0);
                    aDB.setTitle(R.string.verify_phone_number);
                    aDB.setMessage(msg);
                    // The OK button has no listener, so it only closes the dialog. The shown
                    // dialog is kept for later dismissal.
                    arg.dialog = aDB.setPositiveButton(R.string.ok, null).show();
                }
                res = unit;
                break;
            }
            case 1: {
                Resource res1 = (Resource) inVal2;
                int back2 = OtpActivity.defaultCode;
                switch (res1.getStatus()) {
                    // LOADING hands off to BaseActivity.showLoading with the activity.
                    case LOADING:
                        BaseActivity.showLoading(arg);
                        break;
                    case ERROR: {
                        int msg1 = res1.getMsgRes();
                        String msgText = res1.getMsg();
                        Object[] args = res1.getArgs();
                        // Arrays.copyOf passes a fresh copy of the resource's format arguments to
                        // showMessage, along with the message resource id and the raw message
                        // text.
                        BaseActivity.showMessage(arg, msg1, msgText, Arrays.copyOf(args, args.length));
                        break;
                    }
                    case SUCCESS: {
                        // On a successful resend, the pin view is cleared so the user enters the
                        // new code from an empty field.
                        OtpBinding binding = arg.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            ((PinView) binding.pinView).setText("");
                        }
                        // As in kind 0, any open dialog is dismissed before the confirmation
                        // dialog is shown and stored.
                        AppCompatDialog alertDialog1 = arg.dialog;
                        if (alertDialog1 != null) {
                            alertDialog1.dismiss();
                        }
                        MaterialAlertDialogBuilder aDB1 = new MaterialAlertDialogBuilder(arg, 0);
                        aDB1.setTitle(R.string.code_resent_to_phone_number);
                        String text = arg.getString(R.string.enter_pin_code, StringsKt.replace(arg.getViewModel().phoneNumber, "+98", "0", false));
                        // The message uses the same enter-code text and the same API-level choice
                        // of HTML parser as the description in kind 0.
                        Spanned spanned = Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
                        aDB1.setMessage(spanned);
                        arg.dialog = aDB1.setPositiveButton(R.string.ok, null).show();
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                res = unit;
                break;
            }
            case 2: {
                // Started, tick and finished events each get their own styling. Any other
                // TimestampedEvent subtype throws NoWhenBranchMatchedException.
                TimestampedEvent event = (TimestampedEvent) inVal2;
                if (event instanceof TimerStartedEvent) {
                    OtpBinding binding = arg.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView timerView = (MaterialTextView) binding.resendText;
                    TypedValue typedValue = new TypedValue();
                    // With resolveRefs set to true, typedValue.data holds the final color even
                    // when the theme attribute points at a color resource.
                    arg.getTheme().resolveAttribute(R.attr.secondaryTextColor, typedValue, true);
                    timerView.setTextColor(typedValue.data);
                    OtpBinding binding2 = arg.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ((MaterialTextView) binding2.resendText).setTypeface(ResourcesCompat.getFont(arg, R.font.avenirmedium));
                    }
                } else if (event instanceof TimerTickEvent) {
                    // Each tick rewrites the retry text with the event's timestamp as formatted by
                    // DurationFormatter. The color and font stay as the started event set them.
                    OtpBinding binding3 = arg.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ((MaterialTextView) binding3.resendText).setText(arg.getString(R.string.user_otp_sms_retry, DurationFormatter.format(((TimerTickEvent) event).timestamp)));
                    }
                } else if (event instanceof TimerFinishedEvent) {
                    OtpBinding binding4 = arg.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // On finish, the resend text switches to the accent color and the 600-weight
                    // font, unlike the secondary color and regular font set on start. Its text
                    // becomes the resend-now string.
                    TextView timerView1 = (MaterialTextView) binding4.resendText;
                    TypedValue typedValue1 = new TypedValue();
                    arg.getTheme().resolveAttribute(R.attr.colorAccent, typedValue1, true);
                    timerView1.setTextColor(typedValue1.data);
                    OtpBinding binding5 = arg.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ((MaterialTextView) binding5.resendText).setTypeface(ResourcesCompat.getFont(arg, R.font.avenirmedium_600));
                    }
                    OtpBinding binding6 = arg.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ((MaterialTextView) binding6.resendText).setText(R.string.did_not_receive_sms_otp_code_resend_now);
                    }
                } else {
                    int back3 = OtpActivity.defaultCode;
                    throw new NoWhenBranchMatchedException();
                }
                res = unit;
                break;
            }
            case 3: {
                Resource res2 = (Resource) inVal2;
                int back5 = OtpActivity.defaultCode;
                // The progress indicator is shown on LOADING. It is hidden with INVISIBLE on ERROR
                // and SUCCESS, so it keeps its layout space.
                switch (res2.getStatus()) {
                    case LOADING: {
                        OtpBinding binding = arg.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            ((CircularProgressIndicator) binding.progress).setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case ERROR: {
                        OtpBinding binding = arg.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            ((CircularProgressIndicator) binding.progress).setVisibility(View.INVISIBLE);
                        }
                        int msg2 = res2.getMsgRes();
                        String msgText2 = res2.getMsg();
                        Object[] args2 = res2.getArgs();
                        BaseActivity.showMessage(arg, msg2, msgText2, Arrays.copyOf(args2, args2.length));
                        break;
                    }
                    case SUCCESS: {
                        OtpBinding binding = arg.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            ((CircularProgressIndicator) binding.progress).setVisibility(View.INVISIBLE);
                        }
                        // A null OtpResult leaves the screen as it is once the progress is hidden.
                        OtpResult phase = (OtpResult) res2.getData();
                        if (phase != null) {
                            // Branches on the enum ordinal: 0 shows the error state, 1 opens
                            // MainActivity, 2 opens RegisterGenderActivity, and any other ordinal
                            // throws.
                            switch (phase.ordinal()) {
                                case 0: {
                                    // For ordinal 0, the entry is cleared first, then the view
                                    // plays the click animation, the pin lines are recolored and
                                    // the error text is shown.
                                    OtpBinding binding7 = arg.binding;
                                    if (binding7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    } else {
                                        ((PinView) binding7.pinView).setText("");
                                    }
                                    OtpBinding binding8 = arg.binding;
                                    if (binding8 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    } else {
                                        // MediaUtils.animateViewClick runs on the already cleared
                                        // pin view.
                                        MediaUtils.animateViewClick((PinView) binding8.pinView);
                                    }
                                    OtpBinding binding9 = arg.binding;
                                    if (binding9 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    } else {
                                        ((PinView) binding9.pinView).setLineColor(MediaUtils.resolveThemeColor(arg, 2130969022));
                                    }
                                    OtpBinding binding10 = arg.binding;
                                    if (binding10 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    } else {
                                        ((MaterialTextView) binding10.errorText).setVisibility(View.VISIBLE);
                                    }
                                    // OtpColorResetJob runs in the activity's lifecycle scope, so
                                    // it is cancelled if the activity is destroyed before it
                                    // finishes.
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(arg), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OtpColorResetJob(arg, null));
                                    break;
                                }
                                case 1: {
                                    Intent intent = new Intent(arg, MainActivity.class);
                                    // The fixed flag value is set on the intent before
                                    // MainActivity starts. Unlike ordinal 2, this branch does not
                                    // call finish() itself.
                                    intent.setFlags(268468224);
                                    arg.startActivity(intent);
                                    break;
                                }
                                case 2:
                                    arg.startActivity(new Intent(arg, RegisterGenderActivity.class));
                                    // finish() removes the code entry screen, so going back from
                                    // registration does not return here.
                                    arg.finish();
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                res = unit;
                break;
            }
            default: {
                String code = (String) inVal2;
                int back6 = OtpActivity.defaultCode;
                Intrinsics.checkNotNullParameter(code, "code");
                // Throws on a null code before the view is touched. The code replaces any text
                // already in the pin view.
                OtpBinding binding11 = arg.binding;
                if (binding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    ((PinView) binding11.pinView).setText(code);
                }
                res = unit;
            }
        }
        return res;
    }
}
