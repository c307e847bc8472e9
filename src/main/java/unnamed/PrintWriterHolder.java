/*
 * Holds one PrintWriter, passed to the constructor, in a final field.
 */
package unnamed;

import java.io.PrintWriter;

public class PrintWriterHolder {
	public PrintWriterHolder(PrintWriter writer) {
        this.writer = writer;
    }
	public final PrintWriter writer;
}
