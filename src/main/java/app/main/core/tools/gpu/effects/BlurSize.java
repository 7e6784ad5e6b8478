package app.main.core.tools.gpu.effects;

/**
 * Box-blur radius used by the adaptive threshold of the lookup filters.
 */
public enum BlurSize {
    BLURSIZE_1(1), BLURSIZE_1M(2), BLURSIZE_2(3), BLURSIZE_2M(4), BLURSIZE_BASE(6);

    public final int radius;

    BlurSize(int radius) {
        this.radius = radius;
    }
}
