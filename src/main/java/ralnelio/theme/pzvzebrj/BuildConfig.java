package ralnelio.theme.pzvzebrj;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
