package com.allelia.bestdoc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.CimarModel;

import java.util.List;

/**
 * Spinner adapter in which position 0 is a hint entry. That entry is drawn grey and cannot be
 * selected.
 */
public class GaurdianAdapter extends BaseAdapter {

  private Context context;
  private List<CimarModel.Gaurdian> gaurdian_list;
  private LayoutInflater inflater;

  public GaurdianAdapter(final List<CimarModel.Gaurdian> guardianList, final Context context) {
    gaurdian_list = guardianList;
    this.context = context;
  }

  public int getCount() {
    return gaurdian_list.size();
  }

  public Object getItem(final int position) {
    return gaurdian_list.get(position);
  }

  public long getItemId(final int position) {
    return position;
  }

  // This function is called to show each spinner item
  public View getView(final int position, View convertView, final ViewGroup parent) {
    // A fresh view is inflated on every call. With a null parent, the layout params of the root in
    // spinner_xml are not applied.
    inflater = LayoutInflater.from(context);
    final View view = inflater.inflate(R.layout.spinner_xml, null, false);
    final TextView txt_spinner_sal = view.findViewById(R.id.txt_spinner);
    if (position == 0) {
      // It is used to set grey color text like as hint..
      txt_spinner_sal.setTextColor(Color.GRAY);
    } else {
      txt_spinner_sal.setTextColor(Color.BLACK);

    }

    // The hint text is the description of list item 0, so the list has to start with the hint
    // entry.
    txt_spinner_sal.setText(gaurdian_list.get(position).getDescription());

    return view;
  }

  // It gets a View that displays in the drop down popup the data at the specified position
  @Override
  public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
    return super.getDropDownView(position, convertView, parent);
  }

  /**
   * The first item acts as a hint and can't be selected.
   */
  @Override
  public boolean isEnabled(final int position) {
    return (position != 0);
  }
}
