/*
 * Glide header parser that never identifies an image type, answering UNKNOWN for every input, and
 * reads only the EXIF orientation through the platform ExifInterface. The ByteBuffer overload
 * wraps the buffer as a stream and delegates to the stream overload.
 */
package unnamed;

import android.media.ExifInterface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 只通过 ExifInterface 读取方向，不识别图片类型
 */
@RequiresApi(27)
public final class ExifOrientationParser implements ImageHeaderParser {

    @NonNull
    @Override
    public ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException {
        return ImageType.UNKNOWN;
    }

    @NonNull
    @Override
    public ImageHeaderParser.ImageType getType(@NonNull InputStream inputStream) throws IOException {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(@NonNull InputStream inputStream,
                              @NonNull ArrayPool byteArrayPool) throws IOException {
        ExifInterface exif = new ExifInterface(inputStream);
        int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // A missing tag yields the default ORIENTATION_NORMAL (1); only an explicit
        // ORIENTATION_UNDEFINED (0) is reported as -1.
        return result == ExifInterface.ORIENTATION_UNDEFINED ? -1 : result;
    }

    @Override
    public int getOrientation(@NonNull ByteBuffer byteBuffer,
                              @NonNull ArrayPool byteArrayPool) throws IOException {
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), byteArrayPool);
    }

}
