/*
 * Holds one ad's ReportData for each trackable event, plus its buffer data and a listener that
 * AdReporter calls when an event finishes sending. The listener turns those completions into
 * follow-up calls. When show, click, videoBegin or dpBegin reaches state 4, it calls AdReporter
 * again for the events that depend on it, passing isCache true so only events parked at state 2 go
 * out.
 */
package cn.jiguang.junion.jgad.report;

import cn.jiguang.junion.jgad.entity.JGAdEntity;

import java.io.Serializable;

import unnamed.Exclude;

public class ReportEvent implements Serializable {

    /**
     * The listener needs this field: while it is null, every callback below does nothing, so
     * parked events cannot be replayed until setEntity has been called.
     */
    public JGAdEntity entity;
    public ReportData show, click, close, dpBegin, dpFinish, dpError, skip;
    public ReportData videoBegin, VideoPause, VideoResume, videoFail, videoFinish;
    public BufferData buffer; // 视频缓冲

    public BufferData getBuffer() {
        return buffer;
    }

    public ReportData getClick() {
        return click;
    }

    public ReportData getClose() {
        return close;
    }

    public ReportData getDpBegin() {
        return dpBegin;
    }

    public ReportData getDpError() {
        return dpError;
    }

    public ReportData getDpFinish() {
        return dpFinish;
    }

    public ReportData getShow() {
        return show;
    }

    public ReportData getSkip() {
        return skip;
    }

    public ReportData getVideoBegin() {
        return videoBegin;
    }

    public ReportData getVideoFail() {
        return videoFail;
    }

    public ReportData getVideoFinish() {
        return videoFinish;
    }

    public ReportData getVideoPause() {
        return VideoPause;
    }

    public ReportData getVideoResume() {
        return VideoResume;
    }

    public void setBuffer(BufferData buffer) {
        this.buffer = buffer;
    }

    public void setClick(ReportData click) {
        this.click = click;
    }

    public void setClose(ReportData close) {
        this.close = close;
    }

    public void setDpBegin(ReportData dpBegin) {
        this.dpBegin = dpBegin;
    }

    public void setDpError(ReportData dpError) {
        this.dpError = dpError;
    }

    public void setDpFinish(ReportData dpFinish) {
        this.dpFinish = dpFinish;
    }

    public void setEntity(JGAdEntity entity) {
        this.entity = entity;
    }

    public void setShow(ReportData show) {
        this.show = show;
    }

    public void setSkip(ReportData skip) {
        this.skip = skip;
    }

    public void setVideoBegin(ReportData videoBegin) {
        this.videoBegin = videoBegin;
    }

    public void setVideoFail(ReportData videoFail) {
        this.videoFail = videoFail;
    }

    public void setVideoFinish(ReportData videoFinish) {
        this.videoFinish = videoFinish;
    }

    public void setVideoPause(ReportData videoPause) {
        VideoPause = videoPause;
    }

    public void setVideoResume(ReportData videoResume) {
        VideoResume = videoResume;
    }

    // 前置事件上报完成后, 补报之前存起来的后续事件
    @Exclude public transient EventStateListener onEventState = new EventStateListener() {
        @Override
        public void onClick(int state) {
            // A completed click releases a parked dpBegin; any state other than 4 is ignored.
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportDpBegin(entity, true);
            }
        }

        @Override
        public void onShow(int state) {
            // Show gates five events. Each call with isCache true sends only events sitting at
            // state 2 and leaves never-requested ones at 0 untouched. Pause and resume are not
            // replayed here because AdReporter drops them rather than parking them.
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportVideoBegin(entity, true);
                AdReporter.getInstance().reportClick(entity, true);
                AdReporter.getInstance().reportVideoFail(entity, true);
                AdReporter.getInstance().reportSkip(entity, true);
                AdReporter.getInstance().reportClose(entity, true);
            }
        }

        @Override
        public void onVideoBegin(int state) {
            // Buffer items and the finish event wait on videoBegin. reportBuffer still holds back
            // items whose time * 1000 has not been passed by currentMill.
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportBuffer(entity, true);
                AdReporter.getInstance().reportVideoFinish(entity, true);
            }
        }

        // No event waits on a failed video, so nothing is replayed.
        @Override
        public void onVideoFail(int state) {
        }

        @Override
        public void onVideoFinish(int state) {
        }

        @Override
        public void onDpBegin(int state) {
            // Both dpFinish and dpError wait on dpBegin, so both are retried; each goes out only
            // if it was parked.
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportDpFinish(entity, true);
                AdReporter.getInstance().reportDpError(entity, true);
            }
        }

        @Override
        public void onDpFinish(int state) {
        }

        @Override
        public void onDpError(int state) {
        }
    };

    public EventStateListener getOnEventState() {
        return onEventState;
    }
}
