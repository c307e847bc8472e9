/*
 * Runnable that delivers a fixed item list to owner.callback.onItems, so the call can run later on
 * whatever thread executes it.
 */
package unnamed;

import java.util.List;

public class ItemDispatchTask implements Runnable {
    public final ItemDispatcher owner;
    public final List items;

    public ItemDispatchTask(ItemDispatcher owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        this.owner.callback.onItems(items);
    }
}
