/*
 * Shows a list of patient reviews in a full-screen dialog with a count header and a close button.
 * One constructor copies the name, feedback and date of each NewReviewModel into a new ReviewModel
 * list, and the other uses the caller's ReviewModel list as given. onCreate lays out the view,
 * binds the annotated fields, sets the header and hands the list to the inner adapter. Each row's
 * date string is reformatted by DateUtils before display.
 */
package com.allelia.bestdoc.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.NewReviewModel;
import com.allelia.bestdoc.model.ReviewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Dialog_reviews extends Dialog {

    @BindView(R.id.recyclerListView)
    RecyclerView recyclerListView;

    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.txtReviewHead)
    TextView txtReviewHead;

    private Context _context;
    private List<ReviewModel> _list;

    /**
     * Only patient name, feedback and date are copied into each ReviewModel. A null reviewList
     * throws NullPointerException in the for-each loop.
     */
    public Dialog_reviews(Context context, ArrayList<NewReviewModel> reviewList) {
        super(context, R.style.AppDialog_fullScreen);
        _context = context;
        _list = new ArrayList<>();
        for (NewReviewModel review : reviewList) {
            ReviewModel model = new ReviewModel();
            model.setPatientname(review.getPatientname());
            model.setFeedback(review.getFeedback());
            model.setDate_time(review.getDate_time());
            _list.add(model);
        }
    }

    /**
     * The list is stored by reference, not copied, so the adapter shows the caller's own list.
     * Null is accepted: the header is then left unset and the adapter reports zero rows.
     */
    public Dialog_reviews(Context context, List<ReviewModel> data) {
        super(context, R.style.AppDialog_fullScreen);
        _context = context;
        _list = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_review_list);
        // Must follow setContentView, because binding looks the views up inside the dialog's
        // window. Until then the three annotated fields are null.
        ButterKnife.bind(this);
        // Turns off the dialog's default cancel on back and outside touch. onBackPressed below
        // still closes it through dismiss, so in practice only outside touches are ignored.
        setCancelable(false);

        // A list of 3 items gives the header "3 Reviews".
        if(_list != null)
            txtReviewHead.setText(_list.size() + " Reviews");

        // use a linear layout manager
        recyclerListView.setLayoutManager(new LinearLayoutManager(recyclerListView.getContext()));

        // specify an adapter
        RecyclerView.Adapter mAdapter = new MyAdapter(_list);
        // The adapter holds the same list instance as _list.
        recyclerListView.setAdapter(mAdapter);

        clickEvents();
    }

    private void clickEvents()
    {
        img_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Dialog_reviews.this.dismiss();
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
    {
        List<ReviewModel> reviewList;

        // Provide a suitable constructor (depends on the kind of dataset)
        public MyAdapter(List<ReviewModel> list) {
            reviewList = list;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            // Every row loads the same bundled profile_pic drawable, which is also the
            // placeholder, so no per-patient image is fetched.
            Picasso.with(_context).load(R.drawable.profile_pic).placeholder(R.drawable.profile_pic).into(holder.img_patient);
            holder.txt_patientName.setText(reviewList.get(position).getPatientname());
            holder.txt_reviewMsg.setText(reviewList.get(position).getFeedback());

            // A stored value such as "2020-06-20 14:37:15" becomes "20-06-2020". A string that
            // does not parse is shown unchanged.
            holder.txt_date.setText(DateUtils.formatToReviewFormat(reviewList.get(position).getDate_time()));

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Guards against the null list the second constructor allows.
            return reviewList == null ? 0 : reviewList.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView img_patient;
            TextView txt_patientName;
            TextView txt_reviewMsg;
            TextView txt_date;

            ViewHolder(View itemView) {
                super(itemView);
                img_patient = itemView.findViewById(R.id.img_patient);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_patientName = itemView.findViewById(R.id.txt_patientName);
                txt_reviewMsg = itemView.findViewById(R.id.txt_reviewMsg);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Calls dismiss directly instead of the default handling, which honours
        // setCancelable(false) and would not close the dialog.
        dismiss();
    }
}
