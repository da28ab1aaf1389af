/*
 * ListView adapter over place results held as JSONObjects, each expected to carry title, address,
 * city and a nested location with lat and lng. getView shows title and address in recycled rows,
 * and the getters let the screen pull a chosen entry's fields by position. When a key is missing,
 * a getter prints the stack trace and returns its starting value. That value is null for lat, lng,
 * title and city, but an empty string for address.
 */
package com.valrinex.quyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrinex.quyou.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSelectAddressAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<JSONObject> list;

    public HomeSelectAddressAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    public void updateList(List<JSONObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public String getLat(int position) {
        String lat = null;
        try {
            // Reads location.lat. getString turns a numeric value into text, and a missing
            // location or lat leaves null.
            lat = "" + list.get(position).getJSONObject("location").getString("lat");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lat;
    }

    public String getTitle(int position) {
        String title = null;
        JSONObject jsonObject = list.get(position);
        try {
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    public String getLng(int position) {
        String lng = null;
        try {
            lng = "" + list.get(position).getJSONObject("location").getString("lng");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lng;
    }

    public String getCity(int position) {
        String city = null;
        JSONObject jsonObject = list.get(position);
        try {
            city = jsonObject.getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return city;
    }

    public String getAddress(int position) {
        // Starts as "" rather than null, so a missing address returns an empty string.
        String address = "";
        JSONObject jsonObject = list.get(position);
        try {
            address = jsonObject.getString("address");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return address;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but the other methods index into list directly and need
        // a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow order rather than entries across
        // updateList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its two TextViews are cached in a ViewHolder tag; recycled
        // rows reuse that tag instead of calling findViewById again.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_location, null, false);

            viewHolder = new ViewHolder();
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject jsonObject = list.get(position);
        viewHolder.tvAddress.setText("");
        // optString gives "" for a missing address, so tvDetail already holds the address even if
        // the title read below throws before the address line runs.
        viewHolder.tvDetail.setText(jsonObject.optString("address"));
        try {
            // title is read first. Both lines are reset above, so a missing key never leaves the
            // recycled row's text.
            viewHolder.tvAddress.setText(jsonObject.getString("title") + "");
            viewHolder.tvDetail.setText(jsonObject.getString("address") + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvAddress;
        private TextView tvDetail;
    }
}
