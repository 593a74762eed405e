/*
 * DER SEQUENCE of key purpose identifiers. encode checks each item's type, encodes the items into
 * a scratch encoder, wraps those bytes in the sequence tag and writes the result.
 */
package PritaVex;

class ExtKeyUsage extends AbstractSequence
{
  
  public ExtKeyUsage()
  {
    // constructed SEQUENCE tag
    tag = 48;
  }
  
  @Override
  public void encode(DerEncoder enc) throws CodecException
  {
    DerEncoder e = new DerEncoder();
    for (int i = 0; i < items.size(); i++)
    {
      // Any item that is not a KeyPurposeId stops encoding with error code 222.
      if (!(items.get(i) instanceof KeyPurposeId))
        throw new CodecException(222, "Type validation error in ExtKeyUsage.");
      items.get(i).encode(e);
    }
    e.wrap(tag);
    enc.write(e.toByteArray());
  }
  
  @Override
  protected ASN1Type createElement()
  {
    return new KeyPurposeId();
  }

}
