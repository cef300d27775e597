package ka;

/**
 * A request the teacher splash has pending; the splash only clears its list before logging in.
 */
public class PanelRequestItem {
}
