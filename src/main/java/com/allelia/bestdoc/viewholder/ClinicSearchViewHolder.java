/*
 * Shows one clinic search result: the clinic name, with the first case-insensitive match of the
 * search text drawn in the primary dark colour, the locality under it, and a row click that opens
 * ProfileClinicActivity for that clinic. ButterKnife binds both text views in the constructor, and
 * bind sets the content and the click listener for each row.
 */
package com.allelia.bestdoc.viewholder;

import android.content.Context;
import android.content.Intent;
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
import com.allelia.bestdoc.activity.ProfileClinicActivity;
import com.allelia.bestdoc.model.ClinicModel;

public class ClinicSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.dpmnt_name)
    TextView txtName;

    @BindView(R.id.clinic_doc)
    TextView txtLocation;

    public ClinicSearchViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(final ClinicModel clinic, final Context context, String searchKey, final String splId, final String splType) {
        // When the clinic is null, nothing is reset, so the row keeps its previous text and click
        // listener.
        if (clinic == null)
            return;

        Spannable text = new SpannableString(clinic.getClinicName());
        // Both strings are lower-cased so case is ignored: for the name "City Clinic" and the key
        // "cli", start is 5, and the span from 5 to 8 highlights "Cli". An empty key gives start 0
        // and a span of zero length.
        int start = clinic.getClinicName().toLowerCase().indexOf(searchKey.toLowerCase());

        if (start != -1) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)),
                    start, (start + searchKey.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        txtName.setText(text);

        txtLocation.setText(clinic.getLocalitySearch());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileClinicActivity.class);
                // The extras hold the clinic's values and the specialty arguments of this bind
                // call; the listener captures them as final values when it is created.
                intent.putExtra("locId", clinic.getLocId());
                intent.putExtra("splId", splId);
                intent.putExtra("splType", splType);
                intent.putExtra("fileUrl", clinic.getFileUrl());
                intent.putExtra("clinicName", clinic.getClinicName());
                context.startActivity(intent);
            }
        });
    }
}
