-- Requires the plug-in, prints the names of the functions that its table holds, and uses each job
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
