/*
 * Builds an in-memory result set that describes data types, from column descriptors and rows of
 * values.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TypeInfoBuilder {
	/**
	 * The default column set for buildTypeInfo: ten named columns, each with its SQL type code.
	 */
	public static final TypeDescriptor[] typeDescriptors = new TypeDescriptor[] {
	new TypeDescriptor( "TypeName", 255, 12 ), new TypeDescriptor(
	"ProviderDbType", 255, 4 ), new TypeDescriptor( "ColumnSize", 255, 4 ),
	new TypeDescriptor( "CreateFormat", 255, 12 ), new TypeDescriptor(
	"CreateParameters", 255, 12 ), new TypeDescriptor( "DataType", 255, 12 ),
	new TypeDescriptor( "IsFixedLength", 255, 16 ), new TypeDescriptor(
	"IsFixedPrecisionScale", 255, 16 ), new TypeDescriptor(
	"MaximumScale", 255, 4 ), new TypeDescriptor( "MinimumScale", 255, 4 )
	};

	/**
	 * Makes one ColumnDescription per descriptor, named after it and carrying a SystemDataType
	 * attribute with the type's name. Each row must be a Vector and is added in order as an array
	 * of its values.
	 */
	public static Cursor buildTypeInfo( TypeDescriptor[] descriptors, Vector rows, ValueFormatter formatter ) {
		ColumnDescription[] columns = new ColumnDescription[descriptors.length];
		for (int j = 0; j < descriptors.length; j++) {
			List attributes = new ArrayList();
			attributes.add( "SystemDataType" );
			attributes.add( JdbcTypeDefaults.typeName( descriptors[j].sqlType ) );
			columns[j] = new ColumnDescription( -1, "", "", "", "", descriptors[j].name, descriptors[j].name, descriptors[j].sqlType, 0, 2000, 0, 0, false, false, false, true, true, false, false, null, null, attributes );
		}
		MemoryResultSet resultSet = new MemoryResultSet( columns, formatter );
		for (Vector row : (Vector<Vector>) rows) {
			resultSet.addRow( row.toArray() );
		}
		return resultSet;
	}

}
