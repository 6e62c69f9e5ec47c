/*
 * Keeps the wallpaper settings as static fields with defaults and moves them to and from the
 * libGDX preferences store named "preferences". load fills each field from the store, falling back
 * to the field's starting default when a key is absent, and save writes all seven back and
 * flushes.
 */
package com.obvario.preferences;

import com.obvario.workers.Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Config {

    /**
     * Obtained when the class is first used, so Gdx.app must already exist by then.
     */
    static public final Preferences preferences = Gdx.app.getPreferences("preferences");

    static public String imageList = "0";
    static public Boolean cbMusic = true;
    static public Boolean cbClouds = true;
    static public Boolean cbHolySpirit = false;
    static public Integer sbCloudsSpeed = 3;
    static public Integer sbCrucifixSize = 7;
    static public Integer sbCameraSpeed = 10;


    static public void load() {

        if (preferences.contains("imageList") &&
                preferences.contains("cbMusic") &&
                preferences.contains("cbClouds") &&
                preferences.contains("sbCloudsSpeed") &&
                preferences.contains("sbCameraSpeed") &&
                preferences.contains("cbHolySpirit") &&
                !preferences.contains("sbCrucifixSize")
                ) { }

        // Only imageList is read through this class's own handle; the other six values come
        // through Renderer.preferences, which is opened under the same store name.
        imageList = preferences.getString("imageList", "0");
        sbCameraSpeed = Renderer.preferences.getInteger("sbCameraSpeed", 10);
        sbCloudsSpeed = Renderer.preferences.getInteger("sbCloudsSpeed", 3);
        sbCrucifixSize = Renderer.preferences.getInteger("sbCrucifixSize", 7);
        cbMusic = Renderer.preferences.getBoolean("cbMusic", true);
        cbClouds = Renderer.preferences.getBoolean("cbClouds", true);
        cbHolySpirit = Renderer.preferences.getBoolean("cbHolySpirit", false);
        
    }

    static public void save() {

        preferences.putString("imageList", imageList);
        preferences.putBoolean("cbMusic", cbMusic);
        preferences.putBoolean("cbClouds", cbClouds);
        preferences.putBoolean("cbHolySpirit", cbHolySpirit);
        preferences.putInteger("sbCameraSpeed", sbCameraSpeed);
        preferences.putInteger("sbCloudsSpeed", sbCloudsSpeed);
        preferences.putInteger("sbCrucifixSize", sbCrucifixSize);
        // The put calls only change the in-memory copy; flush persists them, so without it the
        // values would be lost when the app ends.
        preferences.flush();

    }

}
