package PritaVex;

/** Receives the optimiser's notes on a plan. */
public interface PlanTracer {
	void trace(String message, MessageType type);
}
