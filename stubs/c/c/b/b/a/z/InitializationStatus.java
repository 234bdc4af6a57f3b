package c.c.b.b.a.z;

/**
 * Stand-in for Google Mobile Ads' initialization status (an ad service, not rebuilt).
 */
public class InitializationStatus {
}
