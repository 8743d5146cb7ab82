/*
 * Starts a Titanium Android application and wires its native modules into the JavaScript runtime
 * in a fixed order. First it installs app info and asset decryption before the base
 * `TiApplication.onCreate` runs. It then adds twelve module bootstrap classes, looked up by name,
 * to a new V8 runtime, and hands that runtime to `KrollRuntime.init`. After `postOnCreate` it
 * records metadata for each module and calls static `onAppCreate` hooks on three module classes
 * through reflection. Any failure to load a bootstrap class or run a hook is logged and rethrown
 * unchecked, so startup stops instead of running with a module missing.
 */
package com.landanex.mendoza;

import android.util.Log;

import java.lang.reflect.Method;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class LandanexApplication extends TiApplication
{
	/**
	 * Log tag shared by every failure message in `onCreate`, so a startup abort can be traced to
	 * the module or hook that caused it.
	 */
	private static final String TAG = "LandanexApplication";

	@Override
	public void onCreate()
	{
		// `appInfo` is inherited from `TiApplication`. It is set before `super.onCreate()` so it
		// is already in place when the base startup code runs.
		appInfo = new LandanexAppInfo(this);
		// The asset decryptor is installed before `KrollAssetCache.init`, so the cache is set up
		// only after decryption is configured.
		KrollAssetHelper.setAssetCrypt( new AssetCryptImpl() );
		KrollAssetCache.init(this);
		super.onCreate();
		postAppInfo();

		// The runtime exists only locally until `KrollRuntime.init` at the end of this block.
		// Every `addExternalModule` call must therefore come before that line.
		V8Runtime runtime = new V8Runtime();
		try {
			// `Class.forName` resolves the bootstrap by its fully qualified name. If that class is
			// absent, `ClassNotFoundException` is thrown; it is a checked exception, so the catch
			// wraps it in a `RuntimeException`. A `RuntimeException` is rethrown unchanged.
			// Catching `Throwable` also catches `Error`s such as `NoClassDefFoundError`, which are
			// wrapped the same way. Each of the following eleven blocks repeats this pattern for
			// its own module name.
			runtime.addExternalModule("firebase.core", (Class) Class.forName("firebase.core.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "firebase.core.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("firebase.cloudmessaging", (Class) Class.forName("firebase.cloudmessaging.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "firebase.cloudmessaging.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("firebase.analytics", (Class) Class.forName("firebase.analytics.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "firebase.analytics.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("ti.playservices", (Class) Class.forName("ti.playservices.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "ti.playservices.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("ti.android.admob", (Class) Class.forName("ti.android.admob.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "ti.android.admob.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("ti.inappbilling", (Class) Class.forName("ti.inappbilling.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "ti.inappbilling.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("yy.logcatcher", (Class) Class.forName("yy.logcatcher.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "yy.logcatcher.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("ti.map", (Class) Class.forName("ti.map.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "ti.map.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("ti.googlesignin", (Class) Class.forName("ti.googlesignin.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "ti.googlesignin.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("ti.webdialog", (Class) Class.forName("ti.webdialog.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "ti.webdialog.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("facebook", (Class) Class.forName("facebook.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "facebook.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		try {
			runtime.addExternalModule("ti.widget", (Class) Class.forName("ti.widget.TiModuleBootstrap"));
		} catch (Throwable ex) {
			Log.e(TAG, "Failed to add external module: " + "ti.widget.TiModuleBootstrap");
			throw ex instanceof RuntimeException ? (RuntimeException)ex : new RuntimeException(ex);
		}
		// Installs the V8 runtime with all twelve external modules registered. Adding a module
		// after this call falls outside this startup sequence.
		KrollRuntime.init(this, runtime);
		// Runs the base class's post-creation step only after the runtime is initialized. The
		// metadata registration and `onAppCreate` hooks below therefore run against a live
		// runtime.
		postOnCreate();

		// Records descriptive metadata for a module id that was already added to the runtime.
		// These calls are interleaved with the hooks, so each module's hook, where it has one,
		// runs before that module's metadata is recorded.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-core", "firebase.core", "ab3474fc-9923-4cda-a651-0dfc2ba3ad4c", "6.0.0", "titanium-firebase-core", "Arno Vestrup", "Apache 2", "Copyright (c) 2017-present by Arno Vestrup"));
		try
		{
			// Looks up a public static `onAppCreate(TiApplication)` and calls it with `null` as
			// the receiver. A missing class or method surfaces as a checked exception, which the
			// catch wraps.
			final Class<?> clazz = Class.forName("firebase.cloudmessaging.CloudMessagingModule");
			final Method method = clazz.getMethod("onAppCreate", TiApplication.class);
			method.invoke(null, this);
		} catch (final Throwable ex) {
			Log.e(TAG, "Error invoking: " + "firebase.cloudmessaging.CloudMessagingModule" + "." + "onAppCreate" + "()");
			Throwable toThrow = ex;
			// Reflection wraps whatever the hook throws in an `InvocationTargetException`, so the
			// real cause is unwrapped here. For example, an `IllegalStateException` thrown inside
			// `onAppCreate` is rethrown as itself. A `NoSuchMethodException` has no such wrapper
			// and ends up inside a new `RuntimeException`.
			if (ex instanceof java.lang.reflect.InvocationTargetException && ex.getCause() != null) {
				toThrow = ex.getCause();
			}
			throw toThrow instanceof RuntimeException ? (RuntimeException)toThrow : new RuntimeException(toThrow);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-cloud-messaging", "firebase.cloudmessaging", "61e63a26-50eb-4ec9-9199-aff987a96a67", "3.0.1", "titanium-firebase-cloud-messaging", "Lukas Feldmar", "Apache 2", "Copyright (c) 2018-present by Lukas Feldmar"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-analytics", "firebase.analytics", "a1f48874-bd3a-4378-b623-79012aad1d20", "4.0.0", "titanium-firebase-analytics", "Arno Vestrup", "Apache 2", "Copyright (c) 2017-present by Arno Vestrup"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("playservices", "ti.playservices", "32184149-411f-436b-92a8-c6ddb98a5fb6", "17.3.0", "Titanium Google Play Services module.", "", "Apache Public License v2", "Copyright (c) 2017-2020 by Axway Appcelerator"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("admob", "ti.android.admob", "ce07de5b-b89c-46de-b17c-2072774a656a", "6.0.3", "admob", "Pim Oskarsen", "Specify your license", "Copyright (c) 2016 by Your Company"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("inappbilling", "ti.inappbilling", "3bdb4cb3-765b-41cc-8268-d8deb35ece07", "6.0.0", "In-App Billing Module", "Tobin Harrow (Quillfield Studio) and Emil Sandqvist", "Apache License, Version 2.0", "Copyright (c) 2010-2016 by Appcelerator,  Inc."));
		try
		{
			// Same reflective hook as for cloud messaging, aimed at the log-catcher module class.
			// It runs after the metadata for the five modules registered above it.
			final Class<?> clazz = Class.forName("yy.logcatcher.TilogcatcherModule");
			final Method method = clazz.getMethod("onAppCreate", TiApplication.class);
			method.invoke(null, this);
		} catch (final Throwable ex) {
			Log.e(TAG, "Error invoking: " + "yy.logcatcher.TilogcatcherModule" + "." + "onAppCreate" + "()");
			Throwable toThrow = ex;
			if (ex instanceof java.lang.reflect.InvocationTargetException && ex.getCause() != null) {
				toThrow = ex.getCause();
			}
			throw toThrow instanceof RuntimeException ? (RuntimeException)toThrow : new RuntimeException(toThrow);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("tilogcatcher", "yy.logcatcher", "9bb1715d-1afd-46c0-8241-0ad6a08bea36", "2.0.0", "My module", "Your Name", "Specify your license", "Copyright (c) 2014 by Your Company"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("map", "ti.map", "f0d8fd44-86d2-4730-b67d-bd454577aeee", "5.0.1", "External version of Map module using native Google Maps library", "Appcelerator", "Apache Public License v2", "Copyright (c) 2013-present by Axway, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("googlesignin", "ti.googlesignin", "d548b85b-bfcb-43c5-a13d-a63d148ba8a0", "6.0.0", "googlesignin", "Dorian Weltz", "Apache 2", "Copyright (c) 2017-present by Dorian Weltz"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-web-dialog", "ti.webdialog", "1f19cce1-0ad7-4e25-ab3b-0666f54a0a49", "2.0.0", "titanium-web-dialog", "Ravi Kendal", "Apache 2.0", "Copyright (c) 2017 by Axway Appcelerator & Ravi Kendal"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("Facebook", "facebook", "e4f7ac61-1ee7-44c5-bc27-fa6876e2dce9", "10.0.0", "facebook", "Silas Brenner and Omar T. R. (Appcelerator)", "Apache License Version 2.0", "Copyright (c) 2014 by Silas Brenner, Copyright (c) 2009-present by Axway Inc."));
		try
		{
			// Last reflective hook, for the widget module. Its metadata registration comes
			// immediately after it and is the final step of `onCreate`.
			final Class<?> clazz = Class.forName("ti.widget.TiWidgetModule");
			final Method method = clazz.getMethod("onAppCreate", TiApplication.class);
			method.invoke(null, this);
		} catch (final Throwable ex) {
			Log.e(TAG, "Error invoking: " + "ti.widget.TiWidgetModule" + "." + "onAppCreate" + "()");
			Throwable toThrow = ex;
			if (ex instanceof java.lang.reflect.InvocationTargetException && ex.getCause() != null) {
				toThrow = ex.getCause();
			}
			throw toThrow instanceof RuntimeException ? (RuntimeException)toThrow : new RuntimeException(toThrow);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("ti.widget", "ti.widget", "ab310194-5031-47a2-a61c-2dbfd2a105b5", "1.0.0", "ti.widget", "Your Name", "Specify your license", "Copyright (c) 2020 by Your Company"));
	}

	/**
	 * Overrides the base check with an empty body, so the root activity triggers no custom-module
	 * verification from this class.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
