package c.c.b.b.a;

/**
 * Stand-in for Google Mobile Ads' load error (an ad service, not rebuilt): its message b.
 */
public class LoadAdError {
    public final String b;

    public LoadAdError(String message) {
        this.b = message;
    }
}
