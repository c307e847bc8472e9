/*
 * Binds the base install-package adapter to InstallPkgItem and hands the given PkgInfo list
 * straight to the base constructor.
 */
package com.talrobex.battery.business.app.adapter;

import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgAdapter;

import java.util.List;

import unnamed.InstallPkgItem;
import unnamed.PkgInfo;

public class InstallPkgAdapter extends BaseInstallPkgAdapter<InstallPkgItem> {
    public InstallPkgAdapter(List<PkgInfo> list) {
        super(list);
    }
}
