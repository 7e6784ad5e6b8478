package app.photo.editor.module.tools;

/**
 * Edit helper of the editor; it holds no state yet.
 */
public class EditHelper {
}
