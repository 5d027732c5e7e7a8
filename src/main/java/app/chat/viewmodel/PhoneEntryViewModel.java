/*
 * Entry screen view model that adds nothing to EntryViewModel.
 */
package app.chat.viewmodel;

public final class PhoneEntryViewModel extends EntryViewModel {
}
