package ind.gov.nsp.projectconfig;

/**
 * Addresses of the portal's services. GET parameters are appended to each URL, so every URL ends
 * where its parameters start.
 */
public class Constants {

	/**
	 * The one base-address setting: the portal's server, by default the stand-in on this machine
	 * (stubs/), or the address in the system property "nsp.server".
	 */
	public static final String SERVER_URL = System.getProperty("nsp.server", "http://127.0.0.1:8080/");

	public static final String REG_URL = SERVER_URL + "register";
	// Followed by "&aadharno=", so it already carries a query string.
	public static final String AADHAR_URL = SERVER_URL + "aadhar?format=json";
	public static final String KNOW_YOUR_ID_URL = SERVER_URL + "knowYourId";
	public static final String STATUS_URL = SERVER_URL + "checkStatus";
	public static final String LOGIN_URL = SERVER_URL + "login";
	public static final String SCHEMES_URL = SERVER_URL + "schemes";
	public static final String SAVE_SCHEMES_URL = SERVER_URL + "saveSchemes";
	public static final String UPLOAD_DATA_URL = SERVER_URL + "documents";
	// Followed by "name=value" text.
	public static final String UPLOAD_URL = SERVER_URL + "upload?";
	public static final String DELETE_URL = SERVER_URL + "deleteDocument";
	public static final String BANK_URL = SERVER_URL + "banks";
	public static final String STATES_URL = SERVER_URL + "states";
	public static final String DISTRICT_URL = SERVER_URL + "districts";
	public static final String BANK_IFSC_URL = SERVER_URL + "bankIfsc";
	public static final String SERVICES_SCHEMES_LIST = SERVER_URL + "officerSchemes";
	// Followed by "name=value" text.
	public static final String STATE_NODAL_OFFICER = SERVER_URL + "nodalOfficers?";
}
