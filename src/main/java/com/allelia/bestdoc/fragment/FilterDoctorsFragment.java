/*
 * Presents a dialog anchored to the bottom of the screen where the user picks doctor filters: one
 * gender radio, one sort radio, and at most one fee and one hours checkbox. When the activity is
 * created, it takes a FilterModel from BusUtils and restores the earlier choices onto the views.
 * From then on, the radio and click listeners keep the int fields in step with the views. Apply
 * copies those fields into the model and dismisses. Every dismissal posts the model back through
 * BusUtils as sticky, and only an applied one also calls the host's Callback, which onAttach
 * requires the host to implement.
 */
package com.allelia.bestdoc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.model.FilterModel;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.google.gson.Gson;

/**
 * Serves as the single click and checked-change listener for every control, telling them apart by
 * view id or group id.
 */
public class FilterDoctorsFragment extends DialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_gender)
    RadioGroup gender;

    @BindView(R.id.rg_sort)
    RadioGroup sort;
    @BindView(R.id.fee1)
    CheckBox fee1;
    @BindView(R.id.fee2)
    CheckBox fee2;
    @BindView(R.id.fee3)
    CheckBox fee3;
    @BindView(R.id.fee4)
    CheckBox fee4;
    @BindView(R.id.hours1)
    CheckBox hours1;
    @BindView(R.id.hours2)
    CheckBox hours2;
    @BindView(R.id.hours3)
    CheckBox hours3;
    @BindView(R.id.hours4)
    CheckBox hours4;
    @BindView(R.id.rb_male)
    RadioButton male;
    @BindView(R.id.rb_female)
    RadioButton female;
    @BindView(R.id.rb_both)
    RadioButton both;
    @BindView(R.id.rb_fee)
    RadioButton fee;
    @BindView(R.id.rb_distance)
    RadioButton distance;
    @BindView(R.id.txt_reset_doctor_filter)
    TextView reset;
    @BindView(R.id.txt_apply_doctor_filter)
    TextView apply;
    @BindView(R.id.img_btn_close_doctor_filter)
    ImageButton imgbtnClose;
    /**
     * Text colour for a selected option; unselected options are set to white, either through this
     * binding's white field or Color.WHITE.
     */
    @BindColor(R.color.colorPrimary)
    int green;
    @BindColor(R.color.white)
    int white;
    private View view;
    private Callback mCallback;
    private FilterModel mFilterModel;
    /**
     * Ids of the checked fee and hours checkboxes, or 0 when none is checked, as returned by
     * selectCheck.
     */
    private int feevalue, timevalue;
    /**
     * 1 for male, 2 for female, 0 for both, set from the checked button's text in
     * onCheckedChanged.
     */
    private int gendervalue;
    /**
     * Set only by Apply; onDismiss calls the Callback only when it is true.
     */
    private boolean isApplied;
    /**
     * 0 sorts by fee and 1 by distance; 2 is the value when no sort is chosen, both at start and
     * after reset.
     */
    private int sortby = 2;
    /**
     * View ids of the checked gender and sort buttons, stored in the model so setFilter can find
     * the same buttons again.
     */
    private int selectedgender;
    private int selectedsort;

    /**
     * Implemented by the host context; onFilterSet runs once the dialog is dismissed after Apply.
     */
    public interface Callback {
        public void onFilterSet();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_doctor_filter, container, false);

        ButterKnife.bind(this, view);

        // Anchors the dialog window to the bottom of the screen, centred horizontally.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER;
        }

        LogUtils.LOGE("fragment_name", this.getClass().getSimpleName());

        return view;
    }

    @Override
    public void onResume() {
        if (getDialog().getWindow() == null) {
            return;
        }
        // Stretches the window to full width each time the fragment resumes, with the height
        // following the content.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);

        super.onResume();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // Applies the DialogAnimationBottom style to the window's show and hide animations.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottom;
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is taken from BusUtils here and posted back in onDismiss; if none is present,
        // a new FilterModel is created below and the fields keep their defaults.
        mFilterModel = BusUtils.removeModel(FilterModel.class);

        if (mFilterModel != null) {
            gendervalue = mFilterModel.getGender();
            timevalue = mFilterModel.getSelectedTimeInterval();
            feevalue = mFilterModel.getSelectedFeeInterval();
            sortby = mFilterModel.getSortBy();
            selectedsort = mFilterModel.getSelectedSort();
            selectedgender = mFilterModel.getSelectedGender();
        }

        LogUtils.LOGE(new Gson().toJson(mFilterModel));


        // Listeners are attached before setFilter runs, so checking the saved radio buttons there
        // fires onCheckedChanged, which recolours the other buttons and sets gendervalue, sortby
        // and the selected ids again.
        gender.setOnCheckedChangeListener(this);
        sort.setOnCheckedChangeListener(this);
        fee1.setOnClickListener(this);
        fee2.setOnClickListener(this);
        fee3.setOnClickListener(this);
        fee4.setOnClickListener(this);


        hours1.setOnClickListener(this);
        hours2.setOnClickListener(this);
        hours3.setOnClickListener(this);
        hours4.setOnClickListener(this);

        apply.setOnClickListener(this);
        reset.setOnClickListener(this);
        imgbtnClose.setOnClickListener(this);

        // Without the user's own location, sorting by distance is not offered
        if (BusUtils.getModel(LocationModel.class).getUserlatitude().equals("")) {
            distance.setVisibility(View.GONE);
            // With the distance button gone, the fee button is given the full row width.
            fee.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            distance.setEnabled(false);
            distance.setBackgroundColor(green);
            distance.setTextColor(white);
        }

        if (mFilterModel != null)
            setFilter();
        else
            mFilterModel = new FilterModel();
    }

    /**
     * Restores the saved choices onto the views by their stored ids. The locals selectedgender and
     * selectedsort shadow the fields of the same name, so the fields keep the values loaded from
     * the model.
     */
    private void setFilter() {
        int previousGender = mFilterModel.getSelectedGender();
        int previousFee = mFilterModel.getSelectedFeeInterval();
        int previousTime = mFilterModel.getSelectedTimeInterval();

        int previousSort = mFilterModel.getSelectedSort();


        // indexOfChild returns -1 when the stored id is not a child of the group, for example 0,
        // and getChildAt then returns null, so the null checks below skip that restore.
        int genderIndex = gender.indexOfChild(view.findViewById(previousGender));
        RadioButton selectedgender = (RadioButton) gender.getChildAt(genderIndex);

        int sortIndex = sort.indexOfChild(view.findViewById(previousSort));
        RadioButton selectedsort = (RadioButton) sort.getChildAt(sortIndex);

        if (selectedgender != null) {
            selectedgender.setChecked(true);
            selectedgender.setTextColor(green);
        }

        // A stored id of 0 means no checkbox was chosen in that group.
        if (previousFee != 0) {
            CheckBox checkboxFee = (CheckBox) view.findViewById(previousFee);
            checkboxFee.setChecked(true);
            checkboxFee.setTextColor(green);
        }
        if (previousTime != 0) {
            CheckBox checkboxTime = (CheckBox) view.findViewById(previousTime);
            checkboxTime.setChecked(true);
            checkboxTime.setTextColor(green);
        }

        if (selectedsort != null) {
            selectedsort.setChecked(true);
            selectedsort.setTextColor(green);
        }
    }

    /**
     * Clears every choice on the views and returns the fields to their defaults: no sort (-1, with
     * sortby 2), gender both (0), and no fee or hours (0).
     */
    private void resetFilter() {
        if (selectedsort == fee.getId() || selectedsort == distance.getId()) {
            // clearCheck fires onCheckedChanged with -1, which that method ignores because
            // findViewById finds nothing for it; the previously checked sort button is then
            // recoloured here.
            sort.clearCheck();
            RadioButton rbSortSelected = (RadioButton) view.findViewById(selectedsort);
            rbSortSelected.setTextColor(Color.WHITE);
        }

        if (selectedgender != -1) {
            // Checking Both fires onCheckedChanged, which sets gendervalue to 0 and whitens Male
            // and Female; the gender fields are then overwritten again below.
            both.setChecked(true);
            both.setTextColor(green);
        }

        if (feevalue != 0) {
            CheckBox checkboxFee = (CheckBox) view.findViewById(feevalue);
            checkboxFee.setChecked(false);
            checkboxFee.setTextColor(Color.WHITE);
        }

        if (timevalue != 0) {
            CheckBox checkboxTime = (CheckBox) view.findViewById(timevalue);
            checkboxTime.setChecked(false);
            checkboxTime.setTextColor(Color.WHITE);
        }

        gendervalue = 0;
        selectedgender = 0;
        selectedsort = -1;
        timevalue = 0;
        feevalue = 0;
        sortby = 2;
        LogUtils.LOGE("resetFilter sortby: " + sortby);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The model is posted back on every dismissal, whether by Apply, the close button or
        // otherwise, so the next opening of the dialog finds it again; only an applied dismissal
        // also notifies the host.
        BusUtils.postModelSticky(mFilterModel);

        if (isApplied)
            if (mCallback != null) {
                mCallback.onFilterSet();
            }
    }

    @Override
    public void onClick(View view) {
        // Reset clears the views and fields first and then the model itself, so a later dismissal
        // without Apply still posts the cleared model.
        if (view.getId() == R.id.txt_reset_doctor_filter) {
            resetFilter();
            mFilterModel.clear();

        } else if (view.getId() == R.id.txt_apply_doctor_filter) {
            // Copies the tracked fields into the model before dismissing, so onDismiss posts the
            // new values and, with isApplied set, calls the Callback.
            isApplied = true;
            mFilterModel.setFee(feevalue);
            mFilterModel.setGender(gendervalue);
            mFilterModel.setTime(timevalue);
            mFilterModel.setSelectedTimeInterval(timevalue);
            mFilterModel.setSelectedGender(selectedgender);
            mFilterModel.setSelectedSort(selectedsort);
            mFilterModel.setSortBy(sortby);
            LogUtils.LOGE("Apply - " + new Gson().toJson(mFilterModel)+ "\n sortby: " + sortby);

            dismiss();
        } else if (view.getId() == R.id.img_btn_close_doctor_filter) {
            dismiss();
        } else {
            // Any other click comes from one of the eight checkboxes; the tag feeinterval marks
            // the fee group, and every other tag is treated as the hours group.
            String tag = view.getTag().toString();

            if (tag.equals("feeinterval")) {
                feevalue = selectCheck(view, tag);
            } else
                timevalue = selectCheck(view, tag);
        }

    }

    /**
     * Makes a group of four checkboxes act as a single choice and returns the id of the one left
     * checked, or 0. For example, with fee1 checked, a click that checks fee2 unchecks fee1 and
     * returns fee2's id; a second click on fee2 unchecks it and returns 0. The click has already
     * toggled the box before this runs, so isChecked reports the new state.
     */
    private int selectCheck(View view, String tag) {

        int id;
        CheckBox checkbox1, checkbox2, checkbox3, checkbox4;
        if (tag.equals("feeinterval")) {
            checkbox1 = fee1;
            checkbox2 = fee2;
            checkbox3 = fee3;
            checkbox4 = fee4;
        } else {
            checkbox1 = hours1;
            checkbox2 = hours2;
            checkbox3 = hours3;
            checkbox4 = hours4;
        }

        CheckBox checkbox = (CheckBox) view;
        id = view.getId();
        if (checkbox.isChecked()) {
            // Shows the reset option once any checkbox becomes checked.
            reset.setVisibility(View.VISIBLE);
            checkbox.setTextColor(green);
            if (checkbox1.getId() != id) {
                checkbox1.setChecked(false);
                checkbox1.setTextColor(Color.WHITE);
            }
            if (checkbox2.getId() != id) {
                checkbox2.setChecked(false);
                checkbox2.setTextColor(Color.WHITE);
            }
            if (checkbox3.getId() != id) {
                checkbox3.setChecked(false);
                checkbox3.setTextColor(Color.WHITE);
            }
            if (checkbox4.getId() != id) {
                checkbox4.setChecked(false);
                checkbox4.setTextColor(Color.WHITE);
            }
        } else {
            id = 0;
            checkbox.setTextColor(Color.WHITE);
        }

        return id;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement Callback; otherwise attaching fails with a
            // ClassCastException that names that context.
            mCallback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DoctorFilterFragment.Callback");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // For sort changes, resetFilter's clearCheck calls this with -1, for which findViewById
        // returns null, so the method returns early.
        if (radioGroup.getId() == R.id.rg_sort) {
            RadioButton rb = (RadioButton) view.findViewById(checkedId);
            if (rb == null)
                return;
            LogUtils.LOGE("onCheckedChanged: " + checkedId + ", " + rb.getText().toString() + " ,isChecked "
                    + rb.isChecked());

            if (rb.isChecked()) {
                String string = rb.getText().toString();

                rb.setTextColor(green);

                // The sort is chosen by the button's text: Fee gives 0, and any other text gives
                // 1.
                if (string.equals("Fee")) {
                    sortby = 0;
                    distance.setTextColor(Color.WHITE);
                } else {
                    sortby = 1;
                    fee.setTextColor(Color.WHITE);
                }
                selectedsort = checkedId;

                LogUtils.LOGE("selectedsort: " + selectedsort + " - " + string + " ," +
                        "sortby : " + sortby);
            }
        } else {

            // Gender is read from the checked button's text: Male gives 1, Female gives 2, and
            // anything else gives 0, treated as Both.
            RadioButton rb = (RadioButton) view.findViewById(checkedId);
            String string = rb.getText().toString();

            rb.setTextColor(green);

            Log.i("gender", string);

            switch (string) {
                case "Male": {
                    gendervalue = 1;
                    female.setTextColor(Color.WHITE);
                    both.setTextColor(Color.WHITE);
                    break;
                }
                case "Female": {
                    gendervalue = 2;
                    male.setTextColor(Color.WHITE);
                    both.setTextColor(Color.WHITE);
                    break;
                }
                default:
                    gendervalue = 0;
                    female.setTextColor(Color.WHITE);
                    male.setTextColor(Color.WHITE);
                    break;
            }
            selectedgender = checkedId;
        }
    }
}
