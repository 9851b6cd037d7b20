/*
 * Three int constants with consecutive values: one base style and its Large and Small variants.
 */
package app.loading;

public final class LoadingIndicatorStyles {
    public static final int AVLoadingIndicatorView = 0x7f130000;
    public static final int AVLoadingIndicatorView_Large = 0x7f130001;
    public static final int AVLoadingIndicatorView_Small = 0x7f130002;
}
