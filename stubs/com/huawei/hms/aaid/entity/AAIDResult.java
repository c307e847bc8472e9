// Stand-in for Huawei HMS's (com.huawei.hms.aaid.entity) AAIDResult, which no public registry serves.
package com.huawei.hms.aaid.entity;

/** The app instance id. */
public class AAIDResult {

    private final String id;

    public AAIDResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
