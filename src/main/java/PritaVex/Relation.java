package PritaVex;

import java.util.Vector;

/**
 * A relationship of a column to another entity: "name:target:multiplicity", several separated by
 * commas; multiplicity 0 (or *) is many, and one when left out.
 */
public class Relation {
	public String name;
	public String target;
	public int multiplicity = 1;

	public static Vector<Relation> parse(String text) {
		Vector<Relation> list = new Vector<>();
		for (String item : StringUtils.split(text, true, ",")) {
			String[] parts = StringUtils.split(item, false, ":");
			Relation r = new Relation();
			r.name = parts[0];
			r.target = parts.length > 1 ? parts[1] : parts[0];
			if (parts.length > 2) r.multiplicity = parts[2].equals("*") ? 0 : Integer.parseInt(parts[2]);
			list.add(r);
		}
		return list;
	}
}
