// Stand-in for the Pangle ad SDK (FilterWord, one dislike reason): the type only.
package com.bytedance.sdk.openadsdk;

/** One dislike reason. */
public class FilterWord {
}
