/**
 * Thread whose run calls animate on the given splash animation.
 */
class UpdateThread extends Thread {

	final SplashAnimation target;

	UpdateThread(SplashAnimation target) {
		this.target = target;
	}

	public void run() {
		target.animate();
	}

}
