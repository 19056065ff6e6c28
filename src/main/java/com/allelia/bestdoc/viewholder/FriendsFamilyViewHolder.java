/*
 * Shows one friend or family member with select and delete actions. bind sets the name and age the
 * same way as the friend list. Both taps go to one listener along with the tapped view and the
 * patient, so the listener tells select from delete by the view.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.databinding.RvItemFriendsFamilyBinding;
import com.allelia.bestdoc.interfaces.OnItemClickListener;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;

import java.util.Date;

public class FriendsFamilyViewHolder extends RecyclerView.ViewHolder {
    private RvItemFriendsFamilyBinding binding;

    public FriendsFamilyViewHolder(View itemView) {
        super(itemView);
        binding= DataBindingUtil.bind(itemView);
    }
    public void bind(final PatientModel patient,final OnItemClickListener listener) {
        binding.txtNameChoosePatient.setText(patient.getName());
        // The birth date is parsed in the received format only when it is non-empty and the age
        // rounds to below one; otherwise the age is shown in years.
        if (Utils.isNotEmpty(patient.getDateOfBirth( )) &&
                Math.round(patient.getAge())<1) {
            Date date=DateUtils.getDate(DateUtils.getRecievedDateFormat( ),patient
                    .getDateOfBirth( ));
            binding.txtAgeChoosePatient.setText(DateUtils.getAgeModel(date));
        }
        else
        binding.txtAgeChoosePatient.setText(Utils.getAgeInYears(patient
                .getAge()));
        binding.txtSelectViewFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,patient);
            }
        });
        binding.txtDeleteFnf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,patient);
            }
        });
    }
}
