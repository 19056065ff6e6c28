package com.allelia.bestdoc.customRecyclerView;

import android.content.Context;

import androidx.annotation.NonNull;

import com.allelia.bestdoc.model.NewSlotModel;

import java.util.ArrayList;
import java.util.List;

final class LoadSlotsUseCase
{
    /**
     * Returns a new list in input order, with each entry rebuilt from the slot's time, token,
     * booked, delayed and timed-out flags and session number.
     */
    List<NewSlotModel> execute(@NonNull Context context, ArrayList<NewSlotModel> slotModels) 
    {
        // Copies each slot into a new list.
        final List<NewSlotModel> movieList = new ArrayList<>();
        for (NewSlotModel slotModel : slotModels)
        {
            movieList.add(new NewSlotModel(slotModel.getSlotTime(), slotModel.getTokenNumber(), slotModel.getIsBooked(),
                    slotModel.getIsDelayed(), slotModel.getIsTimedOut(), slotModel.getSessionNumber()));
        }
        return movieList;
    }
}
