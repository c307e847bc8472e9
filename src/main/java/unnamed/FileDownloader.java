/*
 * Downloads the task's URL with an HTTP GET into task.savePath and reports state to the emitter as
 * integer codes: 0 after each read with task.progress updated, 1 at end of stream, -2 when space
 * runs out and -1 for other failures. The task object is shared state. Its flags are cleared at
 * the start, isCancelled is polled before every read, and a cancelled run deletes the partial
 * file. The finally block closes both streams and sends onComplete.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader implements EmitterSource<Integer> {
    public final DownloadTask2 task;

    public FileDownloader(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void download(Emitter<Integer> emitter) throws Exception {
        InputStream inputStream = null;
        File file = null;
        FileOutputStream fileOutputStream = null;
        try {
            DownloadTask2 downloadTask = this.task;
            // Both flags are reset so that state left over from an earlier run of the same task
            // cannot stop this one.
            downloadTask.downloading = false;
            downloadTask.cancelled = false;
            Request request = new Request.Builder().url(this.task.url).get().build();
            Response response = CacheTagCleaner.getClient().newCall(request).execute();
            // A non-2xx status closes the response and is reported through the catch below as code
            // -1.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            file = new File(this.task.savePath);
            if (this.task.overwrite && file.exists()) {
                file.delete();
            }
            inputStream = response.body().byteStream();
            long contentLength = response.body().contentLength();
            // The space check uses the body's declared length before anything is written. On
            // failure it reports -2 and returns, leaving the finally block to close the stream.
            if (!this.task.hasEnoughSpace(contentLength)) {
                this.task.onNoSpace();
                emitter.onNext(-2);
                emitter.onComplete();
                return;
            }
            fileOutputStream = new FileOutputStream(file);
            int total = 0;
            byte[] buffer = new byte[1024];
            while (true) {
                if (this.task.isCancelled()) {
                    break;
                }
                int read = inputStream.read(buffer);
                total += read;
                // Progress is a percentage of the declared length, truncated to int. For example,
                // 1024 of 2048 bytes gives 50.
                this.task.progress = (int) ((((float) total) / contentLength) * 100.0f);
                emitter.onNext(0);
                // A read of 0 or -1 counts as end of stream: code 1 is sent and the loop stops
                // without writing.
                if (read <= 0) {
                    emitter.onNext(1);
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            LogUtil.error("DownloadDialog", th);
            // A disk-full IOException is recognised only by its message text, so it maps to -2
            // like the earlier space check. Anything else maps to -1.
            if (th instanceof IOException && th.getMessage() != null && th.getMessage().contains("No space left on device")) {
                emitter.onNext(-2);
            } else {
                emitter.onNext(-1);
            }
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a cancelled download removes its file; a failed one keeps whatever was written.
            if (this.task.isCancelled() && file != null && file.exists()) {
                file.delete();
            }
            emitter.onComplete();
        }
    }
}
