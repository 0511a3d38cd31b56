// Stand-in for the AndEngine engine: makes a Sound from an asset, which must exist.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    private static String sAssetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
            final String pAssetPath) throws IOException {
        // Only checks that the asset opens; AndEngine also loads it into the SoundPool.
        pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
        final Sound sound = new Sound();
        pSoundManager.add(sound);
        return sound;
    }
}
