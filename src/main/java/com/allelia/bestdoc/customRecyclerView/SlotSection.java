/*
 * Shows one session's booking slots as a section of a sectioned RecyclerView: a header row with
 * the title, then one row per slot. The adapter asks for the item count, creates ItemViewHolder or
 * HeaderViewHolder from the layouts given in the constructor, then binds them by position. Two
 * flags passed in decide whether rows show the token, the time or both, and how they are colored.
 * A tap on a row goes to the supplied ClickListener with the slot and this section's session
 * number.
 */
package com.allelia.bestdoc.customRecyclerView;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

final class SlotSection extends Section 
{
    interface ClickListener 
    {
        void onItemRootViewClicked(@NonNull SlotSection section, NewSlotModel slotModel, int sessionNumber);
        void onHeaderMoreButtonClicked(@NonNull SlotSection section, int itemAdapterPosition);
    }

    private final String title;
    private final List<NewSlotModel> slotModelList;
    private final ClickListener clickListener;
    private boolean smsTimeFlag;
    private boolean smsTokenFlag;
    private Context context;
    /**
     * Passed back unchanged with every item click so the listener can tell sessions apart.
     */
    private int sessionNumber;
    private int headerPosition;

    SlotSection(@NonNull String title, int sessionNumber, @NonNull List<NewSlotModel> movieList, @NonNull ClickListener clickListener, boolean time, boolean smsToken, Context context) 
    {
        // Only item and header layouts are supplied, so the section has no footer.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.section_ex5_item)
                .headerResourceId(R.layout.section_ex5_header)
                .build());
        this.title = title;
        this.slotModelList = movieList;
        this.clickListener = clickListener;
        this.smsTimeFlag = time;
        this.smsTokenFlag = smsToken;
        this.context = context;
        this.sessionNumber = sessionNumber;
    }

    @Override
    public int getContentItemsTotal()
    {
        return slotModelList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) 
    {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
          // position is an index into this section's list, not the adapter position; the cast
          // relies on getItemViewHolder creating only ItemViewHolder.
          final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final NewSlotModel newSlotModel = slotModelList.get(position);
        itemHolder.slotToken.setText(getToken(newSlotModel.getTokenNumber()));
        itemHolder.slotTime.setText(getTime(newSlotModel.getSlotTime()));

        // The non-short-circuit & gives the same result as && here. With both flags, the token
        // shows in white on a primary or grey block beside the time; token only hides the time;
        // time only hides the token. With both flags false, no branch runs.
        if (smsTokenFlag & smsTimeFlag) 
        {
            itemHolder.slotToken.setTextColor(ContextCompat.getColor(context, R.color.white));
            itemHolder.slotToken.setBackgroundColor(ContextCompat.getColor(context, newSlotModel.notBookable() ? R.color.greylight : R.color.colorPrimary));
            itemHolder.slotTime.setTextColor(ContextCompat.getColor(context, newSlotModel.notBookable() ? R.color.greylight : R.color.textColorPrimary));
        }
        else if (!smsTimeFlag & smsTokenFlag) 
        {
            itemHolder.slotToken.setTextColor(ContextCompat.getColor(context, R.color.white));
            itemHolder.slotToken.setBackgroundColor(ContextCompat.getColor(context, newSlotModel.notBookable() ? R.color.greylight : R.color.colorPrimary));
            itemHolder.slotTime.setVisibility(View.GONE);
        }
        else if (!smsTokenFlag & smsTimeFlag) 
        {
            itemHolder.slotToken.setVisibility(View.GONE);
            itemHolder.slotTime.setVisibility(View.VISIBLE);
            itemHolder.slotTime.setPadding(5, 5, 5, 5);
            itemHolder.slotTime.setTextColor(ContextCompat.getColor(context, newSlotModel.notBookable() ? R.color.greylight : R.color.text_color_light));
        }

        // The listener is set on every bind, so a recycled row reports the slot it currently shows
        // rather than an earlier one.
        itemHolder.rootView.setOnClickListener(v -> clickListener.onItemRootViewClicked(SlotSection.this, newSlotModel, sessionNumber));
    }

    // Single-character tokens get a leading zero.
    private String getToken(String token) 
    {
       // Null or empty tokens also take the zero-prefixed branch, since only a length above 1
       // skips it.
       return token != null && token.length() > 1 ? Utils.getString(token) :"0" + Utils.getString(token);
    }

    private String getTime(String time) 
    {
        return DateUtils.convertToDisplayTimeFormat(Utils.getString(time));
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) 
    {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder)
    {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
    }
}
