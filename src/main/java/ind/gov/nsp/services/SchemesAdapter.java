package ind.gov.nsp.services;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Spinner adapter showing the names of a list of Schemes. */
public class SchemesAdapter extends ArrayAdapter<Schemes> {

	public SchemesAdapter(Context context, int resource, ArrayList<Schemes> schemes) {
		super(context, resource, schemes);
	}
}
