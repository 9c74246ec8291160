package cn.sharesdk.tiktok;

/**
 * Reported through PlatformActionListener.onError when the TikTok app is not installed.
 */
public class TiktokClientNotExistException extends Exception {

	public TiktokClientNotExistException() {
		super("TikTok client is not installed");
	}
}
