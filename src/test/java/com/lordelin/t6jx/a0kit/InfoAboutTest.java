/*
 * Drives the app's device-information screen, the About page and every page About opens, starting
 * each time from startApp() and stepping through real clicks. Robolectric shadows are seeded
 * first: memory, storage, cameras, Wi-Fi DHCP data, uptime, battery broadcasts and config
 * parameters. The test then reads back the text and visibility of views. Started activities are
 * reached through startNext or an ActivityController. Clicks go through the app's 500 ms
 * double-click guard, so its static timestamp is cleared after each test and later() waits past it
 * where two clicks must both count.
 */
package com.lordelin.t6jx.a0kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.AppUtils;
import com.lordelin.t6jx.a0kit.only_watch.OnlyWatchActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Device information, About and the pages About opens, each run from the app's start. */
public class InfoAboutTest extends AppTestBase {

    /**
     * Runs after every test, because the config parameters and the guard's last-click time are
     * static and would otherwise leak into the next test.
     * privacyMarkerShowsUntilThePrivacyPageIsOpened sets the two parameters, and any click sets
     * the timestamp.
     */
    @After
    public void resetConfig() {
        BFYConfig.setParamForTest("PrivacyPolicy", null);
        BFYConfig.setParamForTest("statisticalAppid", null);
        BaseActivity.lastClickTime = 0;
    }

    /**
     * Idles the main looper after the click so posted work, dialogs and activity starts have
     * happened before the caller asserts.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Assumes the id names a TextView on the activity; any other view type fails with
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Past the 500 ms double-click guard (the app reads the real clock). */
    static void later() throws InterruptedException {
        Thread.sleep(510);
    }

    /**
     * Fragment 0 is the home tab; the phone-info row is clicked on its view, so the fragment must
     * already be attached.
     */
    static InformationActivity openInfo(MainActivity main) {
        main.fragments.get(0).getView().findViewById(R.id.tvPhoneInfo).performClick();
        return startNext(main, InformationActivity.class);
    }

    /** Settings tab, then its About row. */
    static void clickAbout(MainActivity main) {
        // The idle after the tab click lets the settings fragment's view exist before its About
        // row is looked up. No idle follows the About click, so callers choose how to build the
        // started activity; the privacy test builds it with its own controller.
        main.tabLayout.getTabAt(2).view.performClick();
        idle();
        main.fragments.get(2).getView().findViewById(R.id.flAbout).performClick();
    }

    static AboutActivity openAbout(MainActivity main) {
        clickAbout(main);
        return startNext(main, AboutActivity.class);
    }

    /**
     * Reads the message TextView of the most recent toast only, so each check must come right
     * after the action that shows it.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Registers a camera with the shadow CameraManager whose only JPEG output size is width by
     * height. The info screen derives the camera row from that size.
     */
    static void addCamera(String id, int facing, int width, int height) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21 /* HAL BLOB = JPEG */, new Size(width, height)).build());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera(id, characteristics);
    }

    @Test
    public void phoneInfoFillsEveryRowAndTheCameraAfterAGrant() throws Exception {
        // Memory: 4,000,000,000 total and 1,000,000,000 free give the used share (4 − 1) / 4 =
        // 75.0 and a RAM row of "4.00 GB", so sizes are divided by 1000, not 1024.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_000_000_000L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // With the shadow's 4096-byte blocks, 250,000 free blocks are 1,024,000,000 bytes ("1.02
        // GB") and 1,000,000 blocks are 4,096,000,000 bytes ("4.10 GB").
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000);
        // The front camera is 3264 × 2448 (about 8 million pixels) and the back camera is 4000 ×
        // 3000 (12 million pixels); these become "800万" and "1200万" below.
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT, 3264, 2448);
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK, 4000, 3000);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores addresses with the first octet in the low byte, so 0x00ffffff reads back
        // as 255.255.255.0.
        dhcp.netmask = 0x00ffffff;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        MainActivity main = startApp();
        // Uptime of 1 day, 1 hour, 1 minute and 1 second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90_061_000 - SystemClock.elapsedRealtime()));
        InformationActivity info = openInfo(main);

        assertEquals("robolectric", text(info, R.id.tvPhoneModel));
        assertEquals("Android 15", text(info, R.id.tvSystemVersion));
        assertTrue(text(info, R.id.tvScreenSize).matches("\\d+\\.\\d in"));
        assertTrue(text(info, R.id.tvScreenPixel).matches("\\d+x\\d+"));
        assertEquals("75.0", text(info, R.id.tvUsePercent));
        assertEquals("1.02 GB", text(info, R.id.tvFreeSpace));
        assertEquals("可用1.02 GB / 共4.10 GB", text(info, R.id.tvInternalStorage));
        assertEquals("4.00 GB", text(info, R.id.tvRam));
        assertEquals("1 d, 1 h, 1 m, 1s", text(info, R.id.tvRunningTime));
        // With a zero day count the day part is dropped: 3,661,000 ms is 1 h, 1 m, 1 s.
        assertEquals("1 h, 1 m, 1s", info.formatUptime(3_661_000));
        assertTrue(text(info, R.id.tvLastBoot).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(info, R.id.tvCores));
        for (int id : new int[]{R.id.tvIpAddress, R.id.tvNetworkType, R.id.tvCpu}) {
            assertFalse(text(info, id).isEmpty());
        }
        assertEquals("255.255.255.0", text(info, R.id.tvSubnetMask));

        // Voltage 4012 mV shows as "4.0V" with one decimal. Temperature 315 is in tenths of a
        // degree and shows as "31.5℃".
        sendBattery(battery(45, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        assertEquals("45%", text(info, R.id.tvBatteryLevel));
        assertEquals(info.getString(R.string.discharging), text(info, R.id.tvBatteryStatus));
        assertEquals("4.0V", text(info, R.id.tvVoltage));
        assertEquals("31.5℃", text(info, R.id.tvTemperature));
        assertEquals("Li-ion", text(info, R.id.tvBrand));

        // No camera grant: the explanation dialog; "allow" asks the system and a grant fills the row.
        click(info, R.id.tvAllow);
        // The explanation dialog is gone once "allow" is clicked, and the system request has been
        // made for the camera permission.
        assertNull(info.findViewById(R.id.tvAllow));
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(camera[0], shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // Result 0 is PackageManager.PERMISSION_GRANTED; the grant is also set on the application
        // so the permission check inside the callback passes.
        info.onRequestPermissionsResult(1, camera, new int[]{0});
        // The camera row is not filled synchronously, so the loop polls for up to 100 × 20 ms
        // until both sizes are joined by "+".
        for (int i = 0; i < 100 && !text(info, R.id.tvCamera).contains("+"); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("800万+1200万", text(info, R.id.tvCamera));
    }

    @Test
    public void cameraDialogShowsOnceThenLaterVisitsOnlyToast() {
        MainActivity main = startApp();
        InformationActivity info = openInfo(main);
        // Denying closes the dialog; the second visit below must then skip it and show only the
        // settings toast.
        click(info, R.id.tvDeny);
        assertNull(info.findViewById(R.id.tvAllow));
        click(info, R.id.ivPageBack);
        assertTrue(info.isFinishing());

        info = openInfo(main);
        assertNull(info.findViewById(R.id.tvAllow));
        assertEquals("请到设置-应用-权限管理中开启相机权限", toast());
    }

    @Test
    public void aboutShowsTheAppAndItsPagesNeverStackedTwice() {
        MainActivity main = startApp();
        AboutActivity about = openAbout(main);

        assertEquals(AppUtils.getAppName(), text(about, R.id.tvAppName));
        assertNotNull(((ImageView) about.findViewById(R.id.ivLogo)).getDrawable());
        assertEquals(View.INVISIBLE, about.tvVersion.getVisibility());
        assertTrue(text(about, R.id.tvVersion).contains(AppUtils.getAppVersionName()));
        assertEquals(View.INVISIBLE, about.iv_new_update.getVisibility());

        // With no newer version the update row only toasts the latest-version message.
        click(about, R.id.flUpdate);
        assertEquals(about.getString(R.string.toast_latest_version), toast());

        click(about, R.id.flPrecautions);
        PrecautionsActivity precautions = startNext(about, PrecautionsActivity.class);
        assertTrue(text(precautions, R.id.tvCopyright).contains(AppUtils.getAppName()));
        assertEquals("通过邮箱：support@example.com 联系我们。", text(precautions, R.id.tvPrecaution));
        click(about, R.id.flPrecautions);
        assertNull(shadowOf(about).getNextStartedActivity());
        // The Precautions page is finished before the next row is tapped, so the Call-us start is
        // the next one recorded.
        precautions.finish();
        idle();

        click(about, R.id.flCallUs);
        CallUsActivity callUs = startNext(about, CallUsActivity.class);
        assertEquals("support@example.com", text(callUs, R.id.tvEmail));
        click(about, R.id.flCallUs);
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void versionLineShowsOnTheSixthQuickTap() throws Exception {
        AboutActivity about = openAbout(startApp());
        // Three quick taps, then a pause longer than the guard, which resets the tap count to
        // zero.
        for (int i = 0; i < 3; i++) click(about, R.id.cl_about);
        later(); // a slow tap starts the count again
        // Five more quick taps leave the line hidden; the sixth in a row shows it.
        for (int i = 0; i < 5; i++) click(about, R.id.cl_about);
        assertEquals(View.INVISIBLE, about.tvVersion.getVisibility());
        click(about, R.id.cl_about);
        assertEquals(View.VISIBLE, about.tvVersion.getVisibility());
    }

    @Test
    public void privacyMarkerShowsUntilThePrivacyPageIsOpened() {
        // Policy value "2" makes the marker show. The statistical app id is appended to the
        // privacy URL as its appId query parameter.
        BFYConfig.setParamForTest("PrivacyPolicy", "2");
        BFYConfig.setParamForTest("statisticalAppid", "app42");
        MainActivity main = startApp();
        clickAbout(main);
        // Built through a controller rather than startNext so the test can pause and resume it and
        // see onResume hide the marker.
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AboutActivity about = controller.get();
        assertEquals(View.VISIBLE, about.viewTag.getVisibility());

        click(about, R.id.flPrivacyPolicy);
        NetWebActivity web = startNext(about, NetWebActivity.class);
        assertEquals(web.getString(R.string.privacy_policy), web.tvPageTitle.getText().toString());
        assertEquals("https://policy-cn.example/privacy/index-cn.html?appId=app42", loadedUrl(web));
        // The marker is only re-evaluated on resume, so its visibility is checked after the
        // pause-resume cycle.
        controller.pause().resume();
        assertEquals(View.GONE, about.viewTag.getVisibility());
    }

    static String loadedUrl(NetWebActivity web) {
        // The page's WebView is the first child of lnWeb, and the last URL it loaded is the one
        // being checked.
        return shadowOf((WebView) web.lnWeb.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void termsPageLoadsInTheWebViewWithItsProgressAndBack() {
        AboutActivity about = openAbout(startApp());
        click(about, R.id.flTermsOfUse);
        NetWebActivity web = startNext(about, NetWebActivity.class);
        assertEquals(web.getString(R.string.terms_of_use), web.tvPageTitle.getText().toString());
        assertEquals("https://policy.example/privacy/service-protocol.html", loadedUrl(web));

        WebView webView = (WebView) web.lnWeb.getChildAt(0);
        // The chrome client's progress drives the bar; the finished callback then hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, web.progressBar.getProgress());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loadedUrl(web));
        assertEquals(View.GONE, web.progressBar.getVisibility());
        click(web, R.id.ivPageBack);
        assertTrue(web.isFinishing());
    }

    @Test
    public void configIconOpensTheMorePageWithTheDefaultAddress() {
        MainActivity main = startApp();
        // A Glide target tag on the icon shows Glide has been asked to load an image into it.
        assertNotNull(main.ivConfig.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        main.ivConfig.performClick();
        NetWebActivity web = startNext(main, NetWebActivity.class);
        assertEquals(main.getString(R.string.more), web.tvPageTitle.getText().toString());
        // No config parameter is set here, so the More page opens with its built-in address.
        assertEquals("https://m.appvendor.example/detail.html", loadedUrl(web));
    }

    @Test
    public void knowledgeTipsOpenTheirImagePages() throws Exception {
        AboutActivity about = openAbout(startApp());
        // Each later() keeps the next click out of the guard window left by the previous click,
        // which may sit on another activity.
        later();
        click(about, R.id.iv_knowledge);
        OnlyWatchActivity tips = startNext(about, OnlyWatchActivity.class);

        later();
        click(tips, R.id.tvTipCharge);
        EveryDayImageContentActivity tip = startNext(tips, EveryDayImageContentActivity.class);
        assertEquals(tip.getString(R.string.tip_charge_title), text(tip, R.id.tv_title));
        assertEquals(tip.getString(R.string.tip_charge_text), text(tip, R.id.tv_text));
        assertNotNull(tip.iv_src.getDrawable());

        later();
        click(tips, R.id.tvTipLong);
        EveryDayLongActivity longTip = startNext(tips, EveryDayLongActivity.class);
        assertNotNull(longTip.iv_src.getDrawable());
        // The long tip's image keeps a 100:600 width-to-height ratio set on its ConstraintLayout
        // params.
        assertEquals("100:600", ((ConstraintLayout.LayoutParams) longTip.iv_src.getLayoutParams()).dimensionRatio);
    }
}
