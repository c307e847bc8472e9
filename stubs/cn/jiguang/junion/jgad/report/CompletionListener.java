// Stand-in for the JUnion SDK's (cn.jiguang.junion.jgad.report) CompletionListener, which no registry serves.
package cn.jiguang.junion.jgad.report;

/** Told when a wave of reports has ended. */
public interface CompletionListener {

    void onComplete();
}
