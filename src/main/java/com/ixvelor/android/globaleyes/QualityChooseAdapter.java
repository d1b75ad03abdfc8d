/*
 * Backs the quality popup list: params holds the ContactInfo options the activity loads from the
 * encode-parameter reply, and each row shows an option's address, in blue for the option marked
 * phone "1" and in white otherwise.
 */
package com.ixvelor.android.globaleyes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ContactInfo;

class QualityChooseAdapter extends BaseAdapter {
    /**
     * The item bound by the latest getView call, not the user's choice.
     */
    ContactInfo selectedItem;
    public ArrayList params;
    final MonitorMediaPlayActivity activity;
    Context context;

    public QualityChooseAdapter(MonitorMediaPlayActivity activity, Context c) {
        super();
        this.activity = activity;
        this.context = c;
    }

    public int getCount() {
        return this.params == null ? 0 : this.params.size();
    }

    public ContactInfo getItem(int position) {
        return this.params == null ? null : (ContactInfo) this.params.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        if (convertView == null) {
            holder = new DeviceViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.device_list_item, null);
            // The context must be a BaseBusinessActivity, since the row id is looked up through
            // its changeTheme.
            holder.name = (TextView) convertView.findViewById(((BaseBusinessActivity) this.context).changeTheme.getResourceId("device_name_txt", "id"));
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        this.selectedItem = this.getItem(position);
        if (this.selectedItem.phone.equals("1")) {
            holder.name.setTextColor(Color.rgb(86, 163, 234));
        } else {
            holder.name.setTextColor(Color.WHITE);
        }

        holder.name.setText(this.selectedItem.address);
        // The row's text view carries its option as a tag.
        holder.name.setTag(this.selectedItem);
        return convertView;
    }
}
