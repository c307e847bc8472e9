/*
 * A Runnable that stores the result of BaseCleaner.checkTranslateValid in the cleaner's
 * translateValid flag. If the check fails, it reports onTranslateDone(false, false) and then
 * stores buildResult(false, false) in resultHolder.data. Any Throwable thrown along the way ends
 * the run silently.
 */
package unnamed;

public class TranslateValidTask implements Runnable {
    public final BaseCleaner translator;

    public TranslateValidTask(BaseCleaner translator) {
        this.translator = translator;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.translator.translateValid = BaseCleaner.checkTranslateValid(this.translator);
            if (!this.translator.translateValid) {
                DebugLog.print(2, "isTranslateValid: false !");
                this.translator.onTranslateDone(false, false);
                this.translator.resultHolder.data = this.translator.buildResult(false, false);
            }
        } catch (Throwable e) {
        }
    }
}
