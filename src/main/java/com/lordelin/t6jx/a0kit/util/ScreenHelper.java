/*
 * Holds small static helpers. The purchase flag and the unlock day are kept in the default SPUtils
 * store. isAdFree combines them, and shouldSkipLaunchAd adds the remote ad switch from BFYMethod.
 * The rest keep no state: a permission check, a broadcast that closes the notification shade, two
 * probes of a GPU size limit, and bitmap scaling. Each EGL probe opens and terminates its own
 * display connection on every call.
 */
package com.lordelin.t6jx.a0kit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import javax.microedition.khronos.egl.EGL10;

/**
 * Pro / unlock state, permissions, and screen helpers (closing the notification shade, texture
 * size, bitmap scaling).
 */
public class ScreenHelper {
    private static final String KEY_PRO = "isPro";
    private static final String KEY_UNLOCK_DATE = "unlockDate";

    /**
     * false until setPro(true) has been stored.
     */
    public static boolean isPro() {
        return SPUtils.getInstance().getBoolean(KEY_PRO, false);
    }

    public static void setPro(boolean pro) {
        SPUtils.getInstance().put(KEY_PRO, pro);
    }

    /**
     * The day a rewarded video unlocked the app, as yyyy.MM.dd.
     */
    public static void setUnlockDate(String date) {
        SPUtils.getInstance().put(KEY_UNLOCK_DATE, date);
    }

    /**
     * Pro, or unlocked today.
     */
    public static boolean isAdFree() {
        // The stored day is compared as text with today's local date in the same yyyy.MM.dd
        // pattern. An unlock therefore lasts until local midnight, and a value saved on an earlier
        // day no longer matches.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        return isPro() || today.equals(SPUtils.getInstance().getString(KEY_UNLOCK_DATE, ""));
    }

    /**
     * Ad-free, or ads switched off by the config.
     */
    public static boolean shouldSkipLaunchAd() {
        // isAdFree is checked first, so BFYMethod is not consulted when the user is pro or
        // unlocked today.
        return isAdFree() || !BFYMethod.isShowAdState();
    }

    /**
     * Stops at the first permission not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the notification shade so that a screen opened from a notification button is seen.
     */
    public static void prepareForLaunch(Activity activity) {
        try {
            activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            // Newer Android versions refuse this broadcast to apps.
            e.printStackTrace();
        }
    }

    /**
     * GL_MAX_TEXTURE_SIZE read in a small EGL14 / GLES 2 context, 0 when EGL is unavailable.
     */
    public static int getMaxTextureSize() {
        // Each early failure either returns 0 before anything needs releasing or terminates the
        // display it initialized.
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            return 0;
        }
        int[] version = new int[2];
        // version receives the EGL major number at index 0 and the minor number at index 1.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        int[] configAttribs = {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for one config that can render GLES 2 into a pbuffer. No match ends the probe with
        // 0.
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            EGL14.eglTerminate(display);
            return 0;
        }
        // A 64x64 offscreen pbuffer gives eglMakeCurrent a surface to bind, and glGetIntegerv
        // reads from whatever context is current on this thread.
        int[] surfaceAttribs = {EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttribs, 0);
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        int[] maxSize = new int[1];
        // If binding fails, maxSize keeps its initial 0. The context is made not current before
        // the destroy calls, so they release it instead of deferring until it stops being current.
        if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
        return maxSize[0];
    }

    /**
     * The largest pbuffer width of any EGL10 config, 0 when EGL is unavailable.
     */
    public static int getMaxTextureSizeLegacy() {
        // EGL10 path that creates no context and only inspects configs. What it reports is a
        // pbuffer width limit, not GL_MAX_TEXTURE_SIZE.
        EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        javax.microedition.khronos.egl.EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!egl.eglInitialize(display, version)) {
            return 0;
        }
        int[] totalConfigs = new int[1];
        // The first call with a null array only counts the configs, and the second fills an array
        // of that size. With zero configs the loop is skipped and 0 is returned.
        egl.eglGetConfigs(display, null, 0, totalConfigs);
        javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[totalConfigs[0]];
        egl.eglGetConfigs(display, configs, totalConfigs[0], totalConfigs);
        int maxSize = 0;
        int[] size = new int[1];
        for (javax.microedition.khronos.egl.EGLConfig config : configs) {
            egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, size);
            maxSize = Math.max(maxSize, size[0]);
        }
        egl.eglTerminate(display);
        return maxSize;
    }

    /**
     * filter true selects bilinear smoothing. The result is exactly width by height pixels, so the
     * aspect ratio changes unless the caller preserves it.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
