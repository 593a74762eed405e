/*
 * Models a DER SEQUENCE as a list of child elements that are filled in order on decode and written
 * back in the same order on encode.
 */
package PritaVex;

import java.util.Vector;

class ASN1ElementSequence extends ASN1Type
{
	Vector elements=new Vector();		

	public ASN1ElementSequence()
	{
		// DER SEQUENCE tag
		tag=48;
	}
	/**
 	 *	 @param content     byte[]
 	 *	 @param offset
	 *	 @return          int
	 **/
	@Override
	protected int decodeContent(byte content[],int offset)
	{
		// Each child's decode returns the next offset, so the loop ends once the content is used
		// up.
		while (offset<content.length)
		{
			ASN1Element data= new ASN1Element();
			offset= data.decode(content,offset);
			elements.add(data);
		}
		return finishDecode(content,offset);
	}
	/**
	 *	 @param o
	 *	 @exception   CodecException
	 **/
	@Override
	public void encode(DerEncoder o) throws CodecException
	{
		DerEncoder data = new DerEncoder();
		for (int i=0;i<elements.size();i++)
			((ASN1Element)(elements.get(i))).encode(data);
		data.wrap(tag);
		o.write(data.toByteArray());
	}
		
}
