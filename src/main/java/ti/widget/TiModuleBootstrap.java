package ti.widget;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {

  /**
   * Entry point of KrollExternalModule; all binding work is delegated to the native method below.
   */
  @Override
  public void bootstrap() {
    nativeBootstrap();
  }

  // Implemented in native code; binds the
  // JS layer to the native implementation of the module.
  private native void nativeBootstrap();
}
