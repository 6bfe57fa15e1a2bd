package app.main.base.common.util;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.blankj.utilcode.util.Utils;

/**
 * The front and back cameras' resolution, for the device information page.
 */
public class CameraUtils {

    /**
     * The first front camera's id, null when there is none.
     */
    public static String getFrontCamera() {
        // Returns the first id in getCameraIdList order whose lens faces front; an access error
        // also gives null.
        return findCamera(CameraCharacteristics.LENS_FACING_FRONT);
    }

    /**
     * The first back camera's id, null when there is none.
     */
    public static String getBackCamera() {
        // Same rule as getFrontCamera, for back-facing lenses; external cameras match neither.
        return findCamera(CameraCharacteristics.LENS_FACING_BACK);
    }

    /**
     * The camera's largest JPEG size in units of 10,000 pixels, rounded to whole megapixels, e.g.
     * "800万" for 3264x2448; "" when there is no camera or no size.
     */
    public static String getPixelInfo(String cameraId) {
        // A null id means findCamera found no camera, so there is nothing to ask the camera
        // service.
        if (cameraId == null) {
            return "";
        }
        try {
            CameraCharacteristics characteristics = getCameraManager().getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.JPEG);
            long maxPixels = 0;
            if (sizes != null) {
                for (Size size : sizes) {
                    // The product is taken as a long, so the largest size is compared exactly.
                    maxPixels = Math.max(maxPixels, (long) size.getWidth() * size.getHeight());
                }
            }
            // Zero means the camera reported no configuration map or no JPEG sizes.
            if (maxPixels == 0) {
                return "";
            }
            // Sizes under 500,000 pixels round to 0 and read "0万", e.g. 640x480. 4032x3024 gives
            // 12.19, which rounds to 12 and reads "1200万".
            return Math.round(maxPixels / 1000000.0) * 100 + "万";
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Cameras whose LENS_FACING is null are skipped. An access error ends the search, and the
     * result is then null, the same as no match.
     */
    private static String findCamera(int facing) {
        CameraManager manager = getCameraManager();
        try {
            for (String id : manager.getCameraIdList()) {
                Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static CameraManager getCameraManager() {
        // Utils.getApp needs Utils.init, which App.onCreate calls first.
        return (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
    }
}
