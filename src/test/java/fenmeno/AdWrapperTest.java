/*
 * Checks that constructing ApplovinManager_BannerAdLoadListener registers its class with
 * mono.android.Runtime under the managed type name and records the new object in
 * mono.android.TypeManager.activated.
 */
package fenmeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdWrapperTest {
    @Test
    public void wrapperRegistersWithRuntimeAndActivatesItsPeer() {
        ApplovinManager_BannerAdLoadListener listener = new ApplovinManager_BannerAdLoadListener();

        assertEquals("SkinToolsConfigFF_Xamarin.Ad.ApplovinManager+BannerAdLoadListener, SkinToolsConfigFF_Xamarin",
                mono.android.Runtime.registered.get(ApplovinManager_BannerAdLoadListener.class));
        assertTrue(mono.android.TypeManager.activated.contains(listener));
    }
}
