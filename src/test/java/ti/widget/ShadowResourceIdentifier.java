package ti.widget;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * A device looks up "@drawable/name" as "drawable/name"; Robolectric finds nothing for the '@'
 * form, so the '@' is dropped here as a device does.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowResourceIdentifier extends ShadowArscAssetManager14 {
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
