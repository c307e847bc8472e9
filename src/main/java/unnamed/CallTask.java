/*
 * Wraps one Connection.send call in a named runnable so it can be queued on an executor. The sync
 * flag, offset, count and callback are stored at construction and passed to send unchanged.
 */
package unnamed;

import java.io.IOException;

public class CallTask extends NamedRunnable {

    public final SendCallback callback;
    public final boolean sync;
    public final int offset;
    public final int count;
    public final Connection target;

    public CallTask(Connection connection, String name, Object[] args, boolean sync, int offset, int count, SendCallback callback) {
        super(name, args);
        this.target = connection;
        this.sync = sync;
        this.offset = offset;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // An IOException from send is caught and dropped, so execute ends normally and whoever
        // queued the task sees no error.
        try {
            this.target.send(this.sync, this.offset, this.count, this.callback);
        } catch (IOException e) {
        }
    }
}
