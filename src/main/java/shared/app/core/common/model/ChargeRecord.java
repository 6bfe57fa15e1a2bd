package shared.app.core.common.model;

/**
 * One stored record per charged day.
 */
public class ChargeRecord {
    /** The day, as yyyyMMdd. */
    private String chargedDate;
    /**
     * A plain int, so it is 0 until set.
     */
    private int chargeCount;

    public String getChargedDate() {
        return chargedDate;
    }

    public void setChargedDate(String chargedDate) {
        this.chargedDate = chargedDate;
    }

    public int getChargeCount() {
        return chargeCount;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }
}
