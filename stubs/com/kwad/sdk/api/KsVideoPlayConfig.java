// Stand-in for the Kuaishou ad SDK (KsVideoPlayConfig, video show settings): the type only; the app passes null.
package com.kwad.sdk.api;

/** Settings for showing a video ad. */
public class KsVideoPlayConfig {
}
