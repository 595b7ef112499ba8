/*
 * Shows location search results as numbered rows of branch name and IFSC code. The list it is
 * given is the same list object it displays, so changes either side sees are shared. A copy of the
 * rows taken at construction is what filter draws from, so narrowing the list and then clearing
 * the query brings every row back. Row views are reused through a view holder kept in each view's
 * tag.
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

class BanksListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BanksBean mLocalBanksListBean;
	/**
	 * The rows on screen. This is the list object the caller passed, so filter changes the
	 * caller's list too.
	 */
	private List<BanksBean> bankslist;
	private Context context;
	/**
	 * A copy of all the rows as they were at construction; filter reads from it.
	 */
	private ArrayList<BanksBean> bankslistbean;

	public BanksListAdapter(Context context,
			List<BanksBean> banksBeanBandStatusList) {
		this.bankslist = banksBeanBandStatusList;
		this.bankslistbean = new ArrayList<BanksBean>();
		this.bankslistbean.addAll(banksBeanBandStatusList);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bankslist.size();
	}

	@Override
	public Object getItem(int position) {
		return bankslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are not used: every row reports 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder;
		mLocalBanksListBean = bankslist.get(position);
		// A recycled row takes its holder from the tag instead of looking its views up again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bank_list_row, parent,
					false);
			mViewHolder = new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		// Numbering follows the row's place in the current list, so after filtering the third
		// match shows "3.".
		mViewHolder.tv_serial_number.setText((position + 1) + ".");
		mViewHolder.tv_BrachName.setText(mLocalBanksListBean.getBranch_name());
		mViewHolder.tv_IfscCode.setText(mLocalBanksListBean.getIfsc_code());
		return convertView;
	}

	private class MyViewHolder {
		private TextView tv_BrachName, tv_IfscCode;
		public TextView tv_serial_number;

		public MyViewHolder(View item) {
			tv_BrachName = (TextView) item.findViewById(R.id.brach_name);
			tv_IfscCode = (TextView) item.findViewById(R.id.ifsc_code);
			tv_serial_number = (TextView) item
					.findViewById(R.id.tv_document_number);
		}
	}

	// Filters the rows by branch name
	public void filter(String charText) {
		// Both sides are lowercased, so the match ignores case; for example, "road" matches "MG
		// ROAD".
		charText = charText.toLowerCase(Locale.getDefault());
		bankslist.clear();
		// An empty query restores every row from the copy.
		if (charText.length() == 0) {
			bankslist.addAll(bankslistbean);
		} else {
			for (BanksBean wp : bankslistbean) {
				if (wp.getBranch_name().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					bankslist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

}
