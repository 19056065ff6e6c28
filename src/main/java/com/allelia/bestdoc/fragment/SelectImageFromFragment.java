package com.allelia.bestdoc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.utils.LogUtils;

/**
 * Lets the user pick where a new profile picture comes from. The listener gets 1 for the camera,
 * 2 for the gallery and 3 for removing the current picture; the remove option shows only when
 * setRemoveStatus(true) was called.
 */
public class SelectImageFromFragment extends DialogFragment implements View.OnClickListener {

    public static final int CAMERA = 1;
    public static final int GALLERY = 2;
    public static final int REMOVE = 3;

    @BindView(R.id.txtCamera)
    TextView txtCamera;
    @BindView(R.id.txtGallery)
    TextView txtGallery;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.txtRemoveImg)
    TextView txtRemoveImg;

    private Unbinder unbinder;
    private boolean removeStatus;
    private CallBack listener;

    public interface CallBack {
        void onItemSelected(int selectedType);
    }

    public void setRemoveStatus(boolean removeStatus) {
        this.removeStatus = removeStatus;
        if (txtRemoveImg != null) {
            txtRemoveImg.setVisibility(removeStatus ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(CallBack listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_image_from, container, false);
        unbinder = ButterKnife.bind(this, view);
        LogUtils.LOGE("fragment_name", getClass().getSimpleName());

        txtRemoveImg.setVisibility(removeStatus ? View.VISIBLE : View.GONE);
        txtCamera.setOnClickListener(this);
        txtGallery.setOnClickListener(this);
        txtRemoveImg.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.txtCamera) {
            listener.onItemSelected(CAMERA);
        } else if (id == R.id.txtGallery) {
            listener.onItemSelected(GALLERY);
        } else if (id == R.id.txtRemoveImg) {
            listener.onItemSelected(REMOVE);
        }
    }
}
