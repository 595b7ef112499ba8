/*
 * Holds one branch's name and IFSC code with plain getters and setters; nothing checks the values.
 */
package ind.gov.nsp.services;

/** One bank branch: its name and IFSC code. */
public class BanksBean {

	private String branch_name;
	private String ifsc_code;

	public String getBranch_name() {
		return branch_name;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}

	public String getIfsc_code() {
		return ifsc_code;
	}

	public void setIfsc_code(String ifsc_code) {
		this.ifsc_code = ifsc_code;
	}
}
