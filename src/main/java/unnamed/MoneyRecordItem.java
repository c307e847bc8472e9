package unnamed;

/**
 * One wallet record: its date, what it was for, the amount and whether money went out.
 */
public class MoneyRecordItem {
    public String date;
    public String desc;
    public double amount;
    public boolean isExpense;
}
