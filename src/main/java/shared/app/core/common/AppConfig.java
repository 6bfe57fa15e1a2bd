package shared.app.core.common;

/**
 * App constants.
 */
public class AppConfig {
    /**
     * The key of this app's rely (SDK) version, passed to BFYMethod.getRelyVersion.
     */
    public static final String relyKey = "battery_saver";
}
