/*
 * Stand-in for the ad SDK that TPNChartboost uses. It caches one ad of each type per location
 * (screen name) at once, and fails to cache for an empty name. Showing uses the cached ad up and
 * its viewer closes it at once, watched to the end; showing with nothing cached fails. Each
 * instance keeps its own cache.
 */
package com.chartboost.sdk;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Chartboost {
	public enum AdType {
		INTERSTITIAL, REWARDED_VIDEO, MORE_APPS
	}

	private final ChartboostDelegate delegate;
	private final Map<AdType, Set<String>> cached = new EnumMap<AdType, Set<String>>(AdType.class);

	public Chartboost(ChartboostDelegate delegate) {
		this.delegate = delegate;
		for (AdType type : AdType.values()) {
			cached.put(type, new HashSet<String>());
		}
	}

	public void cache(AdType type, String location) {
		if (location.isEmpty()) {
			delegate.didFailToLoad(type, location);
		} else {
			cached.get(type).add(location);
			delegate.didCache(type, location);
		}
	}

	public boolean has(AdType type, String location) {
		return cached.get(type).contains(location);
	}

	public void show(AdType type, String location) {
		if (cached.get(type).remove(location)) {
			delegate.didClose(type, location, true);
		} else {
			delegate.didFailToShow(type, location);
		}
	}
}
