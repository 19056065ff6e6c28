/*
 * Fills a doctor search result row and wires its taps. bind colours the part of the doctor's name
 * that matches the search key and shows the clinic and specialty. It attaches two listeners: a tap
 * on the row opens the doctor profile, and a tap on the book view opens the booking screen, each
 * using today's date in send format.
 */
package com.allelia.bestdoc.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.ProfileDoctorActivity;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.utils.DateUtils;

public class DoctorSearchViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.dpmnt_name)
    TextView txtName;
    @BindView(R.id.clinic_doc)
    TextView txtClinic;
    @BindView(R.id.book_doc_search)
    TextView txtBook;
    @BindView(R.id.qual_doc_search)
    TextView txtQualification;

    public DoctorSearchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * searchKey must be non-null because it is lowercased before the lookup. Only the first
     * case-insensitive match is coloured: for the name "Dr Anita Rao" and the key "ani", the index
     * is 3, so characters 3 to 6 are tinted.
     */
    public void bind(final DoctorModel doctor, final Context context,
                     String searchKey) {
        final Spannable wordtoSpan = new SpannableString(doctor.getDoctorName());
        int l =
                doctor.getDoctorName().toLowerCase().indexOf(searchKey.toLowerCase());
        if (l != -1) {
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.colorPrimaryDark)), l, l + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtName.setText(wordtoSpan);
        txtClinic.setText(doctor.getClinicName());
        txtQualification.setText(doctor.getSpecialty());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is written onto the shared model just before the profile opens, so the
                // profile gets the date of the tap rather than the date of the bind.
                doctor.setDate(DateUtils.getTodayInSendFormat());

                ProfileDoctorActivity.start(context, doctor);

            }
        });
        txtBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomRecyclerViewActivity.start(context, DateUtils.getTodayInSendFormat
                        (), doctor);
            }
        });

    }
}
