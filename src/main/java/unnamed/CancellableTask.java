/*
 * Joins Cancelable and Runnable so one task can be run and cancelled.
 */
package unnamed;

import anet.channel.request.Cancelable;

public interface CancellableTask extends Cancelable, Runnable {
}
