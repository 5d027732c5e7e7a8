/*
 * Reacts to theme events for the theme selection sheet. Kind 0 receives a picked Theme. A custom
 * theme makes the chat activity launch an action; any other theme is applied through the chat view
 * model, and a default theme also through applyDefaultTheme. The theme is then remembered and the
 * sheet dismissed. Other kinds receive a Resource and either mark the adapter's checked items or
 * show an error together with a ResourceHandler.
 */
package app.callbacks;

import app.chat.bubble.BaseItemAdapter;

import app.ui.BaseActivity;
import app.ui.ChatActionLambda;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.view.ChatActivity;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeResourceObserver implements Function1 {
   public final int kind;

   public final ThemeSelectionFragment fragment;

   public ThemeResourceObserver(ThemeSelectionFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      if (kind != 0) {
         Resource resource = (Resource) value;
         Resource.Status status = resource.getStatus();
         ThemeSelectionFragment fragment = this.fragment;
         // Status ordinals 0 and 2 both mark the resource's data list as checked in the adapter,
         // ordinal 1 shows the error message, and any other ordinal throws.
         switch (status.ordinal()) {
         case 1:
            androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
            if (activity instanceof BaseActivity) {
               ((BaseActivity) activity).showError(resource.getMsgRes(), new ResourceHandler(fragment, 1, resource));
            }
            break;
         case 2: {
            BaseItemAdapter adapter = fragment.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }

            adapter.markChecked((List) resource.getData());
            break;
         }
         case 0: {
            BaseItemAdapter adapter = fragment.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }

            adapter.markChecked((List) resource.getData());
            break;
         }
         default:
            throw new NoWhenBranchMatchedException();
         }
      } else {
         Theme theme = (Theme) value;
         Intrinsics.checkNotNullParameter(theme, "theme");
         ThemeSelectionFragment fragment = this.fragment;
         ThemeHost host = fragment.host;
         if (host != null) {
            // A host that is not a ChatActivity fails here with a ClassCastException.
            ChatActivity activity = (ChatActivity) host;
            if (theme.isCustom()) {
               activity.launchAction(new ChatActionLambda(activity, 16));
            } else {
               activity.getChatViewModel().applyTheme(theme);
               if (theme.isDefault()) {
                  activity.applyDefaultTheme(theme);
               }
            }
         }

         // Recorded before dismissal so that the fragment's onStop can tell whether a custom theme
         // was picked.
         fragment.selectedTheme = theme;
         fragment.dismiss();
      }

      return Unit.INSTANCE;
   }
}
