package uk.co.deanwild.materialshowcaseview;

/**
 * Stand-in for the tutorial library's sequence config: the pause before each step shows.
 */
public class ShowcaseConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
