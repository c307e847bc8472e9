// Stand-in for the 360 Torch ad SDK (TorchNativeAdLoader, the native ad loader): the type and its release only.
package com.ak.torch.core.loader.nati;

/** Loads native ads. */
public class TorchNativeAdLoader {
    public void destroy() {
    }
}
