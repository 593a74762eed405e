package PritaVex;

/** Is told of the errors of a component. */
interface ErrorObserver {
	void onError(int code, String message);
}
