/*
 * Delivers one received data chunk of a stream session to a remote callback. A non-chunked session
 * gets one DefaultProgressEvent per chunk. A chunked session shares one ChunkStream: the first
 * chunk creates it and hands it to onStream, and later chunks are only written to it.
 */
package unnamed;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;

public class ProgressEventTask implements Runnable {

  public final int index;
  public final int offset;
  public final ByteArray buffer;
  public final RemoteCallback callback;
  public final StreamSession session;

  public ProgressEventTask(StreamSession streamSession, int eventIndex, ByteArray chunk, int length,
      RemoteCallback remoteCallback) {
    session = streamSession;
    index = eventIndex;
    buffer = chunk;
    // The constructor's length argument is stored as offset, which both the progress event and a
    // new ChunkStream receive.
    offset = length;
    callback = remoteCallback;
  }

  @Override
  public void run() {
    if (!session.chunked) {
      DefaultProgressEvent progressEvent =
          new DefaultProgressEvent(index, buffer.getDataLength(), offset, buffer.getBuffer());
      try {
        callback.onProgress(progressEvent);
      } catch (RemoteException e) {
        //ignore
      }
    } else {
      try {
        if (session.chunkStream == null) {
          // Because the stream is created lazily, run order matters: the first task run for the
          // session sets the offset and total length.
          session.chunkStream = new ChunkStream();
          session.chunkStream.offset = offset;
          String contentType = session.request.contentType;
          session.chunkStream.total = session.request.totalLength;
          session.chunkStream.write(buffer);
          callback.onStream(session.chunkStream);
        } else {
          session.chunkStream.write(buffer);
        }
      } catch (Exception e) {
        if (session.chunkStream != null) {
          try {
            session.chunkStream.close();
          } catch (RemoteException remoteException) {
            //ignore
          }
        }
      }
    }
  }
}
