// Stand-in for the ByteDance device-register library (DrLogWriter, its log sink): the type only.
package com.bytedance.embed_dr;

/** Receives the library's log lines. */
public interface DrLogWriter {
    void logE(String tag, String msg, Throwable tr);
}
