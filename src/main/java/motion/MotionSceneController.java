/*
 * Declares callbacks for motion scene text, layout size, progress and debug modes, plus scene
 * getters.
 */
package motion;

public interface MotionSceneController {
	String currentMotionScene();

	long getLastModified();

	String currentLayoutInformation();

	void onDimensions(int width, int height);

	void onProgress(float progress);

	void onNewMotionScene(String content);

	void setDrawDebug(int debugMode);

	void setLayoutInformationMode(int debugMode);
}
