/*
 * An Adapter with no state; its constructor ignores the given AdapterConfig.
 */
package unnamed;

public class CallbackAdapter implements Adapter {

    public CallbackAdapter(AdapterConfig adapterConfig) {
    }

}
