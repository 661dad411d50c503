package processing.test.synchro_debrouillards;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
