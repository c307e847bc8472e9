/*
 * Sends an ad's tracking URLs for playback and interaction events and keeps a state code on each
 * event's ReportData so the events go out in a fixed order. Most report methods ask canReport
 * whether the current state allows sending. They then check a prerequisite event, and if that
 * event exists and is below state 4, the current event is parked at state 2 instead of sent.
 * Otherwise the event moves to 3 and its URLs go to sendReports; on completion it is set to 4.
 * Most events then notify the ReportEvent listener, which calls back here with isCache true so
 * parked followers go out.
 */
package cn.jiguang.junion.jgad.report;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.LogUtils;
import cn.jiguang.junion.http.HttpReporter;
import cn.jiguang.junion.jgad.entity.AdReportParams;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.task.ScheduledTask;
import cn.jiguang.junion.task.TaskManager;

import java.util.List;
import java.util.Map;

import unnamed.StringUtils;

public class AdReporter {

    public String logTag = "AD_REPORT";
    /**
     * Shared reporter created on the first getInstance call; the ReportEvent listener reaches the
     * reporter through it.
     */
    public static AdReporter instance;

    public static AdReporter getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报曝光 不管缓存
     */
    public void reportShow(JGAdEntity entity) {
        if (entity == null) return;
        ReportData show = entity.getReportEvent().getShow();
        if (show == null) return;
        // Passing false lets a show at state 0 or 2 go out, while a show at 1, 3 or 4 returns
        // here, so repeat calls do not resend it.
        if (!canReport(show.getState(), false)) return;

        AdReportParams params = entity.getAdReportParams();
        // Show has no prerequisite, so it goes straight to 3 without passing through 1 or 2.
        show.setState(3);
        LogUtils.log(logTag, StringUtils.builder("SHOW-START:").append(entity.getPid()).toString());

        // An interval of 50 staggers the sends: URL i is scheduled at i * 50, so the third URL
        // starts at 100.
        sendReports(show.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                show.setState(4);
                LogUtils.log(logTag, StringUtils.builder("SHOW-COMPLETE:").append(entity.getPid()).toString());

                // Show is now 4, so the listener can replay the events parked behind it:
                // videoBegin, click, videoFail, skip and close.
                entity.getReportEvent().getOnEventState().onShow(show.getState());
            }
        }, 50, entity.getHeader());
    }

    /**
     * 视频播放 有曝光上报 时才上报
     */
    public void reportVideoBegin(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData videoBegin = entity.getReportEvent().getVideoBegin();
        if (videoBegin == null) return;
        // A player call (isCache false) passes from state 0 or 2; a replay call (isCache true)
        // passes only from 2, so a replay never starts an event that was never requested.
        if (!canReport(videoBegin.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        // State 1 marks the event as claimed while the prerequisite is checked.
        videoBegin.setState(1);

        // A null show counts as satisfied. Example: a show still at 3 parks videoBegin at 2, and
        // the onShow callback later resends it.
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // 不满足, 存起来
            videoBegin.setState(2);
            return;
        }
        videoBegin.setState(3);
        LogUtils.log(logTag, StringUtils.builder("VIDEO-BEGIN-START:").append(entity.getPid()).toString());

        // An interval of 0 schedules every URL with no delay.
        sendReports(videoBegin.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                videoBegin.setState(4);
                LogUtils.log(logTag, StringUtils.builder("VIDEO-BEGIN-COMPLETE:").append(entity.getPid()).toString());

                // Tells the listener that videoBegin is done, so parked buffer items and the
                // finish event can be sent.
                entity.getReportEvent().getOnEventState().onVideoBegin(videoBegin.getState());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 播放暂停
     * 不管有无上报视频播放 均可上报
     */
    public void reportVideoPause(JGAdEntity entity) {
        // Pause keeps no state of its own and skips canReport, so every call that passes the
        // checks below sends the URLs again.
        if (entity == null) return;
        ReportData videoPause = entity.getReportEvent().getVideoPause();
        if (videoPause == null) return;

        ReportData videoFinish = entity.getReportEvent().getVideoFinish();
        // Once finish is at 2 or above (parked, sending or done), pauses are dropped.
        if (videoFinish != null && videoFinish.getState() >= 2) {
            return;
        }

        AdReportParams params = entity.getAdReportParams();
        // A pause that arrives before show reaches 4 is dropped rather than parked, because it has
        // no state from which to replay it.
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // 不满足, 不上报
            return;
        }
        LogUtils.log(logTag, StringUtils.builder("VIDEO-PAUSE-START:").append(entity.getPid()).toString());

        // Completion only logs; there is no state change and no listener call.
        sendReports(videoPause.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                LogUtils.log(logTag, StringUtils.builder("VIDEO-PAUSE-COMPLETE:").append(entity.getPid()).toString());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 播放恢复
     * 不管有无上报视频播放 均可上报
     */
    public void reportVideoResume(JGAdEntity entity) {
        // Resume follows the same rules as reportVideoPause: no state, dropped after finish
        // reaches 2 and before show reaches 4.
        if (entity == null) return;
        ReportData videoResume = entity.getReportEvent().getVideoResume();
        if (videoResume == null) return;

        ReportData videoFinish = entity.getReportEvent().getVideoFinish();
        if (videoFinish != null && videoFinish.getState() >= 2) {
            return;
        }

        AdReportParams params = entity.getAdReportParams();
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // 不满足, 不上报
            return;
        }
        LogUtils.log(logTag, StringUtils.builder("VIDEO-RESUME-START:").append(entity.getPid()).toString());

        sendReports(videoResume.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                LogUtils.log(logTag, StringUtils.builder("VIDEO-RESUME-COMPLETE:").append(entity.getPid()).toString());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 点击 广告点击 有曝光上报时才上报
     */
    public void reportClick(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData click = entity.getReportEvent().getClick();
        if (click == null) return;
        if (!canReport(click.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        click.setState(1);

        // The click waits for show; once parked, it is replayed by onShow, and its own completion
        // unlocks dpBegin.
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // 不满足, 存起来
            click.setState(2);
            return;
        }
        click.setState(3);
        LogUtils.log(logTag, StringUtils.builder("CLICK-START:").append(entity.getPid()).toString());

        sendReports(click.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                click.setState(4);
                LogUtils.log(logTag, StringUtils.builder("CLICK-COMPLETE:").append(entity.getPid()).toString());

                // Click is now 4, so the listener resends a parked dpBegin.
                entity.getReportEvent().getOnEventState().onClick(click.getState());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 视频播放结束 有视频播放上报时才上报
     */
    public void reportVideoFinish(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData videoFinish = entity.getReportEvent().getVideoFinish();
        // With no finish event configured, a placeholder already at state 4 is stored. Later pause
        // and resume calls then see finish as reached and stop reporting.
        if (videoFinish == null) {
            entity.getReportEvent().setVideoFinish(new ReportData());
            entity.getReportEvent().getVideoFinish().setState(4);
            return;
        }
        if (!canReport(videoFinish.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        videoFinish.setState(1);

        // Unlike most events, finish waits on videoBegin rather than on show.
        if (entity.getReportEvent().getVideoBegin() != null && entity.getReportEvent().getVideoBegin().getState() < 4) {
            // 不满足, 存起来
            videoFinish.setState(2);
            return;
        }
        videoFinish.setState(3);
        LogUtils.log(logTag, StringUtils.builder("VIDEO-FINISH-START:").append(entity.getPid()).toString());

        sendReports(videoFinish.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                videoFinish.setState(4);
                LogUtils.log(logTag, StringUtils.builder("VIDEO-FINISH-COMPLETE:").append(entity.getPid()).toString());

                // The ReportEvent listener has an empty onVideoFinish, so nothing follows this
                // call.
                entity.getReportEvent().getOnEventState().onVideoFinish(videoFinish.getState());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 视频播放失败
     */
    public void reportVideoFail(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData videoFail = entity.getReportEvent().getVideoFail();
        if (videoFail == null) return;
        if (!canReport(videoFail.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        videoFail.setState(1);

        // A failure report waits on show and is replayed from onShow.
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // 不满足, 存起来
            videoFail.setState(2);
            return;
        }
        videoFail.setState(3);
        LogUtils.log(logTag, StringUtils.builder("VIDEO-FAIL-START:").append(entity.getPid()).toString());

        sendReports(videoFail.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                videoFail.setState(4);
                LogUtils.log(logTag, StringUtils.builder("VIDEO-FAIL-COMPLETE:").append(entity.getPid()).toString());

                entity.getReportEvent().getOnEventState().onVideoFail(videoFail.getState());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 上报DP开始 有点击上报时才上报
     */
    public void reportDpBegin(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData dpBegin = entity.getReportEvent().getDpBegin();
        if (dpBegin == null) return;
        if (!canReport(dpBegin.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        dpBegin.setState(1);

        // dpBegin waits on click rather than on show.
        if (entity.getReportEvent().getClick() != null && entity.getReportEvent().getClick().getState() < 4) {
            // 不满足, 存起来
            dpBegin.setState(2);
            return;
        }
        dpBegin.setState(3);
        LogUtils.log(logTag, StringUtils.builder("DP-BEGIN-START:").append(entity.getPid()).toString());

        sendReports(dpBegin.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                dpBegin.setState(4);
                LogUtils.log(logTag, StringUtils.builder("DP-BEGIN-COMPLETE:").append(entity.getPid()).toString());

                entity.getReportEvent().getOnEventState().onDpBegin(dpBegin.getState());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 上报DP结束 有DP开始上报时才上报
     */
    public void reportDpFinish(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData dpFinish = entity.getReportEvent().getDpFinish();
        if (dpFinish == null) return;
        if (!canReport(dpFinish.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        dpFinish.setState(1);

        // dpFinish waits on dpBegin and is replayed from onDpBegin.
        if (entity.getReportEvent().getDpBegin() != null && entity.getReportEvent().getDpBegin().getState() < 4) {
            // 不满足, 存起来
            dpFinish.setState(2);
            return;
        }
        dpFinish.setState(3);
        LogUtils.log(logTag, StringUtils.builder("DP-FINISH-START:").append(entity.getPid()).toString());

        sendReports(dpFinish.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                dpFinish.setState(4);
                LogUtils.log(logTag, StringUtils.builder("DP-FINISH-COMPLETE:").append(entity.getPid()).toString());

                entity.getReportEvent().getOnEventState().onDpFinish(dpFinish.getState());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 上报DP错误 有DP开始上报时才上报
     */
    public void reportDpError(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData dpError = entity.getReportEvent().getDpError();
        if (dpError == null) return;
        if (!canReport(dpError.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        dpError.setState(1);

        // dpError shares dpFinish's prerequisite, so a single dpBegin completion releases both.
        if (entity.getReportEvent().getDpBegin() != null && entity.getReportEvent().getDpBegin().getState() < 4) {
            // 不满足, 存起来
            dpError.setState(2);
            return;
        }
        dpError.setState(3);
        LogUtils.log(logTag, StringUtils.builder("DP-ERROR-START:").append(entity.getPid()).toString());

        sendReports(dpError.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                dpError.setState(4);
                LogUtils.log(logTag, StringUtils.builder("DP-ERROR-COMPLETE:").append(entity.getPid()).toString());

                entity.getReportEvent().getOnEventState().onDpError(dpError.getState());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 上报视频跳过 有曝光上报时 才上报
     */
    public void reportSkip(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData skip = entity.getReportEvent().getSkip();
        if (skip == null) return;
        if (!canReport(skip.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        skip.setState(1);

        // Skip waits on show; once parked, it is replayed from onShow.
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // 不满足, 存起来
            skip.setState(2);
            return;
        }
        skip.setState(3);
        LogUtils.log(logTag, StringUtils.builder("SKIP-START:").append(entity.getPid()).toString());

        sendReports(skip.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                skip.setState(4);
                // Skip ends here without notifying the listener, because no event depends on it.
                LogUtils.log(logTag, StringUtils.builder("SKIP-COMPLETE:").append(entity.getPid()).toString());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 上报关闭 有曝光上报时才上报
     */
    public void reportClose(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        ReportData close = entity.getReportEvent().getClose();
        if (close == null) return;
        if (!canReport(close.getState(), isCache)) return;

        AdReportParams params = entity.getAdReportParams();
        close.setState(1);

        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // 不满足, 存起来
            close.setState(2);
            return;
        }
        close.setState(3);
        LogUtils.log(logTag, StringUtils.builder("CLOSE-START:").append(entity.getPid()).toString());

        // Close sets 4 on completion and notifies no one, as skip does.
        sendReports(close.getUrls(), params, new CompletionListener() {
            @Override
            public void onComplete() {
                close.setState(4);
                LogUtils.log(logTag, StringUtils.builder("CLOSE-COMPLETE:").append(entity.getPid()).toString());
            }
        }, 0, entity.getHeader());
    }

    /**
     * 上报视频缓冲 有视频播放上报时才上报
     */
    public void reportBuffer(JGAdEntity entity, boolean isCache) {
        if (entity == null) return;
        BufferData buffer = entity.getReportEvent().getBuffer();
        // A missing or empty buffer list sends nothing.
        if (buffer == null || buffer.getBuffers().isEmpty()) return;

        AdReportParams params = entity.getAdReportParams();
        // A single snapshot of currentMill is used for every item in this pass.
        long currentMill = params.currentMill;

        // Each item carries its own state; items already at 1, 3 or 4 fail canReport and are
        // skipped.
        for (BufferData.BufferItem item : buffer.getBuffers()) {
            if (!canReport(item.getState(), isCache)) continue;
            // Time is scaled by 1000 before comparing. Example: time 5 with currentMill 4000 gives
            // 5000 ≥ 4000, so the item is left for a later call; with 6000 it goes out. At exactly
            // 5000 it still waits.
            if (item.getTime() * 1000 >= currentMill) {
                // 对于这种需要等待视频播放到那个时间 继续提交
                continue;
            }
            item.setState(1);

            // Buffer items wait on videoBegin; parked items are replayed by onVideoBegin with
            // isCache true.
            if (entity.getReportEvent().getVideoBegin() != null && entity.getReportEvent().getVideoBegin().getState() < 4) {
                // 不满足, 存起来
                item.setState(2);
                continue;
            }
            item.setState(3);
            LogUtils.log(logTag, StringUtils.builder("BUFFER-START:").append(entity.getPid()).append(" -TIME:").append(item.getTime()).toString());

            sendReports(item.getUrls(), params, new CompletionListener() {
                @Override
                public void onComplete() {
                    item.setState(4);
                    LogUtils.log(logTag, StringUtils.builder("BUFFER-COMPLETE:").append(entity.getPid()).append(" -TIME:").append(item.getTime()).toString());
                }
            }, 0, entity.getHeader());
        }
    }

    // 未上报的仅在非补报时可上报, 存起来的随时可上报
    private boolean canReport(int state, boolean isCache) {
        // Results: (0, false) gives true, (0, true) gives false, and 2 gives true either way.
        // States 1, 3, 4 and any other value give false, so an event being sent or already sent is
        // never queued again.
        switch (state) {
            case 0 : {
                if (isCache) return false;
                break;
            }
            case 2 :
                break;
            default: return false;
        }
        return true;
    }

    /**
     * 一波上报，处理不管成功或失败，超时则超时回调
     */
    public void sendReports(List<String> urls, AdReportParams params, final CompletionListener listener, final long interval, Map<String, String> header) {
        // With no URLs the listener runs at once on the calling thread, so the event reaches 4 and
        // its follow-ups run before this method returns.
        if (urls == null || urls.isEmpty()) {
            if (listener != null) listener.onComplete();
            return;
        }

        // The timeout is scheduled first and completes the batch if the counter never reaches the
        // URL count. The delay of 2000 is what the log message calls two seconds.
        final ScheduledTask timeoutTask = TaskManager.scheduler.schedule(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                LogUtils.log(logTag, "超时2s：");
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }, 2000);

        // The counter is advanced only after a send that returns without throwing.
        final CountingCallback counter = new CountingCallback() {
            @Override
            public void onComplete() {
                // Example: with 3 URLs, the third successful send makes increment return 3, which
                // cancels the timeout and notifies the listener.
                if (increment() == urls.size()){
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        };

        for (int i = 0; i < urls.size(); i++) {
            // The loop index is copied to a final local so the anonymous Runnable can capture it.
            final int index = i;
            // Each URL is delayed by its index times interval, so with interval 0 all of them are
            // scheduled together.
            TaskManager.scheduler.schedule(Dispatcher.MAIN, new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request goes out with the ad's params. Any exception skips the
                        // counter and is handled below.
                        HttpReporter.send(urls.get(index), params);
                        counter.onComplete();
                    } catch (Exception e) {
                        LogUtils.log(logTag, "上报失败·····");
                        // Only a failure on the last URL ends the batch early. A failure on an
                        // earlier URL leaves the count short, so the timeout completes the batch
                        // instead.
                        if (index == urls.size() - 1) {
                            timeoutTask.cancel();
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    }
                }
            }, i * interval);
        }
    }
}
