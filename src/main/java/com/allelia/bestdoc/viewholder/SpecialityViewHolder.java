/*
 * Displays one speciality row through Android data binding and forwards taps. The constructor gets
 * the binding for the row view, and bind hands the model to the layout through setSpeciality. The
 * click listener records an analytics event with the speciality name, then passes the model to the
 * OnRecyclerItemClickListener.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.databinding.RvItemSpecialityBinding;
import com.allelia.bestdoc.interfaces.OnRecyclerItemClickListener;
import com.allelia.bestdoc.model.SpecialityModel;

public class SpecialityViewHolder extends RecyclerView.ViewHolder {

    private RvItemSpecialityBinding binding;

    public SpecialityViewHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    public void bind(final SpecialityModel specialityModel, final OnRecyclerItemClickListener listener) {

        binding.setSpeciality(specialityModel);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the listener is called, using the model captured by
                // this bind call.
                MyApplication.getInstance().firebase_analytics("Department", specialityModel.getSpecialityName(),"Department selected");
                listener.onItemClick(specialityModel);
            }
        });
    }

}
