/*
 * A scanner that passes its cleaner and native cleaner to BaseScanner, then registers itself as
 * that cleaner's listener.
 */
package unnamed;

import com.qihoo360.mobilesafe.opti.mmclean.MMCleanNativeImpl;

public class MMCleanTask extends BaseScanner implements ScanListener {
    public MMCleanTask(BaseCleaner baseCleanup, MMCleanNativeImpl mmCleanNative) {
        super(baseCleanup, mmCleanNative);
        this.cleaner.listener = this;
    }
}
