/*
 * Holds one scheme name as a string, set and read through accessors.
 */
package ind.gov.nsp.checkstatus;

public class StatusScheme {
	
	
	String schemename;
	public String getSchemename() {
		return schemename;
	}
	public void setSchemename(String schemename) {
		this.schemename = schemename;
	}
	
	

}
