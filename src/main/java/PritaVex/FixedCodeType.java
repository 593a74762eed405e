package PritaVex;

class FixedCodeType extends ASN1Type {
    /**
     * 161 is 0xA1 written as a single tag byte.
     */
    public FixedCodeType() {
        super();
        
        // context-specific, constructed, tag number 1
        tag = 161;
    }
}
