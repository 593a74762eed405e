package PritaVex;

import java.sql.Driver;
import java.util.Properties;

/** The settings of an engine connection, with the driver and URL it was opened through. */
public interface ConnectionSettings extends ConnectionProperties {
	void initialize(Driver driver, Properties info);

	void setUrl(String url);

	/** The provider's configuration value (see MetaDataConfig). */
	Object getSetting(ConfigKey key);

	ValueFormatterFactory getDateFormatterFactory();

	ValueFormatterFactory getDataTypeMapperFactory();

	boolean getBoolean(String name, boolean defaultValue);
}
