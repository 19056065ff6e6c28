/*
 * Shows PatientModel entries as friends-and-family rows. It inflates rv_item_friends_family
 * through its view binding and binds each position's item, with one OnItemClickListener, through
 * FriendsFamilyViewHolder.
 */
package com.allelia.bestdoc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.databinding.RvItemFriendsFamilyBinding;
import com.allelia.bestdoc.interfaces.OnItemClickListener;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.viewholder.FriendsFamilyViewHolder;

import java.util.List;

public class FriendsAndFamilyAdapter extends BaseRecyclerViewAdapter<PatientModel> {
    private final OnItemClickListener mListener;

    public FriendsAndFamilyAdapter(final List<PatientModel> friendList, final OnItemClickListener clickListener) {
        super(friendList);
        mListener = clickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent) {
        // Passes the binding's root view to the holder and drops the binding object itself.
        final RvItemFriendsFamilyBinding binding = RvItemFriendsFamilyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FriendsFamilyViewHolder(binding.getRoot());
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((FriendsFamilyViewHolder) viewHolder).bind(items.get(position), mListener);
    }
}
