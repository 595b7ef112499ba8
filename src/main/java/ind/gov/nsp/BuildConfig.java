package ind.gov.nsp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
