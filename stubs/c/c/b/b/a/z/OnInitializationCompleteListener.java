package c.c.b.b.a.z;

/**
 * Stand-in for Google Mobile Ads' initialization listener (an ad service, not rebuilt).
 */
public interface OnInitializationCompleteListener {
    void a(InitializationStatus status);
}
