package PritaVex;

/** The data-type extension of the provider: whether native (Oracle) data type names are reported. */
public class DataTypeExtension implements ConnectionExtension {
	private boolean supportNativeDataType;

	public void setSupportNativeDataType(boolean value) { supportNativeDataType = value; }
	public boolean isSupportNativeDataType() { return supportNativeDataType; }
}
