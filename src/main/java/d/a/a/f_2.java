package d.a.a;

/** Told how the splash interstitial ended: a() after the ad closed, b() when there was none. */
public interface f_2 {
    void a();

    void b();
}
