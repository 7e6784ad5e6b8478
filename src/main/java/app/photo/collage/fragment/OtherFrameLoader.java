package app.photo.collage.fragment;

/**
 * The "other" page of the frame picker.
 */
public class OtherFrameLoader extends FrameLoader {
    public OtherFrameLoader() {
        super("other");
    }
}
