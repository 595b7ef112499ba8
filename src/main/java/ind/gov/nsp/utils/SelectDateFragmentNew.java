package ind.gov.nsp.utils;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

/** Date picker that writes the picked date into the given field as dd/MM/yyyy. */
@SuppressLint("ValidFragment")
public class SelectDateFragmentNew extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private final EditText mDateField;

	public SelectDateFragmentNew(EditText dateField) {
		mDateField = dateField;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar today = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		mDateField.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
		mDateField.setError(null);
	}
}
