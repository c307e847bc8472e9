// Stand-in for Huawei HMS's (com.huawei.hmf.tasks) OnFailureListener, which no public registry serves.
package com.huawei.hmf.tasks;

/** Told why a task failed. */
public interface OnFailureListener {

    void onFailure(Exception e);
}
