// Stand-in for the AndEngine engine: makes Music from an asset, which must exist.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    private static String sAssetBasePath = "";

    private MusicFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
            final String pAssetPath) throws IOException {
        // Only checks that the asset opens; AndEngine also builds a MediaPlayer from it.
        pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
        final Music music = new Music();
        pMusicManager.add(music);
        return music;
    }
}
