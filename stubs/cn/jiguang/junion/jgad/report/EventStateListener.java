// Stand-in for the JUnion SDK's (cn.jiguang.junion.jgad.report) EventStateListener, which no registry serves.
package cn.jiguang.junion.jgad.report;

/** Told the new state of an ad event after its reports were sent. */
public interface EventStateListener {

    void onShow(int state);

    void onClick(int state);

    void onVideoBegin(int state);

    void onVideoFinish(int state);

    void onVideoFail(int state);

    void onDpBegin(int state);

    void onDpFinish(int state);

    void onDpError(int state);
}
