// Stand-in for Huawei HMS's (com.huawei.hmf.tasks) OnSuccessListener, which no public registry serves.
package com.huawei.hmf.tasks;

/** Told a task's result. */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
