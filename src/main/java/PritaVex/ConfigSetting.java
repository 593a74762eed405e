package PritaVex;

/** A configuration string as a request: "Name=Value" sets the setting, "Name" reads it. */
class ConfigSetting extends PropertyRequest {
	ConfigSetting(String name) {
		super(name);
	}

	ConfigSetting(String name, String value) {
		super(name, value);
	}

	static ConfigSetting parse(String setting) {
		int eq = setting.indexOf('=');
		return eq < 0 ? new ConfigSetting(setting) : new ConfigSetting(setting.substring(0, eq), setting.substring(eq + 1));
	}

	public boolean hasKey(String name) {
		return isNamed(name);
	}
}
