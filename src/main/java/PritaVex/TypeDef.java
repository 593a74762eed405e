package PritaVex;

/** A type definition: its name. */
public class TypeDef {
	private final String name;

	public TypeDef(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
