/*
 * Reports int progress values and, separately, completion through onFinish.
 */
package app.callback;

public interface ProgressCallback {
	void onFinish();
	void onProgress(int progress);
}
