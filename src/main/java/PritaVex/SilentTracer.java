package PritaVex;

/** A tracer that drops every message; rules skip building their notes for it. */
public class SilentTracer implements PlanTracer {
	@Override
	public void trace(String message, MessageType type) {
	}
}
