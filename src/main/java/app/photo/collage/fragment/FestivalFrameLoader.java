package app.photo.collage.fragment;

/**
 * The "festival" page of the frame picker.
 */
public class FestivalFrameLoader extends FrameLoader {
    public FestivalFrameLoader() {
        super("festival");
    }
}
