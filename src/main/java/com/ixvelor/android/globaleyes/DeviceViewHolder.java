package com.ixvelor.android.globaleyes;

import android.widget.TextView;

/**
 * Caches a quality row's name TextView so recycled rows skip findViewById.
 */
class DeviceViewHolder {
    public TextView name;
    /**
     * Set once by the creating adapter; getView never reads it back.
     */
    final QualityChooseAdapter adapter;

    DeviceViewHolder(QualityChooseAdapter adapter) {
        this.adapter = adapter;
    }
}
