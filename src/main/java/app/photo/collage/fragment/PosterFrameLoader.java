package app.photo.collage.fragment;

/**
 * The "poster" page of the frame picker.
 */
public class PosterFrameLoader extends FrameLoader {
    public PosterFrameLoader() {
        super("poster");
    }
}
