package unnamed;

public interface ProgressCallback {
	void onCancel();
	void onStatus(int process, int secondsLeft, String message);
	void onFailed(int secondsLeft, int snCount, String message);
	void onComplete(CaptchaResult result);
}
