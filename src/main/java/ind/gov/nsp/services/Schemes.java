package ind.gov.nsp.services;

/** An id and the name a spinner shows for it. */
public class Schemes {

	private final String id;
	private final String name;

	public Schemes(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
