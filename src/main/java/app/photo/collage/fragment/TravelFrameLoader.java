package app.photo.collage.fragment;

/**
 * The "travel" page of the frame picker.
 */
public class TravelFrameLoader extends FrameLoader {
    public TravelFrameLoader() {
        super("travel");
    }
}
