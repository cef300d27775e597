package penalty;

/**
 * One penalty row of the student's penalty list.
 */
public class PenaltyItem {
    public String studentName, date, amount, reason;
}
