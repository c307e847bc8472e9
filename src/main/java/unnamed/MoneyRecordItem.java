/*
 * Plain holder for one row of a MoneyRecord page, with public fields set directly.
 */
package unnamed;

/**
 * One wallet record: what it was for (title), its date (detail), the amount and whether money went
 * out.
 */
public class MoneyRecordItem {
    public String title;
    public String detail;
    public double amount;
    public boolean isWithdraw;
}
