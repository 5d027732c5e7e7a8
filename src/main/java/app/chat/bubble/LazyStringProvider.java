/*
 * Returns one of five string resources by index, read from the owner's activity each time invoke
 * runs. TransactionsAdapter wraps these in lazies, so each string is looked up once.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

public final class LazyStringProvider implements Function0 {

    public final TransactionsAdapter owner;
    public final int index;

    public LazyStringProvider(TransactionsAdapter transactionsAdapter, int index) {
        this.index = index;
        this.owner = transactionsAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.owner.activity.getString(2131952243);
            case 1:
                return this.owner.activity.getString(2131951657);
            case 2:
                return this.owner.activity.getString(2131951729);
            case 3:
                return this.owner.activity.getString(2131952194);
            // Index 4, and any index not matched above, gets this string.
            default:
                return this.owner.activity.getString(2131952283);
        }
    }
}
