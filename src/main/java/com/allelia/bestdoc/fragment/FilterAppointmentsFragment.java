/*
 * Shows a bottom-anchored dialog where the user picks a status and a day for an appointment filter
 * and reports both to the host context. It starts from the status and day in its arguments and
 * keeps the user's edits in the status and day fields. It delivers them through
 * Callback.onStatusSelected only when Apply is pressed; Close dismisses without reporting.
 * onAttach requires the host to implement Callback.
 */
package com.allelia.bestdoc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class FilterAppointmentsFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {

	@BindView(R.id.rg_status_filter) RadioGroup rgStatus;
	@BindView(R.id.rb_confirmed_filter) AppCompatRadioButton rbConfirmed;
	@BindView(R.id.rb_pending_filter) AppCompatRadioButton rbPending;
	@BindView(R.id.rb_cancelled_filter) AppCompatRadioButton rbCancelled;
	@BindView(R.id.txt_reset_filter) TextView txtReset;
	@BindView(R.id.txt_apply_filter) TextView txtApply;
	@BindView(R.id.datefilter) TextView dateFilter;
	@BindView(R.id.img_close_filter) ImageButton close;

	private Unbinder unbinder;
	private String day = "";
	/**
	 * 0 leaves every radio button unchecked; 1, 2 and 5 correspond to rbConfirmed, rbPending and
	 * rbCancelled.
	 */
	private int status = 0;
	/**
	 * Set in onAttach and cleared in onDetach, so Apply checks it for null before calling it.
	 */
	private Callback mCallback;

	public interface Callback {
		void onStatusSelected(int status, String day);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filter, container, false);
		unbinder = ButterKnife.bind(this, view);
		// The window attributes are changed in place to anchor the dialog to the bottom center;
		// onResume later sets width and height on the same attributes.
		WindowManager.LayoutParams params = null;
		if (getDialog().getWindow() != null) {
			params = getDialog().getWindow().getAttributes();
		}
		if (params != null) {
			params.gravity = Gravity.CENTER | Gravity.BOTTOM;
		}
		LogUtils.LOGE("fragment_name", this.getClass().getSimpleName());
		return view;
	}

	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog.getWindow() != null)
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottom;
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requires arguments holding an int status and a String day; the day is parsed with the
		// received date format for display.
		Bundle bundle = getArguments();

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		status = bundle.getInt("status");
		day = bundle.getString("day");
		dateFilter.setText(DateUtils.getDisplayDateFormat(DateUtils.getDate(DateUtils.getRecievedDateFormat(),
				 day)));

		// Any other status value leaves all three buttons unchecked.
		if (status == 1)
			rbConfirmed.setChecked(true);
		else if (status == 2)
			rbPending.setChecked(true);
		else if (status == 5)
			rbCancelled.setChecked(true);

		// Clicks only update the status field; nothing reaches the callback until Apply is
		// pressed.
		rbConfirmed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				status = 1;
			}
		});

		rbPending.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				status = 2;
			}
		});

		rbCancelled.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				status = 5;
			}
		});

		txtApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCallback != null) {
					mCallback.onStatusSelected(status, day);
				}
				dismiss();
			}
		});

		txtReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reset clears the selection locally; the host learns of it only if Apply follows.
				dateFilter.setText("All Days");
				day = "";
				status = 0;
				rbCancelled.setChecked(false);
				rbConfirmed.setChecked(false);
				rbPending.setChecked(false);
			}
		});

		dateFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date, not on the day already selected.
				final Calendar currentDate = Calendar.getInstance();
				currentDate.setTime(new Date());
				Log.e("", currentDate.get(Calendar.YEAR) + "-"
						+ currentDate.get(Calendar.MONTH) + "-" + currentDate.get(Calendar.DATE));
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(FilterAppointmentsFragment.this,
						currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
						currentDate.get(Calendar.DATE));
				datePickerDialog.setCancelable(true);
				datePickerDialog.setTitle("Select Appointment Date");
				datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
			}
		});
	}

	@Override
	public void onResume() {
		// Width and height are applied before super.onResume; without a window the method returns
		// early.
		WindowManager.LayoutParams params = null;
		if (getDialog().getWindow() != null) {
			params = getDialog().getWindow().getAttributes();
		}
		if (params == null)
			return;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(params);
		super.onResume();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time when the host context does not implement Callback.
		if (!(context instanceof Callback)) {
			throw new RuntimeException(context.toString()
					+ " must implement Callback");
		}

		mCallback = (Callback) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallback = null;
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based, so it is shifted by one and zero-padded, while the day
		// is not: month index 2 and day 7 give the suffix -03-7.
		day = "" + year + (monthOfYear + 1 < 10 ? "-0" : "-") + (monthOfYear + 1) + "-"
				+ dayOfMonth;
		Date date = DateUtils.getDate(DateUtils.getRecievedDateFormat(),
				day);
		dateFilter.setText(DateUtils.getDisplayDateFormat(date));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields; it must run once per onCreateView binding, since a second
		// unbind throws.
		unbinder.unbind();
	}
}
