package PritaVex;

/** Builds the parameter part of a pool key from name, value, name, value, ... */
public class ParameterBuilder {
	private final StringBuilder sb = new StringBuilder();
	private boolean name = true;

	public void add(String s) {
		sb.append(name ? ";" : "=").append(s.replace("\\", "\\\\").replace(";", "\\;").replace("=", "\\="));
		name = !name;
	}

	public String build() {
		return sb.toString();
	}
}
