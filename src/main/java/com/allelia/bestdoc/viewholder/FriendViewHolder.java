/*
 * Shows one patient as a selectable friend entry. bind sets the name and an age text, and passes
 * taps on the select view to the listener together with the patient.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.databinding.RvItemFriendBinding;
import com.allelia.bestdoc.interfaces.OnRecyclerItemClickListener;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;

import java.util.Date;

public class FriendViewHolder extends RecyclerView.ViewHolder {
    private RvItemFriendBinding binding;

    public FriendViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public void bind(PatientModel patient,OnRecyclerItemClickListener listener) {
        binding.txtNameChoosePatient.setText(patient.getName());
        // A birth-date-based age text is used only when a birth date is present and the age rounds
        // to below one. An age of 0.4 rounds to 0 and takes this path; an age of 0.5 rounds to 1
        // and falls back to the years text.
        if (Utils.isNotEmpty(patient.getDateOfBirth( ))&&
                Math.round(patient.getAge())<1) {
            Date date=DateUtils.getDate(DateUtils.getRecievedDateFormat( ),patient
                    .getDateOfBirth( ));
            binding.txtAgeChoosePatient.setText(DateUtils.getAgeModel(date));
        }
        else
        binding.txtAgeChoosePatient.setText(Utils.getAgeInYears(patient
                .getAge()));
        binding.txtSelectViewFriends.setOnClickListener(view->{
            listener.onItemClick(patient);
        });
    }
}
