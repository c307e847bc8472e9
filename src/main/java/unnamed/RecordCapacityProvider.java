/*
 * Chooses the recorded battery capacity from shared preferences and prefers the server value.
 */
package unnamed;

public class RecordCapacityProvider {
	public double getRecordCapacity() {
		double serverCapacity = getServerRecordCapacity();
		// The user's own value is used only when the server value, including its fallback default,
		// is exactly 0.0.
		if (0.0 == serverCapacity) {
			return getUserRecordCapacity();
		} else {
			return serverCapacity;
		}
	}

	public double getUserRecordCapacity() {
		return SpHelper.getDouble("sp_user_self_record_capacity", 0.0, "batteryMonitor");
	}

	public double getServerRecordCapacity() {
		double serverCapacity = SpHelper.getDouble("sp_server_record_capacity",
				0.0, "batteryMonitor");

		if (serverCapacity > 0.0) {
			return serverCapacity;
		} else {
			return ChargingChecker.getDefaultCapacity();
		}
	}
}
