package com.quaridex.container;

public enum AvailabilityStatus {
	MISSED, ASSETS, DOWNLOADED, DOWNLOADING;

//#region method:public boolean matchesAny(values)
	public final boolean matchesAny(AvailabilityStatus ... values) {
		for (int i = 0; i < values.length; i++) {
			if (this == values[i]) return true;
		}
		return false;
	}
//#endregion method:public boolean matchesAny(values)
}
