/*
 * Contract for list items that report an integer view type to their adapter.
 */
package com.talrobex.framework.adapter;

/**
 * An item of a BaseMultiItemQuickAdapter: its view type picks its layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
