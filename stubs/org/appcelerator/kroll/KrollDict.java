// Stand-in for the Titanium SDK's KrollDict: the dictionary that JavaScript hands to a module.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object>
{
	public String getString(String key)
	{
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}
