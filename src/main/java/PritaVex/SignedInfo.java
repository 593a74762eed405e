package PritaVex;

import java.util.Vector;

/** The references of a signature, with whether their new values replace the digests, and whether to keep their order. */
class SignedInfo {
	private Vector references = new Vector();
	private boolean replaceDigests;
	private boolean ordered;

	public void setReferences(Vector references, boolean replaceDigests, boolean ordered) {
		this.references = references;
		this.replaceDigests = replaceDigests;
		this.ordered = ordered;
	}

	public Vector getReferences() {
		return references;
	}
}
