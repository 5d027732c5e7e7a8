/*
 * Watches the text of one EditProfileActivity field chosen by kind: 0 age, 1 city, any other value
 * bio. Only onTextChanged acts. Each branch first clears the field's error or sets an empty-field
 * error, the latter only while that field has focus. Age then sets isLoading and moves the age
 * picker. City either drops a stale chosen city or starts a city search in the view model. Bio
 * stores the text in originalValue and replaces any running SearchDebounceJob. The watcher reads
 * and writes the activity's binding, isLoading, hasChanges, city, originalValue and mediaPicker.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import chat.pechpech.view.EditProfileActivity;

import app.chat.viewmodel.CitySearchLoader;
import app.chat.viewmodel.EditProfileViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import databinding.EditProfileBinding;
import androidx.lifecycle.LifecycleOwnerKt;

public final class EditProfileTextWatcher implements TextWatcher {
    /**
     * 0 means age, 1 means city, and any other value means bio.
     */
    public final int kind;
    public final EditProfileActivity activity;

    public EditProfileTextWatcher(EditProfileActivity editProfileActivity, int i) {
        this.kind = i;
        this.activity = editProfileActivity;
    }

    private final void ignoreEditableA(Editable editable) {
    }

    private final void ignoreEditableB(Editable editable) {
    }

    private final void ignoreEditableC(Editable editable) {
    }

    private final void ignoreRangeA(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreRangeB(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreRangeC(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads kind but does nothing for any kind.
        int i = this.kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
        EditProfileActivity editProfileActivity = this.activity;
        switch (i4) {
            case 0:
                try {
                    // A null sequence counts as non-empty here, so only an actual empty string can
                    // raise the error.
                    if (charSequence == null || charSequence.length() != 0) {
                        EditProfileBinding editProfileBinding = editProfileActivity.binding;
                        if (editProfileBinding != null) {
                            editProfileBinding.ageLayout.setError((CharSequence) null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        EditProfileBinding editProfileBinding2 = editProfileActivity.binding;
                        if (editProfileBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else if (editProfileBinding2.ageEdit.hasFocus()) {
                            EditProfileBinding editProfileBinding3 = editProfileActivity.binding;
                            if (editProfileBinding3 != null) {
                                editProfileBinding3.ageLayout.setError(editProfileActivity.getString(2131952167));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    }
                    // isLoading becomes true only when StringsKt.toIntOrNull yields a value from 1 to 100
                    // inclusive; a null result gives false.
                    Number parseOrNull = StringsKt.toIntOrNull(String.valueOf(charSequence));
                    boolean z = false;
                    if (parseOrNull != null) {
                        int intValue = parseOrNull.intValue();
                        // For example, "42" sets true, while "0", "101" and "abc" set false.
                        if (1 <= intValue && intValue < 101) {
                            z = true;
                        }
                    }
                    // isLoading is written before the parse below, so it is updated even when
                    // parsing fails.
                    editProfileActivity.isLoading = z;
                    EditProfileBinding editProfileBinding4 = editProfileActivity.binding;
                    if (editProfileBinding4 != null) {
                        // parseInt throws NumberFormatException for text such as "" or "4a", and
                        // for a null sequence, which String.valueOf turns into "null". The
                        // exception is caught below and the picker keeps its old value. setValue
                        // does not fire the picker's change listener, so this does not loop back
                        // through AgeNumberPickerListener.
                        editProfileBinding4.agePicker.setValue(Integer.parseInt(String.valueOf(charSequence)));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } catch (NumberFormatException e) {
                    // Only NumberFormatException is caught; the uninitialized-binding exceptions
                    // above still propagate.
                    e.printStackTrace();
                }
                return;
            case 1:
                if (charSequence == null || charSequence.length() != 0) {
                    EditProfileBinding editProfileBinding5 = editProfileActivity.binding;
                    if (editProfileBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (editProfileBinding5.cityEdit.hasFocus()) {
                        EditProfileBinding editProfileBinding6 = editProfileActivity.binding;
                        if (editProfileBinding6 != null) {
                            editProfileBinding6.cityLayout.setError((CharSequence) null);
                            // While the field is focused and non-empty, the error is replaced with
                            // helper text.
                            editProfileBinding6.cityLayout.setHelperText(editProfileActivity.getString(2131951746));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    EditProfileBinding editProfileBinding7 = editProfileActivity.binding;
                    if (editProfileBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (editProfileBinding7.cityEdit.hasFocus()) {
                        EditProfileBinding editProfileBinding8 = editProfileActivity.binding;
                        if (editProfileBinding8 != null) {
                            editProfileBinding8.cityLayout.setError(editProfileActivity.getString(2131952169));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                // When hasChanges is set, the tag's string form on cityEdit is compared with the
                // typed text.
                if (editProfileActivity.hasChanges) {
                    EditProfileBinding editProfileBinding9 = editProfileActivity.binding;
                    if (editProfileBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The stored tag no longer matches the typed text.
                    Object tag = editProfileBinding9.cityEdit.getTag();
                    // A null tag compares as null against a non-null string, so it always counts
                    // as a mismatch. The keystroke that clears hasChanges and city does not start
                    // a search; the next keystroke does.
                    if (!Intrinsics.areEqual(tag != null ? tag.toString() : null, String.valueOf(charSequence))) {
                        editProfileActivity.hasChanges = false;
                        editProfileActivity.city = null;
                    }
                } else {
                    EditProfileViewModel viewModel = editProfileActivity.getViewModel();
                    String str = String.valueOf(charSequence);
                    // The Job returned here is not kept, so each keystroke's search coroutine runs
                    // on its own in the view-model scope with the view model's dispatcher.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, CoroutineStart.DEFAULT, new CitySearchLoader(str, viewModel, null));
                }
                return;
            default:
                if (charSequence == null || charSequence.length() != 0) {
                    EditProfileBinding editProfileBinding10 = editProfileActivity.binding;
                    if (editProfileBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (editProfileBinding10.bioEdit.hasFocus()) {
                        EditProfileBinding editProfileBinding11 = editProfileActivity.binding;
                        if (editProfileBinding11 != null) {
                            editProfileBinding11.bioLayout.setError((CharSequence) null);
                            editProfileBinding11.bioLayout.setHelperText(editProfileActivity.getString(2131951747));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    EditProfileBinding editProfileBinding12 = editProfileActivity.binding;
                    if (editProfileBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (editProfileBinding12.bioEdit.hasFocus()) {
                        EditProfileBinding editProfileBinding13 = editProfileActivity.binding;
                        if (editProfileBinding13 != null) {
                            editProfileBinding13.bioLayout.setError(editProfileActivity.getString(2131952168));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                // A null sequence is stored as the string "null".
                editProfileActivity.originalValue = String.valueOf(charSequence);
                // Cancel the previous pending job and start a new one for this text.
                Job job = editProfileActivity.mediaPicker;
                if (job != null) {
                    // Cancels with no specific cause.
                    job.cancel(null);
                }
                // Launched in the activity's lifecycle scope, so it also ends when the activity is
                // destroyed. Keeping it in mediaPicker lets the next keystroke cancel it.
                editProfileActivity.mediaPicker = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(editProfileActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchDebounceJob(editProfileActivity, charSequence, null));
                return;

        }
    }

}
