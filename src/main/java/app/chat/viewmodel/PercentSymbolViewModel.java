/*
 * A BaseViewModel holding a mutable char array whose only element is '%'.
 */
package app.chat.viewmodel;

public final class PercentSymbolViewModel extends BaseViewModel {
    public char[] symbols = {'%'};
}
