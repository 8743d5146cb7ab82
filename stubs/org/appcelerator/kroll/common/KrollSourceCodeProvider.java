// Stand-in for the Titanium SDK's KrollSourceCodeProvider: gives a module's JavaScript source.
package org.appcelerator.kroll.common;

public interface KrollSourceCodeProvider
{
	String getSourceCode();

	String getSourceCode(String name);
}
