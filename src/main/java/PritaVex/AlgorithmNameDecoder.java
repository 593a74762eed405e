package PritaVex;

/** Names from algorithm URIs: "http://www.w3.org/2001/04/xmlenc#sha256" gives "sha256". */
class AlgorithmNameDecoder {
	public void fromUri(String uri, ByteBuffer out) {
		int i = uri.indexOf('#');
		out.append(uri.substring(i >= 0 ? i + 1 : uri.lastIndexOf('/') + 1));
	}
}
