/*
 * Shows place search results held as raw JSON objects, one row per place with its title and
 * address. The getters read fields from the object at a position: title, city and address, plus
 * lat and lng from a nested "location" object. A missing field raises JSONException, which each
 * getter catches and logs. The getter then returns null, except getAddress, which returns an empty
 * string.
 */
package com.valrinex.quyou.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public MapAdapter(int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);

    }

    /**
     * Uses the given list directly as the backing data and redraws all rows.
     */
    public void updateList(List<JSONObject> datas) {
        mData = datas;
        notifyDataSetChanged();
    }

    /**
     * The value is read with getString, so a numeric latitude comes back as text. Returns null if
     * "location" or "lat" is missing.
     */
    public String getLat(int position) {
        JSONObject jsonObject = mData.get(position);
        try {
            JSONObject location = jsonObject.getJSONObject("location");
            String lat = location.getString("lat");
            return lat + "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getTitle(int position) {
        JSONObject jsonObject = mData.get(position);
        try {
            return jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as getLat, but reads "lng" from the nested "location" object.
     */
    public String getLng(int position) {
        JSONObject jsonObject = mData.get(position);
        try {
            JSONObject location = jsonObject.getJSONObject("location");
            String lng = location.getString("lng");
            return lng + "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getCity(int position) {
        JSONObject jsonObject = mData.get(position);
        try {
            return jsonObject.getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The address starts as "", so callers get an empty string rather than null when the field is
     * absent.
     */
    public String getAddress(int position) {
        JSONObject jsonObject = mData.get(position);
        String address = "";
        try {
            address = jsonObject.getString("address");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return address;

    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        TextView titleView = helper.getView(R.id.tv_address);
        TextView detailView = helper.getView(R.id.tv_detail);
        // Both fields are read before either view is set. If either key is missing, neither text
        // is updated and the recycled views keep their earlier text.
        try {
            String title = item.getString("title");
            String address = item.getString("address");
            titleView.setText(title);
            detailView.setText(address);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
