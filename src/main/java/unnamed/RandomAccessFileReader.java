/*
 * Opens the given file for read-only random access, throwing FileNotFoundException if it cannot be
 * opened.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class RandomAccessFileReader {
    public final RandomAccessFile file;

    public RandomAccessFileReader(File file) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, "r");
    }
}
