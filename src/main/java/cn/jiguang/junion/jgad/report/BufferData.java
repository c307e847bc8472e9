/*
 * Holds a video ad's buffering report events: a list of items, each with a play time, its report
 * URLs and a state that AdReporter.reportBuffer moves through 0 to 4. Both list getters create an
 * empty list when the field is null, so callers never receive null.
 */
package cn.jiguang.junion.jgad.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BufferData implements Serializable {

    public List<BufferItem> buffers;

    public List<BufferItem> getBuffers() {
        if (buffers == null) {
            buffers = new ArrayList<>();
        }
        return buffers;
    }

    public void setBuffers(List<BufferItem> buffers) {
        this.buffers = buffers;
    }

    public static class BufferItem implements Serializable {
        /**
         * reportBuffer multiplies this by 1000 before comparing it with params.currentMill.
         */
        public int time;
        public List<String> urls;
        public int state = 0;

        public int getTime() {
            return time;
        }

        public List<String> getUrls() {
            if (urls == null) {
                urls = new ArrayList<>();
            }
            return urls;
        }

        public int getState() {
            return state;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
