package PritaVex;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The state of a running script: the item it works on, its variables (named items), the output
 * written, the script line being run, and the keywords running; an error is recorded in the
 * _error item.
 */
public class ODataContext {
	private final ODataNode root;
	private final Hashtable<String, ODataNode> variables = new Hashtable<>();
	private final StringBuilder output = new StringBuilder();
	private final ArrayList<Object> running = new ArrayList<>();
	private int line;

	public ODataContext(ODataNode root) {
		this.root = root;
	}

	public ODataNode getRootNode() throws FormatException {
		if (root == null) throw new FormatException("script", "No item is being processed.");
		return root;
	}

	public ODataNode getVariable(String name) { return variables.get(name.toLowerCase()); }
	public void setVariable(String name, ODataNode item) { variables.put(name.toLowerCase(), item); }
	public void setLine(int line) { this.line = line; }
	public int getLine() { return line; }
	public void enter(Object keyword) { running.add(keyword); }
	public void leave(Object keyword) { running.remove(running.lastIndexOf(keyword)); }
	public void write(String text) { output.append(text); }
	public String getOutput() { return output.toString(); }

	/** Records an error in the _error item: its message, the line and the keywords that were running. */
	public void onError(Object source, FormatException e) {
		ODataNode error = new ODataNode();
		error.setHeader("message", e.getMessage());
		error.setHeader("line", String.valueOf(line));
		for (Object keyword : running) error.add("keyword", StringUtils.nameOf(keyword));
		setVariable("_error", error);
	}
}
