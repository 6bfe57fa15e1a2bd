package shared.app.core.common.util.event;

/**
 * A coded message posted through EventBus by BaseActivity.postEvent.
 */
public class MessageEvent {
    private final int code;
    private final Object data;

    /**
     * Nothing checks data, so it may be null; receivers tell events apart by code.
     */
    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
