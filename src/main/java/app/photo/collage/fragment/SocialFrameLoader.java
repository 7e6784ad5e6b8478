package app.photo.collage.fragment;

/**
 * The "social" page of the frame picker.
 */
public class SocialFrameLoader extends FrameLoader {
    public SocialFrameLoader() {
        super("social");
    }
}
