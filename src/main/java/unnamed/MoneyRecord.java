/*
 * Plain holder for one ledger page, filled field by field. items starts as an empty list and
 * withdrawRuleTips as empty text, so readers need no null checks for those two.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the wallet ledger: the balance, the page's records, and the withdraw settings.
 */
public class MoneyRecord {
    public int errno;
    public int page;
    public boolean isLastPage;
    public double totalAmount;
    public String tips;
    public List<MoneyRecordItem> items = new ArrayList<>();
    public double minWithdraw;
    /** Numbered rule lines, each ending in a line break. */
    public String withdrawRuleTips = "";
    public String buttonText;
    public String alipayAccount;
    public String realName;
}
