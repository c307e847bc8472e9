// Stand-in for the Pangle ad SDK (DislikeInfo, an express ad's dislike reasons): the type only.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Dislike reasons of an ad. */
public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
