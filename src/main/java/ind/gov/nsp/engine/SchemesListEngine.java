package ind.gov.nsp.engine;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ind.gov.nsp.R;
import ind.gov.nsp.bean.SchemesBean;
import ind.gov.nsp.checkstatus.VerifyLevel;

/** Reads the schemes reply into a SchemesBean. */
public class SchemesListEngine {

	/**
	 * A missing reply or list leaves the bean's lists empty, so a reply with flag false still
	 * gives a bean.
	 */
	public SchemesBean loadJsonToSchemeBean(Activity activity, JSONObject result) {
		SchemesBean bean = new SchemesBean();
		if (result != null) {
			bean.setFreshOrRenewal(result.optString("freshRenewal", null));
			addSchemes(activity, result.optJSONArray("eligibleSchemes"), bean.getEligibleSchemes());
			addSchemes(activity, result.optJSONArray("appliedSchemes"), bean.getAppliedSchemes());
		}
		return bean;
	}

	private void addSchemes(Activity activity, JSONArray schemes, ArrayList<VerifyLevel> list) {
		for (int i = 0; schemes != null && i < schemes.length(); i++) {
			JSONObject scheme = schemes.optJSONObject(i);
			VerifyLevel level = new VerifyLevel();
			level.setschemeId(scheme.optString(activity.getString(R.string.scheme_id)));
			level.setName(scheme.optString(activity.getString(R.string.scheme_name)));
			list.add(level);
		}
	}
}
