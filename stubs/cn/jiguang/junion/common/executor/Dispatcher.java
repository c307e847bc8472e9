// Stand-in for the JUnion SDK's (cn.jiguang.junion.common.executor) Dispatcher, which no registry serves.
package cn.jiguang.junion.common.executor;

/** Where a task runs. */
public enum Dispatcher {
    /** The main thread. */
    MAIN
}
