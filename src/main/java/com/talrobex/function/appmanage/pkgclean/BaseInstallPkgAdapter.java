/*
 * RecyclerView adapter over one mixed list of group headers and package rows. The row type from
 * getItemViewType picks the layout, and onBindViewHolder casts by class: HeaderItem or
 * InstallPkgItem. A header check box selects or clears every package whose installed state matches
 * its group; a row check box changes one package. Both then refresh the whole list and report to
 * the optional view callback. Row clicks report the item and its current position.
 */
package com.talrobex.function.appmanage.pkgclean;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;

import java.util.List;

import unnamed.AppContext2;
import unnamed.HeaderItem;
import unnamed.InstallPkgItem;
import unnamed.InstallPkgPresenter;
import unnamed.PkgInfo;

/**
 * List of the installation-package page: group headers with a check box for the whole group, and
 * package rows with icon, name, version, size and a check box. Changes go to view.
 */
public class BaseInstallPkgAdapter<T extends PkgInfo> extends RecyclerView.Adapter<BaseInstallPkgAdapter.Holder> {
    public List<PkgInfo> items;
    /**
     * Optional callback; every use checks it for null, so the adapter works without one.
     */
    public InstallPkgPresenter.View view;

    public BaseInstallPkgAdapter(List<PkgInfo> items) {
        this.items = items;
    }

    public void removeItem(int position) {
        // The position must be inside the list, or List.remove throws. notifyItemRemoved makes
        // RecyclerView animate only that row away.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than TYPE_HEADER gets the package row layout.
        int layout = viewType == PkgInfo.TYPE_HEADER ? R.layout.item_install_pkg_header : R.layout.item_install_pkg;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PkgInfo info = items.get(position);
        if (info instanceof HeaderItem) {
            final HeaderItem header = (HeaderItem) info;
            holder.titleView.setText(header.title);
            // Only CHECK_ALL shows as checked; any other state, such as CHECK_NONE, shows the box
            // unchecked.
            holder.checkBox.setChecked(header.checkState == HeaderItem.CHECK_ALL);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself when onClick runs, so isChecked is
                    // the new value.
                    boolean checked = ((CheckBox) v).isChecked();
                    header.isChecked = checked;
                    header.checkState = checked ? HeaderItem.CHECK_ALL : HeaderItem.CHECK_NONE;
                    InstallPkgItem last = null;
                    for (PkgInfo p : items) {
                        // Applies to every package whose isInstalled matches the header's group,
                        // wherever it sits in the list.
                        if (p instanceof InstallPkgItem && ((InstallPkgItem) p).isInstalled() == header.isInstalledGroup) {
                            ((InstallPkgItem) p).setSelected(checked);
                            last = (InstallPkgItem) p;
                        }
                    }
                    notifyDataSetChanged();
                    if (view != null && last != null) {
                        // Only the last package changed is reported. A group with no matching
                        // packages reports nothing.
                        view.onItemCheckChanged(last);
                    }
                }
            });
            return;
        }
        // Any row that is not a HeaderItem must be an InstallPkgItem, or this cast throws.
        final InstallPkgItem item = (InstallPkgItem) info;
        Drawable icon = null;
        // getApplicationIcon throws NameNotFoundException for a package that is not installed, so
        // any failure falls back to the system's default activity icon.
        try {
            icon = AppContext2.application.getPackageManager().getApplicationIcon(item.trashInfo.packageName);
        } catch (Throwable ignore) {
        }
        if (icon == null) {
            icon = AppContext2.application.getPackageManager().getDefaultActivityIcon();
        }
        holder.iconView.setImageDrawable(icon);
        holder.titleView.setText(item.trashInfo.desc);
        String version = item.trashInfo.bundle == null ? null : item.trashInfo.bundle.getString("apkVersionName");
        String size = AppContext2.formatSize(item.trashInfo.size, false);
        // With a version the text reads "version  size", with two spaces between; without one it
        // is only the size.
        holder.descView.setText(version == null ? size : version + "  " + size);
        holder.checkBox.setChecked(item.isSelected);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(((CheckBox) v).isChecked());
                if (view != null) {
                    view.onItemCheckChanged(item);
                }
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view != null) {
                    // The position is read at click time, so it reflects rows removed after this
                    // row was bound.
                    view.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public CheckBox checkBox;

        public Holder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            // Row and header layouts name their title view differently: tv_app_name is used when
            // present, and tv_title otherwise. Header rows use only titleView and checkBox.
            titleView = itemView.findViewById(itemView.findViewById(R.id.tv_app_name) != null ? R.id.tv_app_name : R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            checkBox = itemView.findViewById(R.id.pkg_checkbox);
        }
    }
}
