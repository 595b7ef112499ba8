/*
 * Backs an expandable list with two lists matched by index, scheme names and their details. Each
 * group row shows one name, and its single child is built from the details at the same index. The
 * tick-or-dot choice for every mark goes through setMark.
 */
package ind.gov.nsp.checkstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ind.gov.nsp.R;

/**
 * Group i is scheme name i; its one child shows SchemeDetails i: each verification level with a
 * tick when its status is "true" and a dot otherwise, then the merit-list, eligibility and
 * payment-generation state and the payments.
 */
public class StatusListAdapter extends BaseExpandableListAdapter {

	private final ArrayList<String> mSchemeNames;
	private final ArrayList<SchemeDetails> mSchemeDetails;
	private final LayoutInflater inflater;

	public StatusListAdapter(Context context, ArrayList<String> schemeNames,
			ArrayList<SchemeDetails> schemeDetails) {
		mSchemeNames = schemeNames;
		mSchemeDetails = schemeDetails;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mSchemeNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group has a child only when a details entry exists at its index, so a names list
		// longer than the details list shows the extra groups with nothing under them instead of
		// failing in getChild.
		return groupPosition < mSchemeDetails.size() ? 1 : 0;
	}

	@Override
	public String getGroup(int groupPosition) {
		return mSchemeNames.get(groupPosition);
	}

	@Override
	public SchemeDetails getChild(int groupPosition, int childPosition) {
		// childPosition is not used, as each group has at most one child.
		return mSchemeDetails.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that shift when the lists change, so the list is told not to
		// rely on them.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A group row handed back by the list is reused; only its title is written again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.checkstatus_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		SchemeDetails details = getChild(groupPosition, childPosition);
		// The child is inflated anew on every call and convertView is ignored: a reused view would
		// still hold the level rows added to it before, as nothing here clears them.
		View view = inflater.inflate(R.layout.check_status_scheme_list, parent, false);
		LinearLayout levels = (LinearLayout) view.findViewById(R.id.lv_Verify_Levels_Scheme);
		for (VerifyLevel level : details.getVerifylevels()) {
			View row = inflater.inflate(R.layout.verifylevels_list_row, levels, false);
			((TextView) row.findViewById(R.id.verify_levels_tv)).setText(level.getName());
			// Only a status equal to "true" in any case gets a tick; null, "false" or any other
			// text gets a dot.
			setMark(row, R.id.verify_levels_imgstatus, "true".equalsIgnoreCase(level.getStatus()));
			levels.addView(row);
		}
		// Each field has its own done value: the merit list needs "1", eligibility needs "true" in
		// any case, and payment generation shows "Not Generated" only for "0", so null or "1"
		// reads "Generated".
		setMark(view, R.id.meritliststatusimg, "1".equals(details.getMerit_List_Generation_Status()));
		setMark(view, R.id.eligiblemeritliststatusimg,
				"true".equalsIgnoreCase(details.getElgibility_Merit_List_Generation()));
		((TextView) view.findViewById(R.id.paymentgennspgen)).setText(
				"0".equals(details.getPayment_Generation_from_NSP()) ? "Not Generated" : "Generated");
		((TextView) view.findViewById(R.id.requesttv)).setText(details.getPaymenttostudent());
		((TextView) view.findViewById(R.id.responsetv)).setText(details.getPaymenttoinst());
		return view;
	}

	/**
	 * Sets the image with the given id inside parent to the tick when done and the dot otherwise.
	 */
	private static void setMark(View parent, int imageId, boolean done) {
		((ImageView) parent.findViewById(imageId)).setImageResource(done ? R.drawable.correct : R.drawable.dot);
	}
}
