/*
 * Binds a JSONArray of objects to a list: getCount and getItem read the array as given, and
 * getView writes each object's title, description and year plus a one-based row number into the
 * row views. An existing row view is reused, and a new one is inflated only when none is passed.
 */
package com.veltarel.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltarel.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastPapersAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Overwritten by the constructor with the passed array itself, so a null array makes getCount
     * fail.
     */
    private JSONArray items = new JSONArray();


    public PastPapersAdapter(Activity activity, JSONArray items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null here instead of an exception.
        return items.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.adapter_olevelpastexampapers_layout, null);
        }

        TextView title = (TextView) view.findViewById(R.id.icon_text);
        TextView description = (TextView) view.findViewById(R.id.icon_description);
        TextView year = (TextView) view.findViewById(R.id.icon_year);
        TextView number = (TextView) view.findViewById(R.id.icon_number);

        try {
            JSONObject data = items.getJSONObject(position);

            title.setText(data.getString("title"));
            description.setText(data.getString("description"));
            year.setText(data.getString("year"));
            // Position 2 is shown as "3" because numbering starts at one.
            number.setText((position +1) +"");

        } catch (JSONException e) {
            // When a key is absent, the fields set after it keep whatever the recycled row showed
            // before.
            e.printStackTrace();
        }


        return view;
    }
}
