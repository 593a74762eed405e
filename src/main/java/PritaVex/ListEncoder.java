package PritaVex;

import java.util.Vector;

class ListEncoder extends DerConstructed
{
	Vector elements=new Vector();		

	public ListEncoder()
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
	protected int parseElements(byte content[],int offset)
	{
		while (offset<content.length)
		{
			DerValue data= new DerValue();
			offset= data.decode(content,offset);
			elements.add(data);
		}
		return completeParse(content,offset);
	}
	/**
	 *	 @param o
	 *	 @exception   CodecException
	 **/
	@Override
	public void writeTo(DerEncoder o) throws CodecException
	{
		DerEncoder data = new DerEncoder();
		for (int i=0;i<elements.size();i++)
			((DerValue)(elements.get(i))).writeTo(data);
		data.wrap(tag);
		o.write(data.toByteArray());
	}
		
}
