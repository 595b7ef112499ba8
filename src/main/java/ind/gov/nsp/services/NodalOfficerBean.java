/*
 * Plain holder of the text fields for one nodal officer record. Each field has a getter and setter
 * that store and return the value unchanged, with no checks, so any field that is never set stays
 * null.
 */
package ind.gov.nsp.services;

public class NodalOfficerBean {

	String ministry_name;
	String schemeCode;
	String scheme_name;
	String user_name;
	String contact_no;
	String email_id;
	String office_phone;
	String state_name;


	public String getMinistry_name() {
		return ministry_name;
	}

	public void setMinistry_name(String ministry_name) {
		this.ministry_name = ministry_name;
	}

	public String getSchemeCode() {
		return schemeCode;
	}

	public void setSchemeCode(String schemeCode) {
		this.schemeCode = schemeCode;
	}

	public String getScheme_name() {
		return scheme_name;
	}

	public void setScheme_name(String scheme_name) {
		this.scheme_name = scheme_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getContact_no() {
		return contact_no;
	}

	public void setContact_no(String contact_no) {
		this.contact_no = contact_no;
	}

	public String getEmail_id() {
		return email_id;
	}

	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}

	public String getOffice_phone() {
		return office_phone;
	}

	public void setOffice_phone(String office_phone) {
		this.office_phone = office_phone;
	}
	
	/**
	 * These two accessors spell "state" in lowercase, unlike the others. The state adapter calls
	 * getstate_name by this exact name for both display and filtering.
	 */
	public String getstate_name() {
		return state_name;
	}

	public void setstate_name(String state_name) {
		this.state_name = state_name;
	}




}
