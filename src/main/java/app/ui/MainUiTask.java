/*
 * Applies one Resource to the main screen when invoked as a Kotlin Function0 that returns Unit.
 * Cases 0 and 1 pass the resource's data list to the groups or online-list adapter to mark items
 * checked. Case 2 restyles the status text and shows the resource's message in it. Any other case
 * shows the resource's message, text and arguments through the base activity.
 */
package app.ui;

import android.util.TypedValue;
import android.widget.TextView;

import chat.pechpech.R;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.MainActivity;

import java.util.Arrays;
import java.util.List;
import androidx.core.content.res.ResourcesCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Applies a {@code Resource} to the main screen; the case index selects what is updated.
 */
public final class MainUiTask implements Function0 {

    public final int caseIndex;

    public final MainActivity activity;

    public final Resource resource;

    public MainUiTask(MainActivity activity, Resource resource, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // The data must be a List or null; any other type throws ClassCastException.
                activity.groupsAdapter.markChecked((List) resource.getData());
                return Unit.INSTANCE;
            case 1:
                activity.onlineListAdapter.markChecked((List) resource.getData());
                return Unit.INSTANCE;
            case 2:
                activity.binding.statusText.setDotingEnabled(false);
                // The size is set in pixels because getDimension already returns pixels; passing
                // it as sp would scale it a second time.
                activity.binding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.list_item_text));
                TextView statusText = activity.binding.statusText;
                TypedValue colorValue = new TypedValue();
                // The color is resolved from the current theme at each call, so it follows the
                // theme in effect when the task runs.
                activity.getTheme().resolveAttribute(R.attr.shadedTextColor, colorValue, true);
                statusText.setTextColor(colorValue.data);
                activity.binding.statusText.setTypeface(ResourcesCompat.getFont(activity, R.font.semi_bold));
                activity.binding.statusText.setText(resource.getMsgRes());
                return Unit.INSTANCE;
            case 3: {
                int msgRes = resource.getMsgRes();
                String msg = resource.getMsg();
                Object[] args = resource.getArgs();
                // Cases 3, 4, 5 and the default all do the same thing. Arrays.copyOf hands a fresh
                // copy of the arguments to the varargs parameter, and getArgs must not return null
                // or this throws.
                BaseActivity.showMessage(activity, msgRes, msg, Arrays.copyOf(args, args.length));
                return Unit.INSTANCE;
            }
            case 4: {
                int msgRes = resource.getMsgRes();
                String msg = resource.getMsg();
                Object[] args = resource.getArgs();
                BaseActivity.showMessage(activity, msgRes, msg, Arrays.copyOf(args, args.length));
                return Unit.INSTANCE;
            }
            case 5: {
                int msgRes = resource.getMsgRes();
                String msg = resource.getMsg();
                Object[] args = resource.getArgs();
                BaseActivity.showMessage(activity, msgRes, msg, Arrays.copyOf(args, args.length));
                return Unit.INSTANCE;
            }
            default: {
                int msgRes = resource.getMsgRes();
                String msg = resource.getMsg();
                Object[] args = resource.getArgs();
                BaseActivity.showMessage(activity, msgRes, msg, Arrays.copyOf(args, args.length));
                return Unit.INSTANCE;
            }
        }
    }
}
