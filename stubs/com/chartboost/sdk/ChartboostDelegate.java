/*
 * Stand-in for the ad SDK that TPNChartboost uses: the events that Chartboost raises.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {
	void didCache(Chartboost.AdType type, String location);

	void didFailToLoad(Chartboost.AdType type, String location);

	/** Raised when a show finds nothing cached for the location. */
	void didFailToShow(Chartboost.AdType type, String location);

	/** completed tells whether the ad was watched to the end. */
	void didClose(Chartboost.AdType type, String location, boolean completed);
}
