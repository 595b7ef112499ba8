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

/**
 * Date picker that writes the picked date into the given field as dd/MM/yyyy. The field is kept
 * by its id in the arguments, so a picker the system makes again finds it in the new screen.
 */
@SuppressLint("ValidFragment")
public class SelectDateFragmentNew extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	public SelectDateFragmentNew() {
	}

	public SelectDateFragmentNew(EditText dateField) {
		Bundle args = new Bundle();
		args.putInt("dateField", dateField.getId());
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar today = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		EditText dateField = (EditText) getActivity().findViewById(getArguments().getInt("dateField"));
		dateField.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
		dateField.setError(null);
	}
}
