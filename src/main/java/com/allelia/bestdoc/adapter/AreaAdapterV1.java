/*
 * Lists area codes by description and narrows them with a case-insensitive substring filter. The
 * full list stays in mAreaList while rows are read from mFilteredList, which each filter pass
 * replaces before refreshing the view. An empty result makes the hosting BaseActivity show a "No
 * results" toast.
 */
package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.AreaCodeModel;
import com.allelia.bestdoc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapterV1 extends BaseAdapter implements Filterable {

    private List<AreaCodeModel> mAreaList;
    /**
     * Static, so every instance shares one filtered list, and the latest constructor call or
     * filter result replaces it for all of them.
     */
    public static List<AreaCodeModel> mFilteredList;
    private int i;
    private TextView txt_result;
    private Context context;

    private LayoutInflater inflater;

    public AreaAdapterV1(List<AreaCodeModel> area, Context context) {
        this.mAreaList = area;
        this.context = context;
        // Starts as the same list object as mAreaList, so all areas show until a filter runs.
        this.mFilteredList=area;
    }

    @Override
    public int getCount() {
        return mFilteredList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.listview_layout_area, null, false);
        TextView txt_area = (TextView) row.findViewById(R.id.txt_area);

        txt_result = (TextView) row.findViewById(R.id.txt_result);

        txt_area.setText(mFilteredList.get(position).getDescription());
        LogUtils.LOGE("mFilteredList.size()",String .valueOf(mFilteredList.size()));

        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override

            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty constraint restores the full list; otherwise both sides are
                // upper-cased, so typing "nag" matches a description containing "NAG" or "Nag".
                if (constraint != null && constraint.length() != 0) {
                    ArrayList<AreaCodeModel> filterResultsData = new ArrayList<AreaCodeModel>();

                    for (AreaCodeModel data : mAreaList) {
                        // Every area needs a non-null description, or this comparison throws.
                        if (data.getDescription().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterResultsData.add(data);
                        }
                    }

                    results.values = filterResultsData;
                    results.count = filterResultsData.size();
                } else {

                    results.values = mAreaList;
                    results.count = mFilteredList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The values are cast to ArrayList, so the full list returned by the
                // empty-constraint branch must be an ArrayList as well.
                mFilteredList = ((ArrayList<AreaCodeModel>) results.values);
                Log.e("LENGTH", String.valueOf(mFilteredList.size()));

                notifyDataSetChanged();

                // The toast needs the context to be a BaseActivity.
                if (mFilteredList.size() == 0) {

                    LogUtils.LOGE("mFilteredList.size()==0", "called");
                    ((BaseActivity) context).showToast("No results");

                }
            }

        };

    }
}
