package PritaVex;

/** A key purpose of an extended key usage extension: an object identifier. */
class KeyPurposeId extends ASN1ObjectId {
}
