/*
 * Holds the callback type through which a finished adapter is delivered.
 */
package unnamed;

public interface CallbackContainer {

    interface ResultCallback {

        void onResult(BaseAdAdapter<?> adapter);
    }
}
