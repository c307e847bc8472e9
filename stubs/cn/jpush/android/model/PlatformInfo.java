// Stand-in for the JPush SDK's (cn.jpush.android.model) PlatformInfo, which no registry serves.
package cn.jpush.android.model;

/** Describes a push platform. */
public class PlatformInfo {
}
