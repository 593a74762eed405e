package PritaVex;

/** A configuration request as the cipher selectors see it: isStrict() when it reads the setting. */
class SecurityOptions extends ConfigSetting {
	SecurityOptions(String name) {
		super(name);
	}

	SecurityOptions(String name, String value) {
		super(name, value);
	}

	static SecurityOptions parse(String setting) {
		int eq = setting.indexOf('=');
		return eq < 0 ? new SecurityOptions(setting) : new SecurityOptions(setting.substring(0, eq), setting.substring(eq + 1));
	}

	public boolean isStrict() {
		return isQuery();
	}

	public boolean hasOption(String name) {
		return isNamed(name);
	}
}
