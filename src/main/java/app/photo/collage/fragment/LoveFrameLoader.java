package app.photo.collage.fragment;

/**
 * The "love" page of the frame picker.
 */
public class LoveFrameLoader extends FrameLoader {
    public LoveFrameLoader() {
        super("love");
    }
}
