/*
 * Shows ministry names from NodalOfficerBean entries as numbered list rows and narrows them with a
 * case-insensitive substring filter. The constructor copies the given list into a snapshot. filter
 * rebuilds the shown list from that snapshot and tells the view to redraw, so getCount, getItem
 * and getView always read the current filtered list.
 */
package ind.gov.nsp.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ind.gov.nsp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class MinistryListAdapter extends BaseAdapter {
	private List<NodalOfficerBean> ministrylist;
	private NodalOfficerBean mLocalNodelOfficerBean;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Full copy of the entries made at construction. filter reads from it and never changes it, so
	 * entries hidden by one query come back with the next.
	 */
	private ArrayList<NodalOfficerBean> Ministery_Documents_List;

	public MinistryListAdapter(Context context, List<NodalOfficerBean> ministrylist) {
		this.ministrylist = ministrylist;
		this.Ministery_Documents_List = new ArrayList<NodalOfficerBean>();
		this.Ministery_Documents_List.addAll(ministrylist);
		this.context = context;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ministrylist.size();
	}

	@Override
	public Object getItem(int position) {
		return ministrylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder;
		mLocalNodelOfficerBean = ministrylist.get(position);
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.state_officer_list_row, parent, false);
			mViewHolder = new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();

		}
		// Serial numbers follow the row's place in the filtered list, so position 0 shows "(1). "
		// whichever entry lands there after filtering.
		mViewHolder.tv_serial_number.setText("(" + (position + 1) + "). ");
		mViewHolder.tv_MinisteryName.setText(mLocalNodelOfficerBean.getMinistry_name());

		return convertView;
	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());

		// The list given to the constructor is emptied and refilled in place, so a caller holding
		// that same list sees the filtered contents too.
		ministrylist.clear();

		if (charText.length() == 0) {
			ministrylist.addAll(Ministery_Documents_List);
		}

		else {

			// Both sides are lowercased with the default locale, so "tax" matches "Income Tax".
			// Every entry needs a non-null ministry name here, or the call on it throws.
			for (NodalOfficerBean wp : Ministery_Documents_List) {
				if (wp.getMinistry_name().toLowerCase(Locale.getDefault()).contains(charText)) {
					ministrylist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	private class MyViewHolder {

		private TextView tv_MinisteryName;
		public TextView tv_serial_number;

		public MyViewHolder(View item) {
			tv_MinisteryName = (TextView) item.findViewById(R.id.ministery_name);
			tv_serial_number = (TextView) item.findViewById(R.id.tv_document_number);
		}
	}
}
