package com.ixvelor.android.globaleyes;

import android.widget.TextView;

/**
 * Caches a quality row's name TextView so recycled rows skip findViewById.
 */
class MonitorMediaPlayActivity$QualityChooseAdapter$DeviceViewHolder {
    public TextView name;
    final MonitorMediaPlayActivity$QualityChooseAdapter adapter;

    MonitorMediaPlayActivity$QualityChooseAdapter$DeviceViewHolder(MonitorMediaPlayActivity$QualityChooseAdapter adapter) {
        this.adapter = adapter;
    }
}
