-- TPAds: the table that require("plugin.tpads") returns, with every function of each native
-- network table that TPConfig names under its own name.
local loadModule = ...

local TPAds = {}
for _, networkName in ipairs(loadModule("TPConfig")) do
	for name, func in pairs(_G[networkName]) do
		TPAds[name] = func
	end
end
return TPAds
