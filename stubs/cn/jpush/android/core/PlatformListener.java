// Stand-in for the JPush SDK's (cn.jpush.android.core) PlatformListener, which no registry serves.
package cn.jpush.android.core;

/** Listener of a push platform's events. */
public interface PlatformListener {
}
