package contract;

/** Extension page shown during a transition; it carries a title and closes itself. */
public interface DuringPopupView extends ExtensionView {
    void onClose();

    void setTitle(String title);
}
