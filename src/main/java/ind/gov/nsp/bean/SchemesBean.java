package ind.gov.nsp.bean;

import java.util.ArrayList;

import ind.gov.nsp.checkstatus.VerifyLevel;

/** A student's schemes: fresh or renewal, those it may apply to and those it applied to. */
public class SchemesBean {

	private String freshOrRenewal;
	private ArrayList<VerifyLevel> eligibleSchemes = new ArrayList<VerifyLevel>();
	private ArrayList<VerifyLevel> appliedSchemes = new ArrayList<VerifyLevel>();

	public String getFreshOrRenewal() {
		return freshOrRenewal;
	}

	public void setFreshOrRenewal(String freshOrRenewal) {
		this.freshOrRenewal = freshOrRenewal;
	}

	public ArrayList<VerifyLevel> getEligibleSchemes() {
		return eligibleSchemes;
	}

	public ArrayList<VerifyLevel> getAppliedSchemes() {
		return appliedSchemes;
	}
}
