package PritaVex;

/** A type built on a type definition. */
public class TypeBase {
	protected final TypeDef definition;

	public TypeBase(TypeDef definition) {
		this.definition = definition;
	}

	@Override
	public String toString() {
		return definition.toString();
	}
}
