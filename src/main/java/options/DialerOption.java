/*
 * Holds one spinner entry: a title and the drawable resource id of its icon.
 */
package options;

/**
 * One way to call from the dialer, with its title and icon.
 */
public class DialerOption {
    public final String title;
    public final int icon;

    public DialerOption(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
