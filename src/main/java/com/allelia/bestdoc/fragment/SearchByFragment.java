package com.allelia.bestdoc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;

/**
 * Lists the ways to look a hospital patient up: by name, by mobile number or by OP number.
 */
public class SearchByFragment extends Fragment {

    @BindView(R.id.search_by_name)
    TextView name;
    @BindView(R.id.search_by_mobile)
    TextView mobile;
    @BindView(R.id.search_by_op)
    TextView op;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_by, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
