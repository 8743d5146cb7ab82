// Stand-in for the Titanium SDK's Kroll annotations that the modules use.
package org.appcelerator.kroll.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Kroll
{
	@Target(ElementType.TYPE)
	@interface module {
		String name() default "";
		String id() default "";
	}

	@Target(ElementType.METHOD)
	@interface method {}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	@interface argument {
		boolean optional() default false;
	}
}
