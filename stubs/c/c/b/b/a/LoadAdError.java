package c.c.b.b.a;

/**
 * Stand-in for Google Mobile Ads' load error (an ad service, not rebuilt): a code and its message b.
 */
public class LoadAdError {
    public final int a;
    public final String b;

    public LoadAdError(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
