-- Requires the plug-in, prints the names of the functions that its table holds, and uses each kind of ad
-- once, printing what its callbacks get.
local tpads = require("plugin.tpads")

local names = {}
for name in pairs(tpads) do
	names[#names + 1] = name
end
table.sort(names)
print("plugin.tpads functions: " .. table.concat(names, ", "))

-- Banner: the first load now, and one reload after the simulated minute.
tpads.registerBannerLoadedCallback(function(success)
	print("banner loaded: " .. tostring(success))
end)
tpads.setAutorefresh(true)
tpads.showBanner("example-banner")

-- Prints the callback's name and what it gets.
local function printer(name)
	return function(...)
		local values = {}
		for i = 1, select("#", ...) do
			values[i] = tostring((select(i, ...)))
		end
		print(name .. ": " .. table.concat(values, ", "))
	end
end

-- Interstitial
tpads.registerInterstitialLoadedCallback(printer("interstitial loaded"))
tpads.registerInterstitialClosedCallback(printer("interstitial closed"))
tpads.registerInterstitialInvalidatedCallback(printer("interstitial invalidated"))
tpads.cacheInterstitial("level-end")
print("interstitial ready: " .. tostring(tpads.hasInterstitialReady("level-end")))
tpads.showInterstitial("level-end")

-- Incentivized interstitial
tpads.registerIncentivizedInterstitialLoadedCallback(printer("incentivized loaded"))
tpads.registerIncentivizedInterstitialClosedCallback(printer("incentivized closed"))
tpads.registerIncentivizedInterstitialInvalidatedCallback(printer("incentivized invalidated"))
tpads.registerIncentivizedInterstitialAvailabilityChangedCallback(printer("incentivized available"))
tpads.cacheIncentivizedInterstitial("bonus")
print("incentivized ready: " .. tostring(tpads.hasIncentivizedInterstitialReady("bonus")))
tpads.showIncentivizedInterstitial("bonus")

-- More games
tpads.registerMoreGamesClosedCallback(printer("more games closed"))
tpads.registerMoreGamesFailCallback(printer("more games failed"))
tpads.enableMoreGamesCache("main-menu")
tpads.showMoreGames("main-menu")
