/*
 * Reports an int index through onIndex and completion through onDone.
 */
package app.callback;

public interface IndexCallback {
	void onDone();
	void onIndex(int index);
}
