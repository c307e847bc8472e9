package unnamed;

import java.util.HashSet;

public class SharedState extends BaseCache {
	public static PickerFragment.Callback callback;

	static {
		new HashSet<>();
		callback = null;
	}
}
