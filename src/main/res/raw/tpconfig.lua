-- TPConfig: the names of the native network tables that TPAds gathers, in order.
return {
	"TPNMoPub",
	"TPNChartboost",
}
