package PritaVex;

/** A certificate carried as an OCTET STRING of its DER encoding (the value of a PKCS#12 cert bag). */
class CertificateValue extends ASN1Type {
	CertificateValue() {
		tag = 4;
	}
}
