package ind.gov.nsp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/** Common ground of the app's screens: the host activity, its title and field errors. */
public class BaseFragment extends Fragment {

	/** The host activity, set when the fragment is attached. */
	protected Activity mBaseActivity;

	@Override
	@SuppressWarnings("deprecation")
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mBaseActivity = activity;
	}

	protected void setTitle(String title) {
		mBaseActivity.getActionBar().setTitle(title);
	}

	/** Moves the focus to the field and marks it with the message. */
	protected void setFocus(View view, String errorMsg) {
		view.requestFocus();
		((TextView) view).setError(errorMsg);
	}

	/** Marks the spinner's shown item with the message. */
	protected void errorSpinner(Spinner spinner, String errorMsg) {
		((TextView) spinner.getSelectedView()).setError(errorMsg);
	}

	protected void hideKeyboadrd(View view) {
		InputMethodManager imm = (InputMethodManager) mBaseActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Drops the error mark that setFocus left on the field. */
	protected void clearFocus(EditText editText) {
		editText.setError(null);
	}
}
