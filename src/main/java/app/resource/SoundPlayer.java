/*
 * Loads every file in the assets "sound" folder into one SoundPool and plays them by name.
 * loadSounds must run before play, since it creates both the pool and the name table; getInstance
 * makes an object and loads nothing.
 */
package app.resource;

import app.ui.layout.ScreenMetrics;

import com.ralrilia.candy.Main;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** 游戏的音效层 */
public final class SoundPlayer {

    /** 音效播放池 */
    private static SoundPool pool;

    /** 声音名称和ID的索引表 */
    private static Map sounds;

    /** 单例 */
    private static SoundPlayer instance = null;

    public static SoundPlayer getInstance() {
        if (null == instance) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /** 加载音效 */
    public static void loadSounds() throws IOException {
        sounds = new HashMap();
        // At most 5 sounds play at once, on the music stream.
        pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        String files[] = Main.instance.getAssets().list("sound");
        for (int i = 0; i < files.length; i++) {
            AssetFileDescriptor afds = Main.instance.getAssets().openFd("sound/" + files[i]);
            String name = files[i];
            // The key is the file name without its last four characters, so "click.ogg" is stored
            // as "click"; files that share a key leave only the later id.
            name = name.substring(0, name.length() - 4);
            Integer soundId = pool.load(afds, 1);
            afds.close();
            sounds.put(name, soundId);
        }
    }

    public static void play(String name) {
        Integer soundId = (Integer) sounds.get(name);
        if (soundId != null) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            pool.play(soundId, 1, 1, 0, 0, 1);
        }
        else {
            ScreenMetrics.log("play " + name + " null");
        }
    }
}
