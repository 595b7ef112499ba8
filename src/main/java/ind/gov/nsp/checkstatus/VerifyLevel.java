package ind.gov.nsp.checkstatus;

import java.io.Serializable;

/** A named entry with its status: a verification level, or a scheme with its id. */
public class VerifyLevel implements Serializable {

	private String name;
	private String status;
	private String schemeId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getschemeId() {
		return schemeId;
	}

	public void setschemeId(String schemeId) {
		this.schemeId = schemeId;
	}
}
