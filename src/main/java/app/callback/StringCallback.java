/*
 * Passes a single string result to the listener.
 */
package app.callback;

public interface StringCallback {

	void onString(String s);
}
