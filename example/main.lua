-- Requires the plug-in and prints the names of the functions that its table holds.
local tpads = require("plugin.tpads")

local names = {}
for name in pairs(tpads) do
	names[#names + 1] = name
end
table.sort(names)
print("plugin.tpads functions: " .. table.concat(names, ", "))
