package PritaVex;

/** Wraps a type definition. */
public class TypeWrapper extends TypeBase {

	public TypeWrapper(TypeDef definition) {
		// Adds nothing, and all behaviour comes from TypeBase.
		super(definition);
	}

}
