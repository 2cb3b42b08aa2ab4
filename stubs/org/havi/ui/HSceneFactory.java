/* Stand-in for the BD-J platform (org.havi.ui): hands out the xlet's HScene, of the full 1920x1080 screen. */
package org.havi.ui;

public class HSceneFactory {

	private static HSceneFactory instance = new HSceneFactory();

	private HScene defaultScene;

	protected HSceneFactory() {
	}

	public static HSceneFactory getInstance() {
		return instance;
	}

	public synchronized HScene getDefaultHScene() {
		if (defaultScene == null) {
			defaultScene = new HScene();
			defaultScene.setBounds(0, 0, 1920, 1080);
		}
		return defaultScene;
	}

	public synchronized void dispose(HScene scene) {
		scene.setVisible(false);
		scene.removeAll();
		if (scene == defaultScene)
			defaultScene = null;
	}
}
