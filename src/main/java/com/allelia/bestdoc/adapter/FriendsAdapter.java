/*
 * Shows PatientModel entries as friend rows. BaseRecyclerViewAdapter asks this class for holders
 * and for binds. This class inflates rv_item_friend through its view binding and gives each item,
 * with the shared click listener, to FriendViewHolder.
 */
package com.allelia.bestdoc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.base.BaseRecyclerViewAdapter;
import com.allelia.bestdoc.databinding.RvItemFriendBinding;
import com.allelia.bestdoc.interfaces.OnRecyclerItemClickListener;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.viewholder.FriendViewHolder;

import java.util.List;

public class FriendsAdapter extends BaseRecyclerViewAdapter<PatientModel> {
    /**
     * The same listener instance is given to every row at bind time.
     */
    private final OnRecyclerItemClickListener mListener;

    public FriendsAdapter(final List<PatientModel> friendList, final OnRecyclerItemClickListener clickListener) {
        super(friendList);
        mListener = clickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent) {
        // Only the binding's root view is passed to FriendViewHolder, and the binding object is
        // not kept.
        final RvItemFriendBinding binding = RvItemFriendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FriendViewHolder(binding.getRoot());
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((FriendViewHolder) viewHolder).bind(items.get(position), mListener);
    }
}
