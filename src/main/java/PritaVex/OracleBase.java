/*
 * Declares an abstract, cloneable base type whose no-argument constructor is package-private.
 */
package PritaVex;

public abstract class OracleBase implements Cloneable{

	OracleBase() {
		
	}

}
