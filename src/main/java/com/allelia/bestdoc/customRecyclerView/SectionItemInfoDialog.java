/*
 * Packs one row's and its section's positions into a Bundle through getInstance, then reads them
 * back when the dialog builds its view and prints two text blocks, one for the row and one for the
 * section. Values that are null on the source objects are left out of the Bundle, and onCreateView
 * tests each key's presence to print the line or "none", so instances must be made through
 * getInstance for the arguments to exist.
 */
package com.allelia.bestdoc.customRecyclerView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.allelia.bestdoc.R;

/**
 * Shows where a row of the slot list sits: its adapter position and place in its section, and the
 * section's own positions. The values travel in the arguments, so they survive recreation.
 */
public class SectionItemInfoDialog extends DialogFragment {

    /**
     * Bundle keys shared by getInstance and onCreateView; renaming one on only one side makes its
     * value read as absent or as 0.
     */
    private static final String ARG_ADAPTER_POSITION = "adapter_position";
    private static final String ARG_IS_HEADER = "is_header";
    private static final String ARG_POSITION_IN_SECTION = "position_in_section";
    private static final String ARG_SECTION_POSITION = "section_position";
    private static final String ARG_HEADER_POSITION = "header_position";
    private static final String ARG_FOOTER_POSITION = "footer_position";

    public static SectionItemInfoDialog getInstance(SectionItemInfo sectionItemInfo, SectionInfo sectionInfo) {
        Bundle args = new Bundle();
        args.putInt(ARG_ADAPTER_POSITION, sectionItemInfo.getAdapterPosition());
        args.putBoolean(ARG_IS_HEADER, sectionItemInfo.isHeader());
        // An absent key is how null is recorded: Bundle.getInt returns 0 for a missing key, so
        // writing 0 instead would make a header row look like item 0.
        if (sectionItemInfo.getPositionInSection() != null) {
            args.putInt(ARG_POSITION_IN_SECTION, sectionItemInfo.getPositionInSection());
        }
        args.putInt(ARG_SECTION_POSITION, sectionInfo.getSectionPosition());
        if (sectionInfo.getHeaderPosition() != null) {
            args.putInt(ARG_HEADER_POSITION, sectionInfo.getHeaderPosition());
        }
        if (sectionInfo.getFooterPosition() != null) {
            args.putInt(ARG_FOOTER_POSITION, sectionInfo.getFooterPosition());
        }
        SectionItemInfoDialog dialog = new SectionItemInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_section_item_info, container, false);
        // Throws IllegalStateException when the dialog was created without arguments instead of
        // through getInstance.
        Bundle args = requireArguments();

        TextView txtItemInfo = view.findViewById(R.id.txt_section_item_info);
        TextView txtSectionInfo = view.findViewById(R.id.txt_section_info);

        String item = "Adapter position: " + args.getInt(ARG_ADAPTER_POSITION)
                + "\nRow: " + (args.getBoolean(ARG_IS_HEADER) ? "header" : "item");
        if (args.containsKey(ARG_POSITION_IN_SECTION)) {
            item += "\nPosition in section: " + args.getInt(ARG_POSITION_IN_SECTION);
        }
        txtItemInfo.setText(item);

        // For a section with a header at 0 and no footer, this prints header position 0 and footer
        // position none.
        String section = "Section position: " + args.getInt(ARG_SECTION_POSITION)
                + "\nHeader position: " + (args.containsKey(ARG_HEADER_POSITION) ? String.valueOf(args.getInt(ARG_HEADER_POSITION)) : "none")
                + "\nFooter position: " + (args.containsKey(ARG_FOOTER_POSITION) ? String.valueOf(args.getInt(ARG_FOOTER_POSITION)) : "none");
        txtSectionInfo.setText(section);

        view.findViewById(R.id.txt_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
