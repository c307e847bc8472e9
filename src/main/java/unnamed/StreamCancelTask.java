/*
 * When executed, cancels one stream on a MultiplexedConnection: it sends a reset with CANCEL for
 * streamId through the connection's writer, then drops that id from pushedStreams.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Resets a stream with CANCEL and removes its id from the connection.
 */

public class StreamCancelTask extends NamedTask {
    public final MultiplexedConnection connection;
    public final List headerBlock;
    public final boolean outFinished;
    public final int streamId;

public StreamCancelTask(MultiplexedConnection connection, String name, Object[] args, int streamId, List headerBlock, boolean outFinished) {
        super(name, args);
        this.connection = connection;
        this.streamId = streamId;
        this.headerBlock = headerBlock;
        this.outFinished = outFinished;
    }

    @Override
    public void execute() {
        try {
            this.connection.writer.resetStream(this.streamId, StreamErrorCode.CANCEL);
            // The removal locks the connection object itself, so it is serialized with other code
            // synchronized on it; if resetStream throws, the id stays in pushedStreams.
            synchronized (this.connection) {
                this.connection.pushedStreams.remove(this.streamId);
            }
        } catch (IOException ignored) {
            // write failures are ignored
        }
    }
}
